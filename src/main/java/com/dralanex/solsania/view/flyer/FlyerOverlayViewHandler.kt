/*
 * Flags for which overlay handles, left or right, a touch hits or should highlight. The companion
 * values cover all four combinations.
 */
package com.dralanex.solsania.view.flyer

data class FlyerOverlayViewHandler(
    var left: Boolean,
    var right: Boolean,
) {
    companion object {
        val disable = FlyerOverlayViewHandler(false, false)
        val left = FlyerOverlayViewHandler(true, false)
        val right = FlyerOverlayViewHandler(false, true)
        val both = FlyerOverlayViewHandler(true, true)
    }
}
