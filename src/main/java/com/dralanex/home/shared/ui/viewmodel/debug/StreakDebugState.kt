package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.domain.useCase.learnerJourney.FakeStreakParams
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

/** How far above a positive streak a seeded higher record sits. */
private const val LONGEST_ABOVE = 25

/** The seeded record for a broken streak when [StreakDebugState.hasHigherRecord] is set. */
private const val BROKEN_HIGHER_RECORD = 30

/** At most this many trailing days are assumed frozen. */
private const val MAX_TRAILING_FREEZES = 2

/** Number of tiles in the trailing strip. */
private const val TRAILING_TILE_COUNT = 4

/**
 * Immutable state for the streak-tuning dev card.
 *
 * The streak itself is defined by [timezone] calendar days: by default a five-day
 * streak that ends today. A submit writes that inclusive span ending today (or
 * yesterday).
 *
 * @property streakLength inclusive streak length, `0` = broken. Floored at `0`.
 * @property freezesAvailable freezes in the bank.
 * @property hasHigherRecord when true the seeded longest streak sits 25 above a positive
 *   streak, or at 30 for a broken one.
 * @property timezone IANA zone id passed along with the fake-streak params.
 * @property endingToday whether the seeded streak includes today. Defaults to `true`.
 */
data class StreakDebugState(
    val streakLength: Int = 5,
    val freezesAvailable: Int = 2,
    val hasHigherRecord: Boolean = false,
    val timezone: String = DEFAULT_TIMEZONE,
    val endingToday: Boolean = true,
    // ISO date string for today, threaded in by the ViewModel. Anchors the tiles' dates
    // and the Today/Yesterday markers.
    val todayIso: String? = null,
    val isSubmitting: Boolean = false,
    // What the last action did (or why it failed).
    val statusLabel: String = "",
    val statusKind: StreakDebugStatusKind = StreakDebugStatusKind.Idle,
    // The server's actual freeze-adjusted days. When non-null it takes precedence over
    // the assumed layout below, so the tiles show the real state.
    val appliedTimeline: List<StreakDebugAppliedDay>? = null,
) {

    /** Zero-length streak is rendered as a broken streak. */
    val isBroken: Boolean get() = streakLength <= 0

    /**
     * The record to seed: the streak itself, or 25 above it when
     * [hasHigherRecord] is set. A broken streak seeds 30 with [hasHigherRecord], else 0.
     */
    val recordDays: Int
        get() = when {
            // A broken streak ignores its length. The record is 30 with the flag set, else 0.
            isBroken -> if (hasHigherRecord) BROKEN_HIGHER_RECORD else 0
            // For example, a 5-day streak with the flag set seeds a record of 30.
            hasHigherRecord -> streakLength + LONGEST_ABOVE
            else -> streakLength
        }

    /**
     * The 4 trailing tiles, oldest to newest (last = today). When the [appliedTimeline]
     * was hydrated from the server, renders its freeze-adjusted days by date. Otherwise
     * falls back to an assumption-based layout derived from the spare freezes.
     *
     * Tile dates are derived from each tile's own position (last = [todayIso]); a
     * malformed or missing [todayIso] leaves the labels empty and no tile marked as
     * today or yesterday.
     */
    val dayViews: List<StreakDebugDayView>
        get() {
            // A malformed date gives null instead of throwing, so the card still renders.
            val today = todayIso?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            // A hydrated timeline wins even when it is empty, which renders all tiles Empty rather
            // than the assumed layout.
            appliedTimeline?.let { return appliedViews(applied = it, today = today) }
            return plannedViews(today = today)
        }

    /** Trailing freezes assumed from how many the tester already spent. If they spent
     * more than the two trailing days (drift), only the trailing two can render frozen. */
    private val assumedTrailingFrozen: Int
        get() = if (isBroken) 0 else (MAX_TRAILING_FREEZES - freezesAvailable).coerceIn(0, MAX_TRAILING_FREEZES)

    /**
     * Whether the strip is showing the ASSUMED freeze layout rather than the server's
     * real one — this applies only when no applied timeline was hydrated.
     */
    val showsAssumedFrozen: Boolean get() = appliedTimeline == null && assumedTrailingFrozen > 0

    /** Lays the [applied] timeline across the tiles (last = today) by absolute date. */
    private fun appliedViews(applied: List<StreakDebugAppliedDay>, today: LocalDate?): List<StreakDebugDayView> {
        // Entries whose date does not parse are dropped, and for a repeated date the later entry
        // wins.
        val byDate = applied.mapNotNull { day -> parseStreakDate(day.dateIso)?.let { it to day } }.toMap()
        // Counting down from 3 to 0 days ago yields the tiles oldest first, ending with today.
        return (TRAILING_TILE_COUNT - 1 downTo 0).map { daysAgo ->
            val date = today?.minus(daysAgo, DateTimeUnit.DAY)
            // Without a known today no date can be matched, so every applied tile is Empty.
            val day = date?.let { byDate[it] }
            val kind = when {
                day == null -> StreakDebugDayKind.Empty
                day.frozen -> StreakDebugDayKind.Frozen
                else -> StreakDebugDayKind.Lit
            }
            dayView(today = today, daysAgo = daysAgo, kind = kind)
        }
    }

    /**
     * Lays the trailing window out from the seeded planning inputs (the pre-hydrate /
     * assumed case). The newest seeded tile is yesterday when the seed does not include
     * today; today's tile is seeded only when [endingToday] is `true`.
     */
    private fun plannedViews(today: LocalDate?): List<StreakDebugDayView> {
        // Frozen days extend the streak rather than replace lit ones. For example, a length of 3
        // with 0 freezes banked assumes 2 frozen, so 5 seeded days: tiles read Lit, Lit, Frozen,
        // Frozen.
        val streakDays = if (isBroken) 0 else streakLength + assumedTrailingFrozen
        // When the seed ends yesterday, every tile shifts one day older, so today's tile gets
        // index -1 and stays Empty.
        val firstSeededTile = if (endingToday) 0 else 1
        return (TRAILING_TILE_COUNT - 1 downTo 0).map { daysAgo ->
            val displayIndex = daysAgo - firstSeededTile
            val kind = when {
                // Tiles newer than the seed's end or older than its first day are Empty.
                displayIndex < 0 || displayIndex >= streakDays -> StreakDebugDayKind.Empty
                // Frozen days are the most recent seeded ones.
                displayIndex < assumedTrailingFrozen -> StreakDebugDayKind.Frozen
                else -> StreakDebugDayKind.Lit
            }
            dayView(today = today, daysAgo = daysAgo, kind = kind)
        }
    }

    /** Lays the tiles out with a kind chosen per date (null when [today] is unknown). */
    private fun windowView(
        today: LocalDate?,
        kindFor: (LocalDate?) -> StreakDebugDayKind,
    ): List<StreakDebugDayView> =
        (TRAILING_TILE_COUNT - 1 downTo 0).map { daysAgo ->
            dayView(today = today, daysAgo = daysAgo, kind = kindFor(today?.minus(daysAgo, DateTimeUnit.DAY)))
        }

    /** Builds one tile: a `daysAgo` back from [today] (no label when [today] is unknown)
     * rendered as a `D.M` date, the last called Today, the one before it Yesterday,
     * earlier ones none. */
    private fun dayView(today: LocalDate?, daysAgo: Int, kind: StreakDebugDayKind): StreakDebugDayView {
        val date = today?.minus(daysAgo, DateTimeUnit.DAY)
        val relative = when {
            today == null -> StreakDayRelative.None
            // Relative markers follow position only, so today's tile is marked Today even when it
            // is Empty.
            daysAgo == 0 -> StreakDayRelative.Today
            daysAgo == 1 -> StreakDayRelative.Yesterday
            else -> StreakDayRelative.None
        }
        // Index 0 is the oldest tile and 3 is today. Day 5 of month 3 is labelled "5.3".
        return StreakDebugDayView(index = TRAILING_TILE_COUNT - 1 - daysAgo, kind = kind, dateLabel = date?.euLabel().orEmpty(), relative = relative)
    }

    /** European day + month number — `D.M` with no zero-padding. (`monthNumber` is the
     * 1..12 calendar month.) */
    private fun LocalDate.euLabel() = "$dayOfMonth.$monthNumber"

    /** Assembles the fake-data params from a dev-card state. */
    fun toParams(): FakeStreakParams = FakeStreakParams(
        state = if (isBroken) "broken" else "active",
        activeDayCount = streakLength.coerceAtLeast(0),
        freezesAvailable = freezesAvailable,
        longestActiveDayCount = recordDays,
        timezone = timezone,
        endingToday = endingToday,
    )
}
