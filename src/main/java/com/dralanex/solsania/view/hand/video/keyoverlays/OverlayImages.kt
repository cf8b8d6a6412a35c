/*
 * Holds three Int values, one each for the expectation, positive and negative overlays.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays

data class OverlayImages(
    val expectation: Int,
    val positive: Int,
    val negative: Int,
)
