package com.dralanex.platform.navigation

/**
 * A screen in navigation. [id] is a unique identifier within the stack to distinguish
 * entries.
 */
interface Route {
    /**
     * StackState never reads this. It matches entries by StackEntry.key instead.
     */
    val id: String
}
