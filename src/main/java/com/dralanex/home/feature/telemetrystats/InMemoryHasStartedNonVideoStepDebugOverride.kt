/*
 * Holds the activity-stats empty-state debug override in memory, starting at UseReal; set replaces
 * the value, collectors of current receive it, and nothing survives a process restart.
 */
package com.dralanex.home.feature.telemetrystats

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class InMemoryHasStartedNonVideoStepDebugOverride : HasStartedNonVideoStepDebugOverride {
    private val _current = MutableStateFlow(ActivityStatsEmptyStateOverride.UseReal)

    override val current: StateFlow<ActivityStatsEmptyStateOverride> = _current.asStateFlow()

    override fun set(value: ActivityStatsEmptyStateOverride) {
        _current.value = value
    }
}
