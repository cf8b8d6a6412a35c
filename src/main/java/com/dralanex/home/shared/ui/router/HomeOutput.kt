/*
 * Events the home flow sends outward, one object per request or exit, delivered through
 * HomeOutputs.
 */
package com.dralanex.home.shared.ui.router

sealed class HomeOutput {
    data object StreakRequested : HomeOutput()
    data object TelemetryStatsRequested : HomeOutput()

    data object SignOutRequested : HomeOutput()
    data object RetryRequested : HomeOutput()

    data object AuthRejected : HomeOutput()

    /**
     * via records whether the funnel lesson ended by moving to the next step, by closing, or by an
     * error.
     */
    data class FunnelLessonExited(val via: Via) : HomeOutput() {
        enum class Via { Next, Close, Error }
    }

    data object StepsListExited : HomeOutput()
    data object TrainerExited : HomeOutput()

    data object ProfileMenuRequested : HomeOutput()
}
