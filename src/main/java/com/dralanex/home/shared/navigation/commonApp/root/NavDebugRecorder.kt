/*
 * Keeps a snapshot of navigation state for a debug view. Each call to record rebuilds the whole
 * snapshot from the given state, action and effects, plus the instances lambda read at that
 * moment. It publishes the snapshot through a read-only StateFlow.
 */
package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.platform.navigation.Instance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NavDebugRecorder(
    private val instances: () -> Map<String, Instance>,
) {
    private val _debugState =
        MutableStateFlow(
            AppNavigationDebugState(),
        )
    val debugState: StateFlow<AppNavigationDebugState> = _debugState.asStateFlow()

    fun record(
        navigation: AppNavigationState<*>,
        action: Any,
        effects: List<Any>,
    ) {
        // Nothing is recorded while debug info is hidden. The old snapshot stays as it was, and
        // transitionCount counts only transitions made while it is visible.
        if (!navigation.isNavDebugInfoVisible) return
        _debugState.value =
            AppNavigationDebugState(
                stackEntries = navigation.entries.map { it.key },
                modalKeys = navigation.modals.entries.map { it.key },
                instances =
                    instances()
                        .entries
                        .sortedBy { it.key }
                        .map { (id, inst) ->
                            InstanceDebugEntry(
                                id = id,
                                typeName = inst::class.simpleName ?: "?",
                            )
                        },
                lastAction = action::class.simpleName,
                lastEffects =
                    effects.map {
                        // Anonymous classes have no simple name, so they show as the placeholder.
                        it::class.simpleName ?: "?"
                    },
                transitionCount =
                    _debugState.value.transitionCount + 1,
            )
    }
}
