package com.dralanex.solsania.view.explainer

import android.animation.ObjectAnimator
import com.dralanex.solsania.model.Rect

/**
 * focusObject jumps straight to the focused state; with focusObjectAnimation, the caller starts
 * the returned animator and listens for its end.
 */
interface FocusObjectAnimationProvider {
    /**
     * "Focus" object in center of the view associated with the class
     *
     * @param coordinates - coordinates of object to focus
     */
    fun focusObject(coordinates: Rect)

    /**
     * Create an animation of "focusing" object in center of the view associated with the class
     *
     * @param coordinates - coordinates of object to focus
     */
    fun focusObjectAnimation(coordinates: Rect, duration: Double): ObjectAnimator
}
