package com.dralanex.home.shared.features.streaks

import com.dralanex.home.shared.features.streaks.domain.Streak
import com.dralanex.home.shared.features.streaks.domain.StreakDayStatus
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * Screen content delivered through Loaded, paired there with the domain Streak.
 */
data class StreakViewData(
    val days: List<StreakDayViewData>,
    val freezesAvailable: Int,
    val illustration: StreakIllustrationKind,
    val title: String,
    val subtitle: String,
    val freezeExplanation: String,
    val continueLabel: String,
    val celebrate: Boolean,
)

/**
 * Every third active day shows the generic illustration instead of the mascot, e.g. counts 3, 6
 * and 9 but not 4.
 */
private const val GENERIC_ILLUSTRATION_EVERY = 3

/**
 * Convert the [Streak] domain object into a [StreakViewData] ready to render.
 * The view shows a window of seven days that starts up to three days before
 * the current day; the current day is rendered highlighted.
 */
fun Streak.toStreakViewData(sharedRes: SharedRes): StreakViewData {

    // Not having practised today wins over the first-day check, so a one-day streak not yet played
    // today is ongoing, not FirstDay.
    val status = when {
        !practicedToday -> StreakStatus.OngoingNotPlayedToday
        activeDayCount <= 1 -> StreakStatus.FirstDay
        else -> StreakStatus.OngoingPlayedToday
    }

    val illustrationKind = when (status) {
        StreakStatus.FirstDay -> StreakIllustrationKind.FirstDay
        StreakStatus.OngoingNotPlayedToday -> StreakIllustrationKind.NotPlayedToday
        StreakStatus.OngoingPlayedToday ->
            if (activeDayCount % GENERIC_ILLUSTRATION_EVERY == 0) StreakIllustrationKind.PlayedTodayGeneric
            else StreakIllustrationKind.PlayedTodayMascot
    }

    val days = windowedDays()

    val titleKey = when {
        activeDayCount <= 0 -> StringKey.StreakTitleNoStreak
        activeDayCount == 1 -> StringKey.StreakTitle
        else -> StringKey.StreakTitleOngoing
    }
    val subtitleKey = when {
        activeDayCount <= 0 -> StringKey.StreakSubtitleNoStreak
        practicedToday -> StringKey.StreakSubtitle
        else -> StringKey.StreakSubtitleOngoing
    }

    // The title carries a literal {count} placeholder for the active-day count.
    val title = sharedRes.localize(titleKey).replace("{count}", activeDayCount.toString())

    return StreakViewData(
        days = days,
        freezesAvailable = freezesAvailable,
        illustration = illustrationKind,
        title = title,
        subtitle = sharedRes.localize(subtitleKey),
        freezeExplanation = sharedRes.localize(StringKey.StreakFreezeExplanation),
        continueLabel = sharedRes.localize(StringKey.ContinueButton),
        celebrate = activeDayCount > 0,
    )
}

/**
 * Example: currentLength 10, practised today, four entries in days: the first entry is day 7,
 * today is day 10, and the window is days 7 to 13, where 11 to 13 are Inactive.
 */
private fun Streak.windowedDays(): List<StreakDayViewData> {
    // Calendar day of the first entry in [days]; [days] covers the last days up to [currentLength].
    val tailFirstDay = currentLength - days.size + 1

    // Seven days starting up to three days before the current day.
    val todayCalendarDay = currentDayNumber()
    // The window never starts before day 1, so in a young streak today sits earlier than the
    // fourth slot, e.g. today 2 gives days 1 to 7.
    val windowStart = maxOf(1, todayCalendarDay - 3)

    val activeInTail = days.count { it == StreakDayStatus.Active }
    // Active days before the tail are whatever activeDayCount has beyond the active entries in the
    // tail, and never negative.
    val earnedBeforeTail = if (days.size >= currentLength) {
        // [days] covers the whole streak, nothing was earned before it.
        0
    } else {
        (activeDayCount - activeInTail).coerceAtLeast(0)
    }
    val earnedSoFar = activeInTail + earnedBeforeTail

    // Always exactly seven entries.
    return (windowStart until windowStart + Streak.WINDOW_SIZE).map { dayIndex ->
        val status = if (dayIndex > currentLength) {
            StreakDayStatus.Inactive
        } else {
            // Days before the tail have no entry; getOrNull returns null for them and they show as
            // Active.
            days.getOrNull(dayIndex - tailFirstDay) ?: StreakDayStatus.Active
        }
        val earnedDay = earnedDayNumber(
            calendarIndex = dayIndex,
            tailFirstDay = tailFirstDay,
            earnedBeforeTail = earnedBeforeTail,
            earnedSoFar = earnedSoFar,
        )
        StreakDayViewData(
            dayNumber = earnedDay,
            status = status,
            isCurrentDay = dayIndex == todayCalendarDay,
        )
    }
}

/**
 * Example: tail starts at day 7, 5 earned before it, 8 earned so far, currentLength 10: day 12
 * gives 10, day 6 gives 5, day 5 gives 4.
 */
private fun Streak.earnedDayNumber(
    calendarIndex: Int,
    tailFirstDay: Int,
    earnedBeforeTail: Int,
    earnedSoFar: Int,
): Int = when {
    // Days past the streak length continue counting from the days earned so far.
    calendarIndex > currentLength -> earnedSoFar + (calendarIndex - currentLength)
    // A non-active tail entry adds nothing, so it repeats the previous day's number.
    calendarIndex >= tailFirstDay -> {
        // Days covered by [days] add the active days up to and including this one.
        val activeUpTo = days.take(calendarIndex - tailFirstDay + 1)
            .count { it == StreakDayStatus.Active }
        earnedBeforeTail + activeUpTo
    }
    // Days before [days] count backwards from the days earned before it, never below 1.
    else -> maxOf(1, earnedBeforeTail - (tailFirstDay - 1 - calendarIndex))
}

/**
 * Before practising, today is the day after the streak, past currentLength, so it shows Inactive.
 */
private fun Streak.currentDayNumber(): Int =
    if (practicedToday) currentLength else currentLength + 1
