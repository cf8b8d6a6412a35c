package com.dralanex.home.feature.telemetrystats

/**
 * Output contract for the Telemetry Stats feature, delivered to the host.
 */
sealed interface TelemetryStatsOutput {

    /** Host returns the user to Home. */
    data object NavigateToHome : TelemetryStatsOutput

    /** Host opens the privacy page. */
    data object GoToPrivacy : TelemetryStatsOutput

    /** Host starts the Wi-Fi connection flow. */
    data object ConnectWifi : TelemetryStatsOutput

    /** Host closes the current screen. */
    data object Close : TelemetryStatsOutput

    /** Host starts the lesson identified by [courseId] / [lessonId]. */
    data class StartLesson(val courseId: Int, val lessonId: Int) : TelemetryStatsOutput
}
