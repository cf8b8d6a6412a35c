/*
 * Suspends until the state flow shows the interaction's process finished or absent, failing with a
 * timeout cancellation when the limit passes.
 */
@file:JvmName("HomeRouterViewModelKt")

package com.dralanex.home.shared.ui.router.viewmodel

import com.dralanex.home.shared.ui.router.UserInteraction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

public suspend fun Flow<HomeRouterState>.waitForNavigationProcessDone(
    userInteraction: UserInteraction,
    timeout: Long = 10000L,
) = withTimeout(timeout) {
    first { state ->
        val process = state.navigationProcesses[userInteraction]
        // A missing process also counts as finished, because ReloadState empties the map.
        process == null || process.phase is HomeRouterState.NavigationProcess.Phase.Done
    }
}
