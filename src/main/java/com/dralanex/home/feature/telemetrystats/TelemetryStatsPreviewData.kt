/*
 * Fixed sample `TelemetryStatsState` values, one per screen case: loading, opted out, error and
 * three ready variants that differ in progress, messages and community stats. Only `success` fills
 * `achievementsSection`, taking it from `TelemetryStatsMockDataSource`; every other sample keeps
 * the default `AchievementsSectionState()`. Only `successWithUserStatus` sets `userStatusMessage`.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.shared.entity.CommunityEngagementLevel

internal object TelemetryStatsPreviewData {
    val loading = TelemetryStatsState(
        content = TelemetryStatsContent.Loading,
    )

    /**
     * The two progress values use different scales: `targetProgressPercent` is given on a 0–100
     * scale (70f), while `levelProgress` is given as a fraction (0.93f).
     */
    val success = TelemetryStatsState(
        content = TelemetryStatsContent.Ready(
            data = TelemetryStatsDisplayData(
                weekLabel = "WEEK 19",
                targetProgressPercent = 70f,
                targetMessage = "You're on fire! \uD83D\uDD25",
                headerEncouragingText = "Another great week!",
                lastUpdatedText = "Updated today at 2:14 PM",
                communityStats = CommunityStatsUi.Ranked(
                    engagementLevel = CommunityEngagementLevel.DEDICATED,
                    levelProgress = 0.93f,
                    topPercentLabel = "TOP 5%",
                    levelTitle = "Truly dedicated",
                    levelDescription = "You're among the most committed players",
                ),
            ),
        ),
        achievementsSection = TelemetryStatsMockDataSource.sampleAchievementsState,
    )

    /**
     * `CommunityStatsUi.NewWeek` carries no level, rank or progress fields, unlike `Ranked` in the
     * other ready samples.
     */
    val successFirstWeek = TelemetryStatsState(
        content = TelemetryStatsContent.Ready(
            data = TelemetryStatsDisplayData(
                weekLabel = "WEEK 19",
                targetProgressPercent = 25f,
                targetMessage = "Great start!",
                headerEncouragingText = "Try to reach 60 minutes this week",
                lastUpdatedText = "Updated today at 2:14 PM",
                communityStats = CommunityStatsUi.NewWeek,
            ),
        ),
    )

    /**
     * This is the only sample with a non-null `userStatusMessage`.
     */
    val successWithUserStatus = TelemetryStatsState(
        content = TelemetryStatsContent.Ready(
            data = TelemetryStatsDisplayData(
                weekLabel = "WEEK 19",
                targetProgressPercent = 45f,
                targetMessage = "Keep the momentum going!",
                headerEncouragingText = "You're below your weekly goal",
                lastUpdatedText = "Updated today at 2:14 PM",
                communityStats = CommunityStatsUi.Ranked(
                    engagementLevel = CommunityEngagementLevel.OCCASIONAL,
                    levelProgress = 0.35f,
                    topPercentLabel = "TOP 60%",
                    levelTitle = "Warming up",
                    levelDescription = "Based on your playing time this week",
                ),
            ),
        ),
        userStatusMessage = "We miss you! Try to play more this week.",
    )

    val optedOut = TelemetryStatsState(
        content = TelemetryStatsContent.OptedOut,
    )

    /**
     * `errorType` is a plain string naming an exception class, not an exception object.
     */
    val error = TelemetryStatsState(
        content = TelemetryStatsContent.Error(
            message = "Failed to load telemetry data. Please try again.",
            errorType = "IOException",
        ),
    )
}
