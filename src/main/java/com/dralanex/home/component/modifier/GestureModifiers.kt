/*
 * Both modifiers handle pointer events in the Initial pass, before child elements see them.
 */
package com.dralanex.home.component.modifier

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.interceptTapGestures(action: () -> Unit): Modifier =
    this.pointerInput(Unit) {
        awaitEachGesture {
            // The action fires on press, not release, and consuming the down and its up keeps the
            // tap from children.
            awaitFirstDown(pass = PointerEventPass.Initial).apply {
                consume()
                action()
            }
            waitForUpOrCancellation(pass = PointerEventPass.Initial)?.consume()
        }
    }

fun Modifier.disableGestures(
    disabled: Boolean = true
): Modifier =
    if (disabled) pointerInput(Unit) {
        awaitPointerEventScope {
            while(true) {
                awaitPointerEvent(PointerEventPass.Initial).changes.forEach(
                    PointerInputChange::consume
                )
            }
        }
    } else this
