package com.dralanex.home.shared.navigation.commonApp.root

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Log tag; it does not appear in any of the code shown.
 */
private const val TAG = "AppNavigationViewModel"

// Maps every value of this StateFlow and only emits when the mapped value changes.
private fun <T, R> StateFlow<T>.mapState(transform: (T) -> R): StateFlow<R> =
    object : StateFlow<R> {
        // Reads run transform again every time; the result is not cached.
        override val value: R
            get() = transform(this@mapState.value)

        override val replayCache: List<R>
            get() = listOf(value)

        override suspend fun collect(collector: FlowCollector<R>): Nothing {
            // Unset differs from any mapped value, so the first value is emitted even if it is
            // null.
            var last: Any? = Unset
            this@mapState.collect { value ->
                val mapped = transform(value)
                if (last === Unset || last != mapped) {
                    last = mapped
                    collector.emit(mapped)
                }
            }
        }
    }
