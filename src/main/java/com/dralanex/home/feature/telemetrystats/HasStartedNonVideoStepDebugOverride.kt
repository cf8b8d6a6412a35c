/*
 * Holds the current debug empty-state override as observable state, together with a setter.
 */
package com.dralanex.home.feature.telemetrystats

import kotlinx.coroutines.flow.StateFlow

interface HasStartedNonVideoStepDebugOverride {
    val current: StateFlow<ActivityStatsEmptyStateOverride>

    fun set(value: ActivityStatsEmptyStateOverride)
}
