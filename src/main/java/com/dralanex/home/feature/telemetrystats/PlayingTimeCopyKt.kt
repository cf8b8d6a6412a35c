/*
 * Turns a PlayingTimeCopyState into display text: each state maps to one headline key and at most
 * one subtext key, and both are resolved through SharedRes into a PlayingTimeCopy. A separate flag
 * marks the one state meant to be shown with emphasis.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

val PlayingTimeCopyState.isHighlighted: Boolean
    get() = this == PlayingTimeCopyState.ExceedsHealthyRange

fun PlayingTimeCopyState.localized(sharedRes: SharedRes): PlayingTimeCopy {
    // Both when blocks are used as expressions with no else branch, so they must cover every enum
    // value and a newly added state fails to compile until it is given keys here.
    val headlineKey =
        when (this) {
            PlayingTimeCopyState.NoSessions -> StringKey.ActivityStatsPlayingTimeHeadlineNoSessions
            PlayingTimeCopyState.FirstSessionNewUser -> StringKey.ActivityStatsPlayingTimeHeadlineFirstSessionNewUser
            PlayingTimeCopyState.FirstSessionReturningLow -> StringKey.ActivityStatsPlayingTimeHeadlineFirstSessionReturningLow
            PlayingTimeCopyState.FirstSessionReturningHealthy -> StringKey.ActivityStatsPlayingTimeHeadlineFirstSessionReturningHealthy
            PlayingTimeCopyState.MidWeekLow -> StringKey.ActivityStatsPlayingTimeHeadlineMidWeekLow
            PlayingTimeCopyState.MidWeekHealthy -> StringKey.ActivityStatsPlayingTimeHeadlineMidWeekHealthy
            PlayingTimeCopyState.ExceedsHealthyRange -> StringKey.ActivityStatsPlayingTimeHeadlineExceedsHealthyRange
            PlayingTimeCopyState.EndOfWeekLow -> StringKey.ActivityStatsPlayingTimeHeadlineEndOfWeekLow
            PlayingTimeCopyState.EndOfWeekHealthy -> StringKey.ActivityStatsPlayingTimeHeadlineEndOfWeekHealthy
        }
    val subtextKey =
        when (this) {
            PlayingTimeCopyState.NoSessions -> StringKey.ActivityStatsPlayingTimeSubtextNoSessions
            PlayingTimeCopyState.FirstSessionNewUser -> StringKey.ActivityStatsPlayingTimeSubtextFirstSessionNewUser
            PlayingTimeCopyState.FirstSessionReturningLow -> StringKey.ActivityStatsPlayingTimeSubtextFirstSessionReturningLow
            PlayingTimeCopyState.FirstSessionReturningHealthy -> StringKey.ActivityStatsPlayingTimeSubtextFirstSessionReturningHealthy
            // MidWeekLow is the only state with no subtext key, so its returned subtext is null.
            PlayingTimeCopyState.MidWeekLow -> null
            PlayingTimeCopyState.MidWeekHealthy -> StringKey.ActivityStatsPlayingTimeSubtextMidWeekHealthy
            PlayingTimeCopyState.ExceedsHealthyRange -> StringKey.ActivityStatsPlayingTimeSubtextExceedsHealthyRange
            PlayingTimeCopyState.EndOfWeekLow -> StringKey.ActivityStatsPlayingTimeSubtextEndOfWeekLow
            PlayingTimeCopyState.EndOfWeekHealthy -> StringKey.ActivityStatsPlayingTimeSubtextEndOfWeekHealthy
        }
    return PlayingTimeCopy(
        headline = sharedRes.localize(headlineKey),
        subtext = subtextKey?.let(sharedRes::localize),
    )
}
