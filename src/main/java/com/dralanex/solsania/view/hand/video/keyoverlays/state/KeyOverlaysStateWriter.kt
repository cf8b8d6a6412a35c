/*
 * Write side of per-key overlay state.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state

interface KeyOverlaysStateWriter {

    fun add(state: KeyState, key: Int)
    fun remove(state: KeyState, key: Int)
    /**
     * The default reset passes all three non-NONE states to reset(states) in one KeyState.
     */
    fun reset() = reset(
        KeyState(
            setOf(
                KeyState.State.POSITIVE,
                KeyState.State.NEGATIVE,
                KeyState.State.EXPECTATION,
            )
        )
    )

    fun reset(states: KeyState)
}
