/*
 * Returns true when the timeline has a Streak day dated today in the learner's stored time zone.
 */
@file:JvmName("GetStreakHomeEntryUseCaseKt")

package com.dralanex.home.shared.features.streaks.domain

import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun LearnerJourney.StreakSummary.practicedToday(dateTimeProvider: DateTimeProvider): Boolean {
    // Falls back to the provider's time zone when the stored one is missing or invalid
    val timeZone =
        currentTimezone?.let { timezone ->
            runCatching { TimeZone.of(timezone) }.getOrNull() ?: dateTimeProvider.currentTimeZone()
        } ?: dateTimeProvider.currentTimeZone()
    // At 23:30 UTC, a zone two hours ahead already gives the next date.
    val today = dateTimeProvider.now().toLocalDateTime(timeZone).date

    // Freeze days never count, dates that fail to parse simply don't match, and an empty timeline
    // yields false.
    return streakTimeline.days.any { day ->
        day.status == LearnerJourney.StreakTimelineDayStatus.Streak &&
            runCatching { LocalDate.parse(day.date) }.getOrNull() == today
    }
}
