/*
 * Turns each request from the emitter's stream into a Show action, which the reducer stores as a
 * toast with a fresh id and caps the queue at three. The reducer also emits an expiry effect for
 * that toast. The effect handler waits for the toast's TTL and then sends Expired. Dismiss and
 * Expired both remove a toast by id, so whichever arrives second finds nothing and leaves the
 * queue as it was.
 */
package com.dralanex.home.shared.ui.viewmodel.toastoverlay

import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Host-level toast manager. Collects [ToastRequest]s from [emitter], posts them
 * to [state.queue] through the MVU [reducer], and self-schedules a per-toast
 * [ToastOverlayEffect.ScheduleExpiry] effect that the [effectHandler] resolves
 * after `delay`, dispatching [ToastOverlayAction.Expired] to remove the card.
 */
class ToastOverlayViewModel(
    emitter: ToastEmitter,
) : StateDispatchEffectViewModel<ToastOverlayState, ToastOverlayAction, ToastOverlayEffect>(
        initialState = ToastOverlayState(),
        updater = Updater<ToastOverlayState, ToastOverlayAction, ToastOverlayEffect> { state, action ->
            val scope = UpdateScope<ToastOverlayState, ToastOverlayAction, ToastOverlayEffect>(state)
            when (action) {
                is ToastOverlayAction.Show -> {
                    // Each Show takes nextId and raises it by one, so ids differ and removal by id
                    // hits only that toast.
                    val id = state.nextId
                    val toast =
                        Toast(
                            id = id,
                            message = action.message,
                            severity = action.severity,
                            headline = action.headline,
                        )
                    // The new toast is appended before capping, so it always survives while an
                    // older middle entry may be dropped.
                    scope.update(
                        state.copy(
                            queue = (state.queue + toast).capped(),
                            nextId = id + 1,
                        ),
                    )
                    // Emitted even when capping dropped a toast; that toast's later Expired then
                    // removes nothing.
                    scope.emit(
                        ToastOverlayEffect.ScheduleExpiry(
                            id = id,
                            ttlMs = action.severity.ttlFor(),
                        ),
                    )
                }
                is ToastOverlayAction.Dismiss -> {
                    scope.update(state.copy(queue = state.queue.filter { it.id != action.id }))
                }
                is ToastOverlayAction.Expired -> {
                    scope.update(state.copy(queue = state.queue.filter { it.id != action.id }))
                }
            }
            scope.toPair()
        },
        effectHandler = EffectHandler { effect, send ->
            when (effect) {
                is ToastOverlayEffect.ScheduleExpiry -> {
                    // The wait is 6000 ms for Error and 3500 ms for the other severities.
                    delay(effect.ttlMs)
                    send(ToastOverlayAction.Expired(effect.id))
                }
            }
        },
    ) {
        init {
            // Collection runs as long as viewModelScope is active and dispatches requests in the
            // order the stream delivers them.
            viewModelScope.launch {
                emitter.stream.collect { req ->
                    dispatch(
                        ToastOverlayAction.Show(
                            message = req.message,
                            severity = req.severity,
                            headline = req.headline,
                        ),
                    )
                }
            }
        }

        companion object {
            private const val DEFAULT_TTL_MS = 3500L
            private const val ERROR_TTL_MS = 6000L
            private const val MAX_VISIBLE_QUEUE = 3

            // Error toasts stay on screen longer than the other severities.
            private fun ToastSeverity.ttlFor(): Long =
                when (this) {
                    ToastSeverity.Error -> ERROR_TTL_MS
                    else -> DEFAULT_TTL_MS
                }

            // Caps the queue at 3 toasts: keeps the oldest one plus the two
            // newest of the rest.
            private fun List<Toast>.capped(): List<Toast> =
                if (size <= MAX_VISIBLE_QUEUE) {
                    this
                } else {
                    // Example: queue ids [0, 1, 2] plus new id 3 gives [0, 2, 3], so toast 1
                    // leaves the queue before its expiry.
                    listOf(first()) + drop(1).takeLast(MAX_VISIBLE_QUEUE - 1)
                }
        }
    }
