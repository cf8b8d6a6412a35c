/*
 * Drives the telemetry stats screen as a reducer: each action yields a new state plus effects, and
 * a separate extension turns fetched stats into display text. Loading runs as a chain.
 * ViewAppeared resets the screen and asks for Wi‑Fi status. The Wi‑Fi result sets offline mode and
 * asks for opt-out status. A user who has not opted out triggers an empty-state check, and only a
 * user with a started non-video step gets a stats fetch. isOfflineMode is set early in the chain
 * and later turns empty, no-data and failure content into Offline.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.feature.telemetrystats.achievementsSection.getAchievementsSectionUpdater
import com.dralanex.home.shared.entity.engagementLevel
import com.dralanex.home.shared.entity.communityPercentileToTier
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * Daily playing time required to count as “healthy” for copy and highlight.
 */
private const val DAILY_PLAY_TIME_THRESHOLD_MINUTES = 20

/**
 * Daily minutes at or above this are treated as a high limit (see [PlayingTimeCopyState.ExceedsHealthyRange]).
 */
private const val DAILY_PLAY_TIME_EXCEEDS_MINUTES = 30

/**
 * Returns the state and effects collected in an UpdateScope seeded with the incoming state, where
 * update replaces the state and emit queues an effect. UI presses change no state and only produce
 * outputs or a lesson lookup.
 */
val telemetryStatsUpdater: Updater<TelemetryStatsState, TelemetryStatsAction, TelemetryStatsEffect> =
    Updater { state, action ->
        UpdateScope<TelemetryStatsState, TelemetryStatsAction, TelemetryStatsEffect>(state).apply {
            when (action) {
                is TelemetryStatsAction.UI -> {
                    when (action.action) {
                        TelemetryStatsUIAction.ClosePressed -> {
                            emit(TelemetryStatsEffect.Output(TelemetryStatsOutput.Close))
                        }

                        TelemetryStatsUIAction.GoToPrivacyPressed -> {
                            emit(TelemetryStatsEffect.Output(TelemetryStatsOutput.GoToPrivacy))
                        }

                        TelemetryStatsUIAction.ConnectWifiPressed -> {
                            emit(TelemetryStatsEffect.Output(TelemetryStatsOutput.ConnectWifi))
                        }

                        TelemetryStatsUIAction.StartPlayingPressed -> {
                            emit(TelemetryStatsEffect.FetchStartLessonInfo)
                        }
                    }
                }

                is TelemetryStatsAction.EmptyStateChecked -> {
                    // Users who never started a non-video step see the empty state, or Offline
                    // when the Wi‑Fi result said there is no connection. The scenario label is
                    // cleared so an old label does not stay on screen.
                    if (!action.hasStartedNonVideoStep) {
                        update(
                            state.copy(
                                content = if (state.isOfflineMode) TelemetryStatsContent.Offline
                                else TelemetryStatsContent.EmptyNoLessonStarted,
                                scenarioLabel = null,
                            )
                        )
                    } else {
                        // Content stays Loading until the fetched stats come back as
                        // TelemetryStatsFetched.
                        update(state.copy(content = TelemetryStatsContent.Loading, scenarioLabel = null))
                        emit(TelemetryStatsEffect.FetchTelemetryStats)
                    }
                }

                TelemetryStatsAction.ViewAppeared -> {
                    // Offline mode is reset to false on every appearance, so an earlier offline
                    // result cannot carry into the new chain before WifiStatusFetched sets it
                    // again.
                    update(
                        state.copy(
                            content = TelemetryStatsContent.Loading,
                            scenarioLabel = null,
                            isOfflineMode = false,
                        )
                    )
                    emit(TelemetryStatsEffect.CheckWifiStatus)
                }

                is TelemetryStatsAction.WifiStatusFetched -> {
                    update(
                        state.copy(isOfflineMode = !action.isOnline)
                    )
                    emit(TelemetryStatsEffect.CheckUserStatus)
                }

                is TelemetryStatsAction.UserStatusFetched -> {
                    // Opted-out users stop here, and neither the empty-state check nor the stats
                    // fetch is emitted.
                    if (action.isOptedOut) {
                        update(state.copy(content = TelemetryStatsContent.OptedOut, scenarioLabel = null))
                    } else {
                        emit(TelemetryStatsEffect.CheckEmptyState)
                    }
                }

                is TelemetryStatsAction.TelemetryStatsFetched -> {
                    // NoDataYet and Failure both become Offline when offline mode is set.
                    // Otherwise NoDataYet shows the syncing state and Failure keeps its message
                    // and kind for the error view. Only Success sets a scenario label.
                    when (val result = action.result) {
                        is TelemetryStatsTelemetryResult.Success -> {
                            update(
                                state.copy(
                                    content = TelemetryStatsContent.Ready(result.data),
                                    scenarioLabel = result.label,
                                )
                            )
                        }

                        TelemetryStatsTelemetryResult.NoDataYet -> {
                            update(
                                state.copy(
                                    content = if (state.isOfflineMode) TelemetryStatsContent.Offline
                                    else TelemetryStatsContent.SyncingFirstSession,
                                    scenarioLabel = null,
                                )
                            )
                        }

                        is TelemetryStatsTelemetryResult.Failure -> {
                            update(
                                state.copy(
                                    content = if (state.isOfflineMode) TelemetryStatsContent.Offline
                                    else TelemetryStatsContent.Error(result.message, result.errorKind),
                                    scenarioLabel = null,
                                )
                            )
                        }
                    }
                }

                is TelemetryStatsAction.StartLessonInfoFetched -> {
                    // Starting a lesson needs both ids. If either is null, the screen navigates
                    // home instead.
                    if (action.courseId != null && action.lessonId != null) {
                        emit(
                            TelemetryStatsEffect.Output(
                                TelemetryStatsOutput.StartLesson(action.courseId, action.lessonId),
                            ),
                        )
                    } else {
                        emit(TelemetryStatsEffect.Output(TelemetryStatsOutput.NavigateToHome))
                    }
                }

                is TelemetryStatsAction.AchievementsSection -> {
                    // Achievement actions go to the section's own updater, which works only on the
                    // achievementsSection slice. Its effects are wrapped in
                    // TelemetryStatsEffect.AchievementsSection so they travel through this
                    // screen's effect stream.
                    val (newAchievementsState, effects) =
                        getAchievementsSectionUpdater()(state.achievementsSection, action.action)
                    update(state.copy(achievementsSection = newAchievementsState))
                    effects.forEach { effect -> emit(TelemetryStatsEffect.AchievementsSection(effect)) }
                }
            }
        }.toPair()
    }

