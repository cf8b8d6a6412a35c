/*
 * Holds the home router's immutable state: the current screen plus one navigation process per user
 * interaction, whose phase is changed through copy helpers. Every mutator returns a new copy, so
 * callers must keep the result. Derived properties ignore Done processes and order the rest by
 * creation time to choose the active process and the queue.
 */
package com.dralanex.home.shared.ui.router.viewmodel

import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.util.currentTime

data class HomeRouterState(
    val navigationProcesses: Map<UserInteraction, NavigationProcess> = emptyMap(),
    val currentScreen: NavTarget = NavTarget(null, false),
) {

    data class NavigationProcess(
        val userInteraction: UserInteraction,
        val phase: Phase = Phase.NotStarted,
        val createdAt: Long = currentTime().toEpochMilliseconds()
    ) {
        sealed class Phase {
            object NotStarted : Phase()
            data class RunningStrategies(val didReachLoadingTimeout: Boolean = false) : Phase()
            object WaitingForUITransition : Phase()
            object Done : Phase()
        }

        fun toRunningStrategies() = copy(phase = Phase.RunningStrategies())
        /**
         * Any other phase is left untouched, so a timeout that arrives after strategies have
         * finished does not change the process.
         */
        fun loadingTimeoutIfStillRunningStrategies() = 
            if (phase is Phase.RunningStrategies) 
                copy(phase = Phase.RunningStrategies(didReachLoadingTimeout = true)) 
            else this
        fun toWaitingForUITransition() = copy(phase = Phase.WaitingForUITransition)
        fun toDone() = copy(phase = Phase.Done)

        companion object {
            @Suppress("FunctionNaming")
            fun new_(userInteraction: UserInteraction) = NavigationProcess(userInteraction)
        }
    }

    val isNavigationInProgress: Boolean
        get() = navigationProcesses.values.any { it.phase != NavigationProcess.Phase.Done }

    val isLoadingIndicatorVisible: Boolean
        get() = navigationProcesses.values.any { 
            it.phase is NavigationProcess.Phase.RunningStrategies && 
            it.phase.didReachLoadingTimeout 
        }

    // The oldest unfinished process is the one currently being handled.
    val activeNavigationProcess: NavigationProcess?
        get() = navigationProcesses.values
            .filter { it.phase != NavigationProcess.Phase.Done }
            .minByOrNull { it.createdAt }

    /**
     * Example: pending processes created at 5, 1 and 9 give active 1 and queue [5, 9]. Done
     * processes are left out of both.
     */
    val queuedNavigationProcesses: List<NavigationProcess>
        get() = navigationProcesses.values
            .filter { it.phase != NavigationProcess.Phase.Done }
            .sortedBy { it.createdAt }
            .drop(1)

    fun addNavigationProcess(process: NavigationProcess): HomeRouterState {
        return copy(navigationProcesses = navigationProcesses + (process.userInteraction to process))
    }

    /**
     * An unknown interaction leaves the map unchanged, and update runs only on the matching entry.
     */
    fun updateNavigationProcess(userInteraction: UserInteraction, update: (NavigationProcess) -> NavigationProcess): HomeRouterState {
        return copy(
            navigationProcesses = navigationProcesses.mapValues { (key, value) ->
                if (key == userInteraction) update(value) else value
            }
        )
    }

    /**
     * Derived properties already skip Done entries, so this only shrinks the map.
     */
    fun cleanupCompletedNavigations(): HomeRouterState {
        return copy(
            navigationProcesses = navigationProcesses.filterValues { it.phase != NavigationProcess.Phase.Done }
        )
    }
}
