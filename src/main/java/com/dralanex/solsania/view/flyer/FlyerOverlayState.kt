/*
 * Mutable snapshot of overlay controls, horizontal span and outside dimming.
 */
package com.dralanex.solsania.view.flyer

data class FlyerOverlayState(
    var showHandles: Boolean,
    var showCloseButton: Boolean,
    var startX: Float,
    var width: Float,
    var dimOutside: Boolean
)
