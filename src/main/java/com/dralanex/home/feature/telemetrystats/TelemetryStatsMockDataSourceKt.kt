@file:JvmName("TelemetryStatsMockDataSourceKt")

package com.dralanex.home.feature.telemetrystats

/**
 * Removed wherever it occurs as a whole substring.
 */
private const val CELEBRATORY_EMOJI = "\ud83c\udf1f"

/**
 * Strips the celebratory emoji from the headline and from the caption of a ranked community section.
 */
internal fun TelemetryStatsDisplayData.withoutCelebratoryEmoji(): TelemetryStatsDisplayData {
    // `trimEnd` drops whitespace left at the end after the removal. Leading and inner spaces stay.
    val stripped = headline.replace(CELEBRATORY_EMOJI, "").trimEnd()
    // A `communityStats` that is not Ranked, including null, is returned unchanged. Only a Ranked
    // caption is rewritten.
    return copy(
        headline = stripped,
        communityStats = (communityStats as? CommunityStatsUi.Ranked)?.let { ranked ->
            ranked.copy(
                caption = ranked.caption.replace(CELEBRATORY_EMOJI, "").trimEnd(),
            )
        } ?: communityStats,
    )
}
