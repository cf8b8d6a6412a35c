/*
 * Models the community card as either a new week with no ranking or a ranked state that carries
 * the level, percentile and display strings.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.shared.entity.CommunityEngagementLevel

sealed class CommunityStatsUi {
    data object NewWeek : CommunityStatsUi()

    data class Ranked(
        val engagementLevel: CommunityEngagementLevel,
        val percentile: Float,
        val topPercentLabel: String,
        val tierName: String,
        val caption: String,
    ) : CommunityStatsUi()
}
