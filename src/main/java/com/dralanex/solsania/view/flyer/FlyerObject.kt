/*
 * Declares what a flyer must support. It applies overlay state and hit-tests touches against the
 * handles and close button. It also runs drags that report a duration on completion, and queues a
 * catch-up move followed by a long-term move.
 */
package com.dralanex.solsania.view.flyer

import com.dralanex.solsania.model.Point

interface FlyerObject {
    fun updateOverlayState(state: FlyerOverlayState)
    fun isTouchWithinOverlayHandleArea(touch: Point): FlyerOverlayViewHandler
    fun highlightHandles(state: FlyerOverlayViewHandler)
    fun shouldTouchCloseOverlay(touch: Point): Boolean
    fun highlightCloseButton(highlight: Boolean)

    fun beginDrag()
    fun applyDragTranslation(translationX: Float)
    fun endDragAnimation(animDuration: Float, targetX: Float, completed: (duration: Float) -> Unit)

    fun addMoveToAnimations(catchUpAnimation: FlyerMoveToAnimation, longTermAnimation: FlyerMoveToAnimation)
    fun stopAllAnimations()
    fun hideOverlay()
}
