/*
 * Sends a touch-down's view-relative coordinates as a TapEvent on touchDownFlow, which is kept
 * separate from tapFlow.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.view.MotionEvent
import com.dralanex.solsania.model.Point
import com.dralanex.solsania.model.interactions.TapEvent

internal suspend fun PauseMenuFragment.emitTouchDown(motionEvent: MotionEvent) =
    touchDownFlow.emit(TapEvent(Point(motionEvent.x, motionEvent.y)))
