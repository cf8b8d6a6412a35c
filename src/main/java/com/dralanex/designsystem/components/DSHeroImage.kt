/*
 * Draws a composable image clipped to a curved mask that fills its container, with an optional
 * pebble shape filled in a given color on top. The theme's effects flag decides whether the pebble
 * appears. Both shapes are built from fractions of width and height, so they scale to any size.
 * The image is drawn first and the pebble second, so the pebble paints over the image.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme

// Hero image mask shape
private val HeroMaskShape = GenericShape { size, _ ->
    val w = size.width
    val h = size.height
    // The path starts on the bottom edge at about 55% of the width and runs to the bottom-right,
    // top-right and top-left corners. It then curves back down to the start. On a 200x100 box it
    // starts at (109.12, 100.03), just below the bottom edge.
    moveTo(0.5456f * w, 1.0003f * h)
    lineTo(1.0f * w, 1f * h)
    lineTo(1.0f * w, 0.0f * h)
    lineTo(0.0f * w, 0.0f * h)
    cubicTo(
        0.0112f * w,
        0.2157f * h,
        0.0497f * w,
        0.2829f * h,
        0.1312f * w,
        0.4253f * h
    )
    cubicTo(
        0.1524f * w,
        0.4626f * h,
        0.1767f * w,
        0.5049f * h,
        0.2042f * w,
        0.5564f * h
    )
    cubicTo(
        0.2428f * w,
        0.6288f * h,
        0.2683f * w,
        0.6966f * h,
        0.2909f * w,
        0.7564f * h
    )
    cubicTo(
        0.3457f * w,
        0.9022f * h,
        0.3822f * w,
        1.0003f * h,
        0.5456f * w,
        1.0003f * h
    )
    close()
}

/**
 * Three cubic curves run from the start point and return to it, enclosing a closed blob in the
 * left and lower part of the box.
 */
private val PebbleSnippetShape = GenericShape { size, _ ->
    val w = size.width
    val h = size.height
    moveTo(0.0669f * w, 0.3065f * h)

    // Curve to mid-left
    cubicTo(
        0.0992f * w, 0.3739f * h,
        0.1441f * w, 0.4430f * h,
        0.2047f * w, 0.5563f * h
    )

    // Curve to bottom of the notch (gentle belly)
    cubicTo(
        0.3120f * w, 0.7568f * h,
        0.3189f * w, 0.9225f * h,
        0.4390f * w, 0.9789f * h
    )

    // Curve back to the start point
    cubicTo(
        0.1719f * w, 1.0579f * h,
        0.0796f * w, 0.5635f * h,
        0.0669f * w, 0.3065f * h
    )
    close()
}

@Composable
fun DSHeroImage(
    modifier: Modifier = Modifier,
    pebbleColor: Color,
    testId: String? = null,
    image: @Composable () -> Unit,
) {
    val theme = LocalDSTheme.current

    Box(
        modifier = modifier
            .testIdContainer(testId).fillMaxSize()
    ) {

        // matchParentSize sizes this box to the outer box without affecting how the outer box is
        // measured. propagateMinConstraints makes the image content at least fill the clipped
        // area.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(HeroMaskShape),
            propagateMinConstraints = true,
        ) {
            image()
        }

        if (theme.effects.pebbleBackgroundVisible) {
            // The Spacer has no content of its own. The shaped background fills only the pebble
            // path, and it is painted after the image.
            Spacer(
                modifier = Modifier
                    .matchParentSize()
                    .background(pebbleColor, shape = PebbleSnippetShape)
                ,
            )
        }


    }
}
