package com.dralanex.solsania.view.explainer

/**
 * removeHighlight undoes highlightObject; both report their outcome only through completion.
 */
interface HighlightAnimatorType {
    /**
     * Focus (make smaller transparent circle in center of object, smoothly) a view with specified [id] in center
     * of the view associated with the class, while covering whole rest of the view with black transparent rectangle
     *
     * @param id - id of view to focus
     * @param completion - called after performing the highlighting. Should check if completed without error
     */
    fun highlightObject(id: String, completion: (Result<Unit>) -> Unit)

    /**
     * Clear all overlays created by using [highlightObject] function
     *
     * @param completion - called after performing the clearing. Should check if completed without error
     *
     * @see highlightObject
     */
    fun removeHighlight(completion: (Result<Unit>) -> Unit)
}
