/*
 * Draws one tinted pebble drawable behind the benefit slider, placed and sized from the
 * container's constraints, and cross-fades it whenever slideIndex changes. A transition on
 * slideIndex drives the fade; visibleSlides keeps an outgoing slide composed until the transition
 * settles, so old and new pebbles fade together. Nothing is drawn when the theme turns pebbles
 * off.
 */
package com.dralanex.home.view.benefitSlider.components

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byOrientation
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.benefit_slider_pebble
import com.dralanex.home.view.benefitSlider.byBenefitSliderDeviceClass

@Composable
internal fun BenefitSliderPebbleBackground(
    slideIndex: Int,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    if (!theme.effects.pebbleBackgroundVisible) return

    val pebbleTint = theme.colors.pebblesEmerald60

    BoxWithConstraints(modifier.fillMaxSize()) {
        // The factor exceeds 1, so the pebble outgrows the container: a 400dp narrow side on a
        // phone gives 994.8dp width and about 807.9dp height.
        val sizeFactor = byBenefitSliderDeviceClass(PHONE_SIZE_FACTOR, TABLET_SIZE_FACTOR)
        val pebbleSize = minOf(maxWidth, maxHeight) * sizeFactor
        val placements = byBenefitSliderDeviceClass(
            phone = byOrientation(PORTRAIT_PLACEMENTS, LANDSCAPE_PLACEMENTS),
            tablet = TABLET_PLACEMENTS,
        )

        val transition = updateTransition(
            targetState = slideIndex,
            label = "BenefitSliderPebble",
        )
        // Slides that are still fading keep their pebble until the transition settles.
        val visibleSlides = remember { mutableStateListOf(slideIndex) }

        // Once settled, every slide except the target is dropped, so faded-out pebbles leave
        // composition.
        if (transition.currentState == transition.targetState) {
            val cleanup: (Int) -> Boolean = remember(transition) {
                { index -> index != transition.targetState }
            }
            visibleSlides.removeAll(cleanup)
        }
        // A new target is appended so it can fade in while the previous slide, still listed, fades
        // out; the check prevents duplicates.
        if (!visibleSlides.contains(transition.targetState)) {
            visibleSlides += transition.targetState
        }

        val density = LocalDensity.current

        for (slide in visibleSlides) {
            // Keying by slide ties each pebble's animation state to its slide as the list grows
            // and shrinks.
            key(slide) {
                // Going from slide 0 to slide 1, slide 0's alpha runs 1 to 0 while slide 1's runs
                // 0 to 1.
                val alpha by transition.animateFloat(
                    transitionSpec = {
                        tween(
                            durationMillis = FADE_MILLIS,
                            easing = EaseInOut,
                        )
                    },
                    label = "BenefitSliderPebbleAlpha",
                ) { activeSlide ->
                    if (activeSlide == slide) 1f else 0f
                }

                // Out-of-range indices are clamped: slide 5 reuses the last placement and a
                // negative index uses the first.
                val placement = placements[slide.coerceIn(placements.indices)]
                // Offsets are fractions of the container, so x = -1.320 on a 400dp width shifts
                // the pebble 528dp left.
                val x = with(density) { (maxWidth * placement.x).toPx() }
                val y = with(density) { (maxHeight * placement.y).toPx() }

                DSIcon(
                    icon = HomeRes.drawable.benefit_slider_pebble,
                    modifier = Modifier
                        .wrapContentSize(
                            align = Alignment.TopStart,
                            unbounded = true,
                        )
                        .requiredSize(
                            width = pebbleSize,
                            height = pebbleSize * PEBBLE_ASPECT,
                        )
                        .graphicsLayer {
                            translationX = x
                            translationY = y
                            this.alpha = alpha
                            // ModulateAlpha applies alpha per draw call instead of through an
                            // offscreen layer.
                            compositingStrategy = CompositingStrategy.ModulateAlpha
                        },
                    tintColor = pebbleTint,
                )
            }
        }
    }
}

/**
 * Top-left offset of the pebble as fractions of container width and height.
 */
private data class PebblePlacement(
    val x: Float,
    val y: Float,
)

/**
 * Height per unit of width.
 */
private const val PEBBLE_ASPECT = 0.8120879f

private const val PHONE_SIZE_FACTOR = 2.487f

private const val TABLET_SIZE_FACTOR = 1.467f

/**
 * Used for both fading in and fading out.
 */
private const val FADE_MILLIS = 800

/**
 * Indexed by slide index; later slides clamp to the last entry.
 */
private val PORTRAIT_PLACEMENTS = listOf(
    PebblePlacement(-0.189f, 0.821f),
    PebblePlacement(-1.320f, 0.821f),
    PebblePlacement(-0.189f, 0.821f),
    PebblePlacement(-1.299f, 0.821f),
)

private val LANDSCAPE_PLACEMENTS = listOf(
    PebblePlacement(0.352f, 0.711f),
    PebblePlacement(-0.594f, 0.711f),
    PebblePlacement(-0.515f, 0.711f),
    PebblePlacement(-0.170f, 0.711f),
)

private val TABLET_PLACEMENTS = listOf(
    PebblePlacement(0.435f, 0.743f),
    PebblePlacement(-0.596f, 0.733f),
    PebblePlacement(-0.433f, 0.733f),
    PebblePlacement(-0.137f, 0.733f),
)
