package com.dralanex.solsania.view.hud.pause.menu

import android.view.MotionEvent

import com.dralanex.solsania.model.Point
import com.dralanex.solsania.model.interactions.TapEvent

/**
 * Emits the position of [event] as a [TapEvent] into the
 * [PauseMenuFragment]'s `tapFlow`.
 */
internal suspend fun PauseMenuFragment.emitTap(event: MotionEvent) {
    // Same conversion as emitTouchDown, but the event goes into tapFlow.
    tapFlow.emit(TapEvent(point = Point(x = event.x, y = event.y)))
}
