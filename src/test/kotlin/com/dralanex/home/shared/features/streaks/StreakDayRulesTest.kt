/*
 * Checks the streak screen's mapping from a Streak to its view data, and the practicedToday check
 * on a learner streak summary. Streak.toStreakViewData(res) takes the known day statuses, freezes,
 * active-day count, streak length and today's practice flag, and yields seven numbered day cells,
 * a title, a subtitle, an illustration and a celebrate flag. The English MemoryResources supply
 * the texts the assertions compare. practicedToday reads the summary's timeline against a fixed
 * clock and the summary's own time zone.
 */
package com.dralanex.home.shared.features.streaks

import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney.StreakSummary
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney.StreakTimelineDayStatus
import com.dralanex.home.shared.features.streaks.domain.Streak
import com.dralanex.home.shared.features.streaks.domain.StreakDayStatus.Active
import com.dralanex.home.shared.features.streaks.domain.StreakDayStatus.Frozen
import com.dralanex.home.shared.features.streaks.domain.StreakDayStatus.Inactive
import com.dralanex.home.shared.features.streaks.domain.practicedToday
import com.dralanex.home.shared.ui.resource.memory.MemoryResources
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The streak screen's rules: the seven-day window, day states and numbers, texts and illustration. */
class StreakDayRulesTest {
    /**
     * English in-memory resources, so title and subtitle can be compared as literal strings.
     */
    private val res = MemoryResources("en")

    /**
     * Reduces each cell to (day number, status, is today), so one list comparison checks all seven
     * cells and their order.
     */
    private fun StreakViewData.cells() = days.map { Triple(it.dayNumber, it.status, it.isCurrentDay) }

    /**
     * Worked numbering: 5 active days come before the known tail, so the first Active is 6, the
     * Frozen day repeats 6, and the next two Actives are 7 and 8. Today is 8, the last known day,
     * because practicedToday is true.
     */
    @Test
    fun aLongStreakPlayedTodayShowsThreeDaysBeforeTodayAndCountsOnlyActiveDays() {
        // Days 7..10 are known (day 8 frozen), 8 active days in all: 5 of them before the known tail.
        val view = Streak(listOf(Active, Frozen, Active, Active), freezesAvailable = 1, activeDayCount = 8,
            currentLength = 10, practicedToday = true).toStreakViewData(res)

        // The window keeps the known days and fills the rest with Inactive future days. Those days
        // keep counting on from today's number: 9, 10, 11.
        assertEquals(
            listOf(Triple(6, Active, false), Triple(6, Frozen, false), Triple(7, Active, false), Triple(8, Active, true),
                Triple(9, Inactive, false), Triple(10, Inactive, false), Triple(11, Inactive, false)),
            view.cells(),
        )
        // The title number is activeDayCount (8), not currentLength (10), so frozen days never
        // raise it.
        assertEquals("Day 8 Streak!", view.title)
        assertEquals("Come back tomorrow to continue your streak", view.subtitle)
        // Practised today with 8 active days gives the mascot illustration, not the generic one
        // asserted in the next test for 3 days.
        assertEquals(StreakIllustrationKind.PlayedTodayMascot, view.illustration)
        assertTrue(view.celebrate)
    }

