/*
 * Tracks the overlay state of each key, identified by an Int, and holds every state for at least
 * minStateDuration before it can be removed. add and remove record states stamped with
 * systemTiming.now(). A remove that comes too early becomes a ScheduledRemoval on
 * systemTiming.executor, and a later add may cancel it. updateState is the single place that
 * stores a key's state and publishes a change. It emits a KeyOverlayChange on keyChangeStream only
 * when the most important overlay differs, launching each emit in scope.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state.min.duration

import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.view.hand.video.keyoverlays.OverlayMode
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlayChange
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateWriterReader
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyState
import com.dralanex.solsania.view.hand.video.keyoverlays.state.ScheduledRemoval
import com.dralanex.solsania.view.hand.video.keyoverlays.state.TimedKeyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MinDurationKeyOverlaysState(
    private val systemTiming: SystemTiming,
    private val scope: CoroutineScope,
) : KeyOverlaysStateWriterReader {

    /**
     * Uses default SharedFlow settings, with no replay and no buffer. Emits run in launched
     * coroutines so that callers never suspend.
     */
    private val keyChangeFlow = MutableSharedFlow<KeyOverlayChange>()
    private var keyState = mutableMapOf<Int, TimedKeyState>()
    private var delayedRemoval = mutableMapOf<Int, ScheduledRemoval>()

    /**
     * Measured in the units of systemTiming.now(), since addedAt values are compared against it.
     */
    private val minStateDuration = 0.2

    override val keyChangeStream: Flow<KeyOverlayChange>
        get() = keyChangeFlow.asSharedFlow()

    override fun add(state: KeyState, key: Int) {
        val timedCurrent = keyState[key] ?: TimedKeyState.empty
        var timedNew = TimedKeyState(timedCurrent.keyState.union(state), systemTiming.now())

        if (timedNew.isAtLeastEquallyImportant(timedCurrent)) {
            // a pending delayed removal is applied to both the current and the new state
            val delayed = existingDelayedRemoval(key)
            // With a removal pending, the current state loses the pending part but keeps its
            // addedAt. The new state is then chosen from the three cases below.
            if (delayed != null) {
                var updatedCurrent = timedCurrent.keyState.subtracting(delayed)
                val subtractedNew = timedNew.keyState.subtracting(delayed)
                var updatedNew = state
                // Both become empty only when everything added is also pending removal.
                if (updatedCurrent.isEmpty() && subtractedNew.isEmpty()) {
                    if (timedCurrent.keyState == timedNew.keyState) {
                        // if states are equal - don't add anything
                        updatedCurrent = timedCurrent.keyState
                        updatedNew = timedNew.keyState
                    } else if (timedNew.hasDifferentMostImportant(timedCurrent)) {
                        updatedNew = timedNew.keyState
                    }
                } else {
                    updatedNew = subtractedNew
                }
                keyState[key] = TimedKeyState(updatedCurrent, timedCurrent.addedAt)
                timedNew = TimedKeyState(updatedNew, timedNew.addedAt)
            }
            // Any pending removal is dropped here, since it has just been folded into the stored
            // states.
            cancelDelayedRemoval(key)
        }

        updateState(timedNew, key)
    }

    private fun existingDelayedRemoval(key: Int): KeyState? {
        val state = delayedRemoval.getOrElse(key) { return null }
        // Returns null if the key has no stored state or its stored state is empty.
        keyState.getOrElse(key) { return null }.let { if (it.keyState.isEmpty()) return null }
        return state.keyState
    }

    private fun cancelDelayedRemoval(key: Int) {
        delayedRemoval[key]?.let {
            systemTiming.executor.cancel(it.handle)
            delayedRemoval.remove(key)
        }
    }

    override fun remove(state: KeyState, key: Int) {
        if (state.isEmpty()) return

        val timedCurrent = keyState[key] ?: TimedKeyState.empty
        val updatedNew = TimedKeyState(timedCurrent.keyState.subtracting(state), systemTiming.now())

        // A repeated remove of exactly the pending state is ignored, so the timer is not
        // restarted.
        if (delayedRemoval[key]?.keyState == state) return

        // Example: a state added at 1.0 and removed at 1.05 fails 1.05 > 1.2. It is scheduled with
        // a delay of 1.0 + 0.2 - 1.05 = 0.15.
        if (updatedNew.addedAt > timedCurrent.addedAt + minStateDuration) {
            cancelDelayedRemoval(key)
            updateState(updatedNew, key)
        } else {
            val pending = delayedRemoval[key]?.keyState
            // States removed early are merged into one pending removal, which replaces any earlier
            // timer.
            createDelayedRemoval(key, pending?.union(state) ?: state, timedCurrent.addedAt + minStateDuration - updatedNew.addedAt)
        }
    }

    private fun createDelayedRemoval(key: Int, state: KeyState, delay: Double) {
        cancelDelayedRemoval(key)
        val handle = systemTiming.executor.executeIn(delay) {
            // The subtraction uses the stored state at fire time, which may include adds made
            // after scheduling.
            val updatedKeyState = keyState[key]?.keyState?.subtracting(state) ?: return@executeIn
            cancelDelayedRemoval(key)
            // addedAt 0.0 lets a later remove pass the minimum-duration check at once, once now
            // exceeds 0.2.
            updateState(TimedKeyState(updatedKeyState, 0.0), key)
        }
        delayedRemoval[key] = ScheduledRemoval(handle, state)
    }

    private fun updateState(newState: TimedKeyState, key: Int) {
        val timedCurrent = keyState[key] ?: TimedKeyState.empty
        keyState[key] = newState
        if (newState.hasDifferentMostImportant(timedCurrent)) {
            scope.launch { keyChangeFlow.emit(KeyOverlayChange(key, newState.mostImportantOverlay)) }
        }
    }

    // remove key states that intersects with provided
    override fun reset(states: KeyState) {
        val removeDelayedRemoval = mutableMapOf<Int, ScheduledRemoval>()
        delayedRemoval.forEach { (key, state) ->
            if (!states.intersection(state.keyState).isEmpty()) {
                removeDelayedRemoval[key] = state
            }
        }
        removeDelayedRemoval.forEach {
            systemTiming.executor.cancel(it.value.handle)
            delayedRemoval.remove(it.key)
        }

        val removeKeys = mutableMapOf<Int, TimedKeyState>()
        keyState.forEach { (key, state) ->
            if (!states.intersection(state.keyState).isEmpty()) {
                removeKeys[key] = state
            }
        }

        // Each matching key gets a NONE change, launched in ascending key order, whatever the most
        // important overlay was before.
        removeKeys.map { it.key }.sorted().forEach { key ->
            scope.launch { keyChangeFlow.emit(KeyOverlayChange(key, OverlayMode.NONE)) }
            keyState.remove(key)
        }
    }

    override fun reset() {
        // Delegates to the default reset of KeyOverlaysStateWriterReader.
        super.reset()
    }
}
