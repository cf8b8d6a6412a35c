package com.dralanex.platform.navigation

/**
 * StackState matches entries by key when it pushes, replaces and removes them.
 */
interface StackEntry {
    /**
     * A stable, unique identifier for this entry.
     */
    val key: String

    val modalContainers: ModalContainers
    val transition: StackTransition

    /** Whether the back gesture/button may pop this entry. */
    val isBackGestureEnabled: Boolean

}
