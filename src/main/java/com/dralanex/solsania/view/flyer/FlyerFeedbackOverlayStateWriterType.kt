package com.dralanex.solsania.view.flyer

/**
 * addOverlay takes an unscaled xPos; the implementation applies the flyer scale itself.
 */
interface FlyerFeedbackOverlayStateWriterType {
    /**
     * Method for adding overlay view representing match-state of single interaction
     * @param xPos target x-position on the flyer canvas
     * @param id unique task id
     * @param isMatch true if matched, false if not
     */
    fun addOverlay(xPos: Float, id: String, isMatch: Boolean)

    /**
     * Check for existence of overlay-view with given task id
     * @param id task id
     */
    fun hasOverlay(id: String): Boolean

    /**
     * Method for removing overlay-views of every interaction whose right edge lies after given x-position
     * @param xPos target x-position
     */
    fun removeOverlays(xPos: Float)
}
