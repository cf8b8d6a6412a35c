package com.dralanex.solsania.view.hud.pause.menu

import android.view.MotionEvent

import com.dralanex.solsania.model.Point
import com.dralanex.solsania.model.interactions.TapEvent

/**
 * Emits the position of [event] as a [TapEvent] into the
 * [PauseMenuFragment]'s `touchDownFlow`.
 */
internal suspend fun PauseMenuFragment.emitTouchDown(event: MotionEvent) {
    // Coordinates are relative to the view that received the touch, as MotionEvent x and y are.
    touchDownFlow.emit(
        TapEvent(
            point = Point(
                x = event.x,
                y = event.y
            )
        )
    )
}
