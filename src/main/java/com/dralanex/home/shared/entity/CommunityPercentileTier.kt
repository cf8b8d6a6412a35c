/*
 * Turns a community percentile into one of thirteen tiers, declared from lowest to highest rank,
 * and groups those tiers into three engagement levels.
 */
package com.dralanex.home.shared.entity

enum class CommunityPercentileTier {
    TOP_90,
    TOP_80,
    TOP_70,
    TOP_60,
    TOP_50,
    TOP_40,
    TOP_30,
    TOP_20,
    TOP_10,
    TOP_5,
    TOP_2,
    TOP_1,
    TOP_0_5
}

fun communityPercentileToTier(communityPercentile: Float): CommunityPercentileTier {
    // Out-of-range input lands in an end tier: 1.5 clamps to 1 and gives TOP_0_5, while -0.2
    // clamps to 0 and gives TOP_90.
    val clamped = communityPercentile.coerceIn(0f, 1f)
    // Each threshold is a strict lower bound checked from the top down, so a boundary value drops
    // to the lower tier: 0.99 gives TOP_1, while 0.995 gives TOP_0_5.
    return when {
        clamped > 0.99f -> CommunityPercentileTier.TOP_0_5
        clamped > 0.98f -> CommunityPercentileTier.TOP_1
        clamped > 0.95f -> CommunityPercentileTier.TOP_2
        clamped > 0.90f -> CommunityPercentileTier.TOP_5
        clamped > 0.80f -> CommunityPercentileTier.TOP_10
        clamped > 0.70f -> CommunityPercentileTier.TOP_20
        clamped > 0.60f -> CommunityPercentileTier.TOP_30
        clamped > 0.50f -> CommunityPercentileTier.TOP_40
        clamped > 0.40f -> CommunityPercentileTier.TOP_50
        clamped > 0.30f -> CommunityPercentileTier.TOP_60
        clamped > 0.20f -> CommunityPercentileTier.TOP_70
        clamped > 0.10f -> CommunityPercentileTier.TOP_80
        else -> CommunityPercentileTier.TOP_90
    }
}

/**
 * Exhaustive when with no else, so any added tier fails to compile until it is assigned a level.
 */
val CommunityPercentileTier.engagementLevel: CommunityEngagementLevel
    get() = when (this) {
        CommunityPercentileTier.TOP_90,
        CommunityPercentileTier.TOP_80,
        CommunityPercentileTier.TOP_70,
        CommunityPercentileTier.TOP_60,
        CommunityPercentileTier.TOP_50 -> CommunityEngagementLevel.OCCASIONAL

        CommunityPercentileTier.TOP_40,
        CommunityPercentileTier.TOP_30,
        CommunityPercentileTier.TOP_20,
        CommunityPercentileTier.TOP_10 -> CommunityEngagementLevel.REGULAR

        CommunityPercentileTier.TOP_5,
        CommunityPercentileTier.TOP_2,
        CommunityPercentileTier.TOP_1,
        CommunityPercentileTier.TOP_0_5 -> CommunityEngagementLevel.DEDICATED
    }
