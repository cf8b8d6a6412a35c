/*
 * Draws a round smart-button indicator in the bottom-end corner of the screen, inside the system
 * bar insets, and fades it in or out as isVisible changes. The orange ring takes its alpha from
 * debugFeedback. SOLID keeps the ring opaque, BLINK pulses both the ring and the icon, and any
 * other value, null included, hides the ring. A given tap callback makes the whole circle
 * clickable.
 */
package com.dralanex.solsania.view.hud.practiceloop

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dralanex.solsania.R
import com.dralanex.solsania.service.smartbutton.SmartButtonFeedback

/**
 * Full-screen overlay that shows the smart button indicator in the bottom-end corner.
 */
@Composable
fun PracticeLoopIndicatorOverlay(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    debugFeedback: SmartButtonFeedback? = null,
    onDebugPress: (() -> Unit)? = null,
) {
    // The Box fills the screen so that BottomEnd alignment puts the indicator in the corner, and
    // systemBarsPadding keeps it off the status and navigation bars.
    Box(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.BottomEnd
    ) {
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            SmartButtonIndicator(
                modifier = Modifier.padding(EdgeMargin),
                debugFeedback = debugFeedback,
                onDebugPress = onDebugPress,
            )
        }
    }
}

@Composable
private fun SmartButtonIndicator(
    modifier: Modifier = Modifier,
    debugFeedback: SmartButtonFeedback? = null,
    onDebugPress: (() -> Unit)? = null,
) {
    // The infinite transition is set up only while feedback is BLINK. It fades from 1 to 0.1 in
    // 250 ms and then reverses, so one full blink takes 500 ms. Other states use a constant 1.
    val blinkAlpha = if (debugFeedback == SmartButtonFeedback.BLINK) {
        val transition = rememberInfiniteTransition(label = "smartButtonBlink")
        transition.animateFloat(
            initialValue = 1f,
            targetValue = 0.1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 250),
                repeatMode = RepeatMode.Reverse
            ),
            label = "smartButtonBlinkAlpha"
        ).value
    } else {
        1f
    }
    // Null, and any value besides SOLID and BLINK, maps to 0. This makes the LED ring fully
    // transparent while the 1 dp gray border stays visible.
    val ledAlpha = when (debugFeedback) {
        SmartButtonFeedback.SOLID -> 1f
        SmartButtonFeedback.BLINK -> blinkAlpha
        else -> 0f
    }
    // The shadow, fill and both borders all use CircleShape, so they follow the 64 dp circle.
    val ringModifier = modifier
        .size(ButtonSize)
        .shadow(ShadowElevation, CircleShape)
        .background(SurfaceColor, CircleShape)
        .border(1.dp, BorderColor, CircleShape)
        .border(3.dp, LedRingColor.copy(alpha = ledAlpha), CircleShape)
    // Without a callback no clickable is added, so the indicator ignores taps.
    val clickableModifier = if (onDebugPress != null) {
        ringModifier.clickable(onClick = onDebugPress)
    } else {
        ringModifier
    }
    Box(
        modifier = clickableModifier,
        contentAlignment = Alignment.Center
    ) {
        // The icon fades in step with the ring only while blinking. For SOLID or no feedback it
        // stays fully opaque.
        Image(
            painter = painterResource(id = R.drawable.ic_smart_button),
            contentDescription = null,
            modifier = Modifier
                .size(IconSize)
                .alpha(if (debugFeedback == SmartButtonFeedback.BLINK) blinkAlpha else 1f),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * These colors and sizes are shared by the indicator. EdgeMargin is the gap between the circle and
 * the screen corner.
 */
private val BorderColor = Color(0xFFECF1F1)
private val SurfaceColor = Color(0xFFFFFFFF)
private val LedRingColor = Color(0xFFFFA000)
private val ButtonSize = 64.dp
private val IconSize = 32.dp
private val ShadowElevation = 8.dp
private val EdgeMargin = 12.dp
