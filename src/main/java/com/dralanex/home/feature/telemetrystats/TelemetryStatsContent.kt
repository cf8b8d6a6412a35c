package com.dralanex.home.feature.telemetrystats

/**
 * Sealed class representing the functional state of the telemetry section.
 * Each variant maps directly to a specific UI state.
 *
 * Type-safe UI state representation (Model-Driven UI).
 */
sealed class TelemetryStatsContent {
    /**
     * Data objects give these stateless variants value equality and a readable toString, so
     * re-emitting the same variant compares equal.
     */
    data object Initial : TelemetryStatsContent()

    data object Loading : TelemetryStatsContent()

    /** The first session is still being synced. */
    data object SyncingFirstSession : TelemetryStatsContent()

    /** User has not opted in. */
    data object OptedOut : TelemetryStatsContent()

    data object Offline : TelemetryStatsContent()

    data object EmptyNoLessonStarted : TelemetryStatsContent()

    /**
     * Data is loaded and ready for display.
     */
    data class Ready(
        val data: TelemetryStatsDisplayData,
    ) : TelemetryStatsContent()

    /**
     * An error occurred or data could not be fetched.
     */
    data class Error(
        val message: String,
        val errorKind: String,
    ) : TelemetryStatsContent()
}
