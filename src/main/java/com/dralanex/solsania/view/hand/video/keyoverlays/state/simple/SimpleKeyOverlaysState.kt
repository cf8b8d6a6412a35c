/*
 * Tracks a combined KeyState for each key number and publishes a KeyOverlayChange on a shared flow
 * only when that key's most important overlay changes. add merges into the stored state and remove
 * subtracts from it, while reset(states) drops matching keys and sends NONE for each. Emissions
 * are launched in the given scope, so they happen after the map is updated.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state.simple

import com.dralanex.solsania.view.hand.video.keyoverlays.OverlayMode
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlayChange
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateWriterReader
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class SimpleKeyOverlaysState(private val scope: CoroutineScope):
    KeyOverlaysStateWriterReader {
    /**
     * With no replay, an emit suspends until subscribers take it, hence scope.launch, and changes
     * sent before anyone collects are lost.
     */
    private val keyChangeFlow = MutableSharedFlow<KeyOverlayChange>()
    private val keyState = mutableMapOf<Int, KeyState>()

    override val keyChangeStream: Flow<KeyOverlayChange> = keyChangeFlow.asSharedFlow()

    override fun add(state: KeyState, key: Int) {
        val currentState = keyState[key] ?: KeyState.empty
        val newState = currentState.union(state)

        keyState[key] = newState

        // If the union leaves mostImportantOverlay unchanged, nothing is emitted.
        if (newState.hasDifferentMostImportant(currentState)) scope.launch {
            keyChangeFlow.emit(KeyOverlayChange(key, newState.mostImportantOverlay))
        }
    }

    override fun remove(state: KeyState, key: Int) {
        val currentState = keyState[key] ?: KeyState.empty
        val newState = currentState.subtracting(state)

        keyState[key] = newState

        if (newState.hasDifferentMostImportant(currentState)) scope.launch {
            keyChangeFlow.emit(KeyOverlayChange(key, newState.mostImportantOverlay))
        }
    }

    override fun reset(states: KeyState) {
        // A key is cleared entirely when its state overlaps states at all; filtering copies the
        // map, so removing inside forEach is allowed, and sorting launches the NONE changes in
        // ascending key order.
        keyState.filterValues { !states.intersection(it).isEmpty() }
            .toSortedMap()
            .forEach {
                scope.launch { keyChangeFlow.emit(KeyOverlayChange(it.key, OverlayMode.NONE)) }
                keyState.remove(it.key)
            }
    }

    override fun reset() {
        super.reset()
    }
}
