/*
 * Holds sizing presets for a song carousel (card scale, viewport size and start shift), with phone
 * and tablet presets that callers can scale uniformly.
 */
package com.dralanex.home.view.benefitSlider.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BenefitSliderSongCarouselLayout private constructor(
    val cardScale: Float,
    val viewportWidth: Dp,
    val viewportHeight: Dp,
    val startShift: Dp = 0.dp,
) {
    /**
     * Multiplies all four values by one factor so proportions hold; for example, Phone scaled by 2
     * gives scale 1.5, a 606×280 dp viewport and a 693 dp shift.
     */
    fun scaledBy(factor: Float) = copy(
        cardScale = cardScale * factor,
        viewportWidth = viewportWidth * factor,
        viewportHeight = viewportHeight * factor,
        startShift = startShift * factor,
    )

    companion object {
        /** Compact carousel layout used on mobile phones. */
        val Phone = BenefitSliderSongCarouselLayout(
            cardScale = 0.75f,
            viewportWidth = 303.dp,
            viewportHeight = 140.dp,
            startShift = 346.5.dp
        )

        // Unlike Phone, Tablet keeps the default zero start shift.
        val Tablet = BenefitSliderSongCarouselLayout(
            cardScale = 0.9f,
            viewportWidth = 900.dp,
            viewportHeight = 168.dp
        )
    }
}
