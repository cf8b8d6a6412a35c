package com.dralanex.solsania.view.explainer

/**
 * Contract for bringing an object to the centre; every outcome, including a failed lookup, is
 * reported through completion.
 */
interface FocusAnimatorType {
    /**
     * "Focus" (make bigger circle, smoothly) a view with specified [id] in center of the view associated with the
     * class
     *
     * @param id - id of view to focus
     * @param animated - should the implementing class perform animation of focusing or not
     * @param completion - called after performing the focusing. Should check if completed without error
     */
    fun focusObject(id: String, animated: Boolean, completion: (Result<Unit>) -> Unit)
}
