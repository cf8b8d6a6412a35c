/*
 * Maps community percentile tiers and engagement levels to display values. Tiers become the
 * percent number as text, and levels become string-resource keys for the tier name and the
 * caption. Each mapping is an exhaustive when over its enum, so adding an enum constant stops
 * compilation until a branch is added here.
 */
@file:JvmName("CommunityStatsUiKt")

package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.shared.entity.CommunityEngagementLevel
import com.dralanex.home.shared.entity.CommunityPercentileTier
import com.dralanex.home.shared.ui.resource.StringKey

internal val CommunityPercentileTier.percentValue: String
    get() = when (this) {
        CommunityPercentileTier.TOP_90 -> "90"
        CommunityPercentileTier.TOP_80 -> "80"
        CommunityPercentileTier.TOP_70 -> "70"
        CommunityPercentileTier.TOP_60 -> "60"
        CommunityPercentileTier.TOP_50 -> "50"
        CommunityPercentileTier.TOP_40 -> "40"
        CommunityPercentileTier.TOP_30 -> "30"
        CommunityPercentileTier.TOP_20 -> "20"
        CommunityPercentileTier.TOP_10 -> "10"
        CommunityPercentileTier.TOP_5 -> "5"
        CommunityPercentileTier.TOP_2 -> "2"
        CommunityPercentileTier.TOP_1 -> "1"
        // The smallest tier keeps a decimal, which is why percentValue is a String: TOP_0_5 yields
        // 0.5.
        CommunityPercentileTier.TOP_0_5 -> "0.5"
    }

internal val CommunityEngagementLevel.stringKey: StringKey
    get() = when (this) {
        CommunityEngagementLevel.OCCASIONAL -> StringKey.ActivityStatsTierOccasional
        CommunityEngagementLevel.REGULAR -> StringKey.ActivityStatsTierRegular
        CommunityEngagementLevel.DEDICATED -> StringKey.ActivityStatsTierDedicated
    }

/**
 * Caption keys follow the same one-key-per-level pattern as stringKey.
 */
internal val CommunityEngagementLevel.captionKey: StringKey
    get() = when (this) {
        CommunityEngagementLevel.OCCASIONAL -> StringKey.ActivityStatsCommunityCaptionOccasional
        CommunityEngagementLevel.REGULAR -> StringKey.ActivityStatsCommunityCaptionRegular
        CommunityEngagementLevel.DEDICATED -> StringKey.ActivityStatsCommunityCaptionDedicated
    }
