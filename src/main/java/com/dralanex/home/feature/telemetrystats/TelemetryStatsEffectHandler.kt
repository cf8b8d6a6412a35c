/*
 * Turns each telemetry stats effect into a use case call and dispatches an action carrying the
 * result. The factory builds a handler that keeps no state of its own. Because its invoke
 * suspends, each branch dispatches only after its call returns. Failed Wi-Fi and stats lookups
 * become fallback values or result variants instead of being rethrown. Output effects leave
 * through onOutput, and achievements effects go to a child handler whose actions are wrapped
 * before dispatch.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.feature.telemetrystats.achievementsSection.AchievementsSectionEffectHandler
import com.dralanex.home.shared.domain.useCase.learnerJourney.HasStartedNonVideoStepUseCase
import com.dralanex.home.shared.domain.useCase.profile.GetInitialLessonUseCase
import com.dralanex.home.shared.domain.useCase.smp.GetSMPDeviceWiFiStatusUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.GetTelemetryOptOutStatusUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.util.errors.NotFoundException

import kotlin.time.Instant

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

/**
 * Renders a 12-hour clock time for the {time} placeholder; for example, a local time of 23:45
 * becomes "11:45 PM".
 */
private val timeFormatter =
    LocalDateTime.Format {
        amPmHour()
        char(':')
        minute()
        char(' ')
        amPmMarker("AM", "PM")
    }

/**
 * Renders an English abbreviated month and the day of month for the {date} placeholder; for
 * example, 25 December becomes "Dec 25".
 */
private val dateFormatter =
    LocalDateTime.Format {
        monthName(MonthNames.ENGLISH_ABBREVIATED)
        char(' ')
        dayOfMonth()
    }

/**
 * Converts both instants into the same zone and uses the today string only when their local dates
 * match. Otherwise it uses the dated string with both placeholders filled. If a localized string
 * lacks a placeholder, replace leaves it unchanged.
 */
private fun formatLastUpdated(
    lastUpdatedAt: Instant,
    now: Instant,
    tz: TimeZone,
    sharedRes: SharedRes,
): String {
    val time = lastUpdatedAt.toLocalDateTime(tz)
    val nowLocal = now.toLocalDateTime(tz)
    val timeStr = time.format(timeFormatter)
    // Only calendar dates are compared, so an update at 23:50 seen at 00:10 the next day shows the
    // date form.
    return if (time.date == nowLocal.date) {
        sharedRes.localize(StringKey.ActivityStatsUpdatedToday)
            .replace("{time}", timeStr)
    } else {
        sharedRes.localize(StringKey.ActivityStatsUpdatedOnDate)
            .replace("{date}", time.format(dateFormatter))
            .replace("{time}", timeStr)
    }
}

fun createTelemetryStatsEffectHandler(
    getTelemetryStatsUseCase: GetTelemetryStatsUseCase,
    getTelemetryOptOutStatusUseCase: GetTelemetryOptOutStatusUseCase,
    getSMPDeviceWiFiStatusUseCase: GetSMPDeviceWiFiStatusUseCase,
    hasStartedNonVideoStepUseCase: HasStartedNonVideoStepUseCase,
    getInitialLessonUseCase: GetInitialLessonUseCase,
    dateTimeProvider: DateTimeProvider,
    sharedRes: SharedRes,
    achievementsSectionEffectHandler: AchievementsSectionEffectHandler,
    onOutput: (TelemetryStatsOutput) -> Unit,
): EffectHandler<TelemetryStatsAction, TelemetryStatsEffect> =
    object : EffectHandler<TelemetryStatsAction, TelemetryStatsEffect> {
        override suspend fun invoke(
            effect: TelemetryStatsEffect,
            dispatch: (TelemetryStatsAction) -> Unit,
        ) {
            // The when covers every subtype of the sealed effect class, so an effect added without
            // a branch here fails to compile.
            when (effect) {
                is TelemetryStatsEffect.Output -> onOutput(effect.output)
                TelemetryStatsEffect.FetchStartLessonInfo -> {
                    // Destructuring is positional: the first component is the course id, the second
                    // the lesson id.
                    val (recentCourseId, recentLessonId) = getInitialLessonUseCase()
                    dispatch(
                        TelemetryStatsAction.StartLessonInfoFetched(
                            courseId = recentCourseId,
                            lessonId = recentLessonId,
                        ),
                    )
                }

                TelemetryStatsEffect.CheckEmptyState -> {
                    val hasCompleted = hasStartedNonVideoStepUseCase()
                    dispatch(TelemetryStatsAction.EmptyStateChecked(hasStartedNonVideoStep = hasCompleted))
                }

                TelemetryStatsEffect.CheckWifiStatus -> {
                    // Both branches dispatch, so each returned Result yields exactly one
                    // WifiStatusFetched action.
                    getSMPDeviceWiFiStatusUseCase()
                        .onSuccess { dispatch(TelemetryStatsAction.WifiStatusFetched(it)) }
                        // Fall back to true when the status lookup fails
                        .onFailure { dispatch(TelemetryStatsAction.WifiStatusFetched(true)) }
                }

                // Unlike the Wi-Fi and stats branches, this lookup is not wrapped in onSuccess or
                // onFailure; its value goes straight into the action.
                TelemetryStatsEffect.CheckUserStatus -> {
                    dispatch(
                        TelemetryStatsAction.UserStatusFetched(
                            isOptedOut = getTelemetryOptOutStatusUseCase(),
                        ),
                    )
                }

                TelemetryStatsEffect.FetchTelemetryStats -> {
                    getTelemetryStatsUseCase()
                        .onSuccess { stats ->
                            val result = when {
                                // Stats with no recorded activity give NoDataYet, the same result
                                // as a NotFoundException, and no date is formatted for them.
                                !stats.hasRecordedActivity() -> TelemetryStatsTelemetryResult.NoDataYet
                                else -> {
                                    val formattedLastUpdated = formatLastUpdated(
                                        lastUpdatedAt = stats.lastUpdatedAt,
                                        now = dateTimeProvider.now(),
                                        tz = dateTimeProvider.currentTimeZone(),
                                        sharedRes = sharedRes,
                                    )
                                    // The label is left empty; the shown values come from
                                    // toDisplayData and the formatted last-updated text.
                                    TelemetryStatsTelemetryResult.Success(
                                        data = stats.toDisplayData(sharedRes, formattedLastUpdated),
                                        label = "",
                                    )
                                }
                            }
                            dispatch(TelemetryStatsAction.TelemetryStatsFetched(result))
                        }
                        .onFailure { error ->
                            val result = when (error) {
                                is NotFoundException -> TelemetryStatsTelemetryResult.NoDataYet

                                else -> TelemetryStatsTelemetryResult.Failure(
                                    message = error.message ?: sharedRes.localize(StringKey.ErrorViewTitle),
                                    errorKind = error::class.simpleName ?: "Unknown",
                                )
                            }
                            // An error without a message falls back to the localized error title.
                            // The kind falls back to "Unknown" when the error's class has no
                            // simple name, as with anonymous classes.
                            dispatch(TelemetryStatsAction.TelemetryStatsFetched(result))
                        }
                }

                is TelemetryStatsEffect.AchievementsSection -> {
                    // The child handler gets a dispatch that wraps each of its actions in
                    // AchievementsSection, so they reach this handler's dispatch.
                    achievementsSectionEffectHandler.handle(effect.effect) { childAction ->
                        dispatch(TelemetryStatsAction.AchievementsSection(childAction))
                    }
                }
            }
        }
    }
