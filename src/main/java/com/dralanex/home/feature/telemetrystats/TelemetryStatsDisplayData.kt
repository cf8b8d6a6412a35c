/*
 * Carried by TelemetryStatsContent.Ready, it bundles the week label, played minutes, texts and
 * community stats.
 */
package com.dralanex.home.feature.telemetrystats

data class TelemetryStatsDisplayData(
    val weekLabel: String,
    val totalPlayedMinutes: Float,
    val headline: String,
    val subtext: String?,
    val isHighlighted: Boolean = false,
    val lastUpdatedText: String,
    val communityStats: CommunityStatsUi,
)
