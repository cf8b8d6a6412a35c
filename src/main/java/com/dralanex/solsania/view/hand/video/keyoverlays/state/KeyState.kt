/*
 * Holds a set of overlay states for one key, with NONE always present. Nothing mutates the set
 * after construction, and union, subtracting and intersection each return a new KeyState.
 * Comparisons rank states by importance, and the top-ranked state picks the overlay.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state

import com.dralanex.solsania.view.hand.video.keyoverlays.OverlayMode

class KeyState(value: Set<State>) {

    fun isEmpty(): Boolean {
        // The constructor always adds NONE, so in practice this is true only when NONE is the sole
        // member.
        return set.isEmpty() || set == setOf(State.NONE)
    }

    /**
     * NONE is re-added on every construction, so subtracting a state that holds NONE still leaves
     * NONE in the result.
     */
    private val set = mutableSetOf(State.NONE, *value.toTypedArray())

    override fun equals(other: Any?): Boolean {
        return (other as? KeyState)?.set?.equals(this.set) ?: false
    }

    override fun hashCode(): Int {
        var result = set.hashCode()
        result = 31 * result + isEmpty().hashCode()
        return result
    }


    /**
     * Compares only the top overlay's converted state, so sets that differ just in lower states
     * give false.
     */
    fun hasDifferentMostImportant(otherState: KeyState): Boolean {
        return mostImportant != otherState.mostImportant
    }

    /**
     * Compares the highest importance on each side; e.g. {NONE, EXPECTATION} (1) against {NONE,
     * NEGATIVE} (2) gives false.
     */
    fun isAtLeastEquallyImportant(other: KeyState): Boolean {
        return (this.set.maxByOrNull { it.importance }?.importance ?: 0) >=
                (other.set.maxByOrNull { it.importance }?.importance ?: 0)
    }

    fun union(state: KeyState): KeyState {
        return KeyState(this.set.union(state.set))
    }

    fun subtracting(state: KeyState): KeyState {
        return KeyState(this.set.subtract(state.set))
    }

    fun intersection(state: KeyState): KeyState {
        return KeyState(this.set.intersect(state.set))
    }


    enum class State {
        NONE,
        EXPECTATION,
        NEGATIVE,
        POSITIVE,
        ;

        /**
         * Importance is declaration order: NONE 0, EXPECTATION 1, NEGATIVE 2, POSITIVE 3;
         * reordering entries changes every comparison.
         */
        val importance = ordinal
    }

    private val mostImportant
        get() = mostImportantOverlay.getAsKeyOverlayState()

    /**
     * Checks states in the same order as importance, highest first.
     */
    val mostImportantOverlay: OverlayMode
        get() = when {
            set.contains(State.POSITIVE) -> OverlayMode.POSITIVE
            set.contains(State.NEGATIVE) -> OverlayMode.NEGATIVE
            set.contains(State.EXPECTATION) -> OverlayMode.EXPECTATION
            else -> OverlayMode.NONE
        }

    companion object {
        val empty
            get() = KeyState(setOf(State.NONE))
    }


}