/**
 * Builds the weekly playing-time card. It picks one copy state from the current week's totals,
 * then adds the community ranking.
 */
fun TelemetryStats.toDisplayData(
    sharedRes: SharedRes,
    lastUpdatedText: String
): TelemetryStatsDisplayData {
    // A missing previous week counts as zero minutes. Minutes are summed as Double and converted
    // back to Float.
    val previousTotalMin = previousWeek?.days?.sumOf { it.playedTimeMin.toDouble() }?.toFloat() ?: 0f
    val currentTotalMin = currentWeek.days.sumOf { it.playedTimeMin.toDouble() }.toFloat()
    val nonZeroCount = currentWeek.days.count { it.playedTimeMin > 0f }
    val isSingleSession = nonZeroCount == 1
    val isEndOfWeek = currentDayOfWeek == 7
    val isFirstWeek = previousWeek == null
    val hasPreviousWeekActivity = previousTotalMin > 0f
    // Both thresholds scale with the number of days listed. For example, 7 days need 140 minutes
    // to count as healthy and 210 to exceed the range.
    val isHealthy = currentTotalMin >= currentWeek.days.size * DAILY_PLAY_TIME_THRESHOLD_MINUTES
    val isExceedsRange =
        !isSingleSession && currentTotalMin >= currentWeek.days.size * DAILY_PLAY_TIME_EXCEEDS_MINUTES

    // The order settles overlaps. No sessions is checked first, then the last day of the week (day
    // 7) whatever the history, then the single-session cases, then the exceeds check. Example:
    // with 7 days, 150 minutes over 3 sessions on day 4 and some previous-week activity, it is not
    // single and does not exceed (150 < 210) but is healthy (150 ≥ 140), so MidWeekHealthy.
    val state = when {
        nonZeroCount == 0 -> PlayingTimeCopyState.NoSessions
        isEndOfWeek -> if (isHealthy) PlayingTimeCopyState.EndOfWeekHealthy else PlayingTimeCopyState.EndOfWeekLow
        isFirstWeek && isSingleSession -> PlayingTimeCopyState.FirstSessionNewUser
        // This branch is reached when a previous week exists but has zero minutes, because the
        // null case was caught just above.
        !hasPreviousWeekActivity && isSingleSession -> {
            if (isHealthy) PlayingTimeCopyState.FirstSessionReturningHealthy
            else PlayingTimeCopyState.FirstSessionReturningLow
        }
        isExceedsRange -> PlayingTimeCopyState.ExceedsHealthyRange
        isHealthy -> PlayingTimeCopyState.MidWeekHealthy
        else -> PlayingTimeCopyState.MidWeekLow
    }

    val locCopy = state.localized(sharedRes)
    val isHighlighted = state.isHighlighted

    val communityPercentile = currentWeek.communityPercentile
    // The ranking appears only when there is a percentile and at least one session this week.
    // Otherwise the card shows NewWeek.
    val communityStats = if (communityPercentile != null && nonZeroCount > 0) {
        // The tier supplies the percent text that replaces the {percent} placeholder. It also
        // supplies the engagement level, whose keys give the tier name and caption.
        val percentileTier = communityPercentileToTier(communityPercentile)
        val engagementLevel = percentileTier.engagementLevel
        CommunityStatsUi.Ranked(
            engagementLevel = engagementLevel,
            percentile = communityPercentile,
            topPercentLabel = sharedRes
                .localize(StringKey.ActivityStatsCommunityTopPercent)
                .replace("{percent}", percentileTier.percentValue),
            tierName = sharedRes.localize(engagementLevel.stringKey),
            caption = sharedRes.localize(engagementLevel.captionKey),
        )
    } else {
        CommunityStatsUi.NewWeek
    }

    return TelemetryStatsDisplayData(
        weekLabel = sharedRes.localize(StringKey.ActivityStatsPlayingTimeWeekLabel),
        totalPlayedMinutes = currentTotalMin,
        headline = locCopy.headline,
        subtext = locCopy.subtext,
        isHighlighted = isHighlighted,
        lastUpdatedText = lastUpdatedText,
        communityStats = communityStats,
    )
}
