/*
 * View helpers for layout timing, clipping, touch hit-testing and detaching. A pre-draw callback
 * runs once and then unregisters itself, and hit-testing compares raw screen coordinates with the
 * view's bounds on screen.
 */
package com.dralanex.solsania.extension

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

fun View.executeOnceOnPreDraw(runnable: () -> Unit) {
    val vto = this.viewTreeObserver
    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The listener is removed through the view's current observer, because the observer
            // taken before attachment may no longer be live. Returning true lets the draw go
            // ahead.
            viewTreeObserver.removeOnPreDrawListener(this)
            runnable.invoke()
            return true
        }
    })
}

fun View.setAllParentsClip(enabled: Boolean) {
    var parent = this.parent
    // Walks up to the root and sets child clipping and padding clipping on every ViewGroup
    // ancestor, so content drawn outside the view's bounds can show.
    while (parent is ViewGroup) {
        parent.clipChildren = enabled
        parent.clipToPadding = enabled
        parent = parent.parent
    }
}

fun View.eventInView(event: MotionEvent) : Boolean {
    val xPos = event.rawX.toInt()
    val yPos = event.rawY.toInt()
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    // Rect.contains excludes the right and bottom edges, so a touch exactly at x + width counts as
    // outside.
    val rect = Rect(location[0], location[1], location[0] + width, location[1] + height)
    return rect.contains(xPos, yPos)
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
