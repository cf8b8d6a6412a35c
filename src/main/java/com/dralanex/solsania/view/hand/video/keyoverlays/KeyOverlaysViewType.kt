/*
 * Declares what a key-overlay view offers: adding per-note overlays, fading, rebuilding for an
 * octave range, per-note modes and visibility.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays

import com.dralanex.solsania.model.Rect

interface KeyOverlaysViewType {

    fun addOverlay(
        note: Int,
        rect: Rect,
    )

    fun showOverlays()
    fun hideOverlays()
    fun setOctavesRange(range: Int)
    fun reset()
    fun set(
        note: Int,
        overlayMode: OverlayMode,
    )

    fun setVisibility(visible: Boolean)
}