    /**
     * With only 3 days there is nothing earlier to show, so the window starts at day 1 instead of
     * placing today at a fixed slot.
     */
    @Test
    fun beforePlayingTodayIsTheInactiveDayAfterTheStreakAndAYoungStreakStartsAtDayOne() {
        // Positional arguments are freezesAvailable = 0, then activeDayCount and currentLength of
        // 3, not practised today.
        val view = Streak(listOf(Active, Active, Active), 0, activeDayCount = 3, currentLength = 3, practicedToday = false)
            .toStreakViewData(res)

        // The numbers run 1..7 even though only the first three days are Active: future cells
        // still get numbers.
        assertEquals((1..7).toList(), view.days.map { it.dayNumber })
        assertEquals(listOf(Active, Active, Active, Inactive, Inactive, Inactive, Inactive), view.days.map { it.status })
        // Index 3 is the first Inactive cell. Before practising, today is the day after the
        // streak, not its last active day.
        assertEquals(3, view.days.indexOfFirst { it.isCurrentDay })
        assertEquals("Play today to continue your streak", view.subtitle)
        assertEquals(StreakIllustrationKind.NotPlayedToday, view.illustration)
        // Played today, every third day shows the generic illustration.
        assertEquals(StreakIllustrationKind.PlayedTodayGeneric,
            Streak(listOf(Active, Active, Active), 0, 3, 3, practicedToday = true).toStreakViewData(res).illustration)
    }

    /**
     * Both edge cases have their own title instead of the "Day N Streak!" form.
     */
    @Test
    fun theFirstDayAndNoStreakHaveTheirOwnTexts() {
        // A single Active day practised today is the first-day case: special title and FirstDay
        // illustration.
        val first = Streak(listOf(Active), 0, 1, 1, practicedToday = true).toStreakViewData(res)
        assertEquals("You got your first Streak!", first.title)
        assertEquals(StreakIllustrationKind.FirstDay, first.illustration)

        // An empty status list with zero counts must still produce a full window.
        val none = Streak(emptyList(), 0, 0, 0, practicedToday = false).toStreakViewData(res)
        assertEquals("Play a lesson to start your Streak", none.title)
        // No streak means no celebration.
        assertFalse(none.celebrate)
        // distinct() collapses the cells, so this proves every cell is Inactive without fixing
        // their count.
        assertEquals(listOf(Inactive), none.days.map { it.status }.distinct())
    }

    /**
     * Builds a summary from the empty one, changing only the zone and a timeline made of the given
     * date and status pairs.
     */
    private fun summary(zone: String?, vararg days: Pair<String, StreakTimelineDayStatus>) = StreakSummary.empty.copy(
        currentTimezone = zone,
        streakTimeline = StreakSummary.StreakTimeline(7, days.map { StreakSummary.TimelineDay(it.first, it.second) }),
    )

    /**
     * Fixed clock so "today" does not depend on when the test runs. Its device zone is UTC, and
     * that is the zone used when the summary's zone cannot be used.
     */
    private fun clock(at: String) = object : DateTimeProvider {
        override fun now() = Instant.parse(at)
        override fun currentTimeZone() = TimeZone.UTC
    }

    /**
     * Each assertion changes one thing: the zone, the timeline date or the timeline status.
     */
    @Test
    fun todayIsTheDateInTheStreaksOwnZoneAndOnlyAStreakDayCounts() {
        // One instant that falls on different calendar dates in UTC and in Tokyo (UTC+9).
        val lateUtc = clock("2026-03-01T23:30:00Z")
        // 23:30 UTC is already 2 March in Tokyo.
        assertTrue(summary("Asia/Tokyo", "2026-03-02" to StreakTimelineDayStatus.Streak).practicedToday(lateUtc))
        // The same instant makes 1 March yesterday in Tokyo, so a Streak entry there does not
        // count for today.
        assertFalse(summary("Asia/Tokyo", "2026-03-01" to StreakTimelineDayStatus.Streak).practicedToday(lateUtc))
        // An unknown zone falls back to the device's.
        assertTrue(summary("Nowhere/Else", "2026-03-01" to StreakTimelineDayStatus.Streak).practicedToday(lateUtc))
        // A freeze today, or a date that does not parse, is no practice.
        assertFalse(summary(null, "2026-03-01" to StreakTimelineDayStatus.Freeze).practicedToday(lateUtc))
        // With a null zone the device zone UTC gives 1 March, so only the unparseable date text
        // makes this false.
        assertFalse(summary(null, "1 March" to StreakTimelineDayStatus.Streak).practicedToday(lateUtc))
    }
}
