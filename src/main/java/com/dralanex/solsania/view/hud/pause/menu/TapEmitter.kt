/*
 * Turns a motion event's view-relative x and y into a TapEvent on the fragment's tapFlow.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.view.MotionEvent
import com.dralanex.solsania.model.Point
import com.dralanex.solsania.model.interactions.TapEvent

internal suspend fun PauseMenuFragment.emitTap(motionEvent: MotionEvent) =
    tapFlow.emit(TapEvent(Point(motionEvent.x, motionEvent.y)))
