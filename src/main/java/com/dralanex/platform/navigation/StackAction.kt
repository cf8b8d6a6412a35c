/*
 * Describes, in routes rather than entries, how a consumer wants a stack changed; StackState.apply
 * turns each case into one StackState operation.
 */
package com.dralanex.platform.navigation

/**
 * A consumer-facing description of how a navigation stack should change.
 */
sealed class StackAction<out T: Route> {
    data class Push<out T: Route>(val item: T) : StackAction<T>()

    class PopToRoot<out T: Route> : StackAction<T>() {
        /**
         * PopToRoot carries no data, so any two instances are equal and share a constant hash.
         */
        override fun equals(other: Any?): Boolean = other is PopToRoot<*>

        override fun hashCode(): Int = "PopToRoot".hashCode()
    }

    data class ReplaceCurrent<out T: Route>(val item: T) : StackAction<T>()

    data class Replace<out T: Route>(val id: String, val item: T) : StackAction<T>()

    class SetItems<out T: Route>(val items: List<T>) : StackAction<T>()

    data class Remove<out T: Route>(val id: String) : StackAction<T>()
}
