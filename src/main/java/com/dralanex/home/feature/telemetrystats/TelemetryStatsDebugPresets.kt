/*
 * Builds fixed TelemetryStats fixtures: weekWith puts all minutes on one current-week day,
 * multiSessionWeekWith splits them over three days, and noActivityYet leaves the current week
 * empty with no previous week. All of them share the same anchor instant and current day of week
 * 3. presets wraps five fixtures with a key and label, byKey finds one by key, and customWeek
 * derives the percentile from the minutes.
 */
package com.dralanex.home.feature.telemetrystats

import kotlin.time.Instant

/**
 * Canonical minute values exposed by the debug-menu presets.
 */
object TelemetryStatsDebugPresets {
    const val LOW_MINUTES = 10

    const val HIGH_MINUTES = 90

    /**
     * The exceeding preset splits this three ways, so each of its days holds 50 minutes.
     */
    const val EXCEEDING_MINUTES = 150

    /**
     * The previous week is numbered one below the current week in every fixture that has one.
     */
    private const val PREVIOUS_WEEK = 19

    private const val CURRENT_WEEK = 20

    /**
     * Fixed anchor instant used by all presets. 13 May 2026 is a Wednesday.
     */
    private val referenceInstant = Instant.parse("2026-05-13T10:30:00Z")

    /** [communityPercentile] is dropped when [minutes] is not positive. */
    fun weekWith(
        minutes: Float,
        communityPercentile: Float? = null,
    ): TelemetryStats {
        // Zero or negative minutes give an empty day list, as in the no_stats preset's
        // weekWith(0f).
        val daysCurrent =
            when {
                minutes <= 0f -> emptyList()
                else ->
                    listOf(
                        TelemetryStats.Day(date = "2026-05-11", playedTimeMin = minutes),
                    )
            }
        // The percentile follows the same test, so weekWith(0f, 0.5f) still yields a null
        // percentile.
        val server =
            when {
                minutes <= 0f -> null
                else -> communityPercentile
            }
        // Every fixture from weekWith carries a previous week with one 30-minute day, whatever
        // minutes are given.
        return TelemetryStats(
            lastUpdatedAt = referenceInstant,
            currentDayOfWeek = 3,
            currentWeek =
                TelemetryStats.Week(
                    weekNumber = CURRENT_WEEK,
                    days = daysCurrent,
                    communityPercentile = server,
                ),
            previousWeek =
                TelemetryStats.Week(
                    weekNumber = PREVIOUS_WEEK,
                    days = listOf(TelemetryStats.Day(date = "2026-05-04", playedTimeMin = 30f)),
                    communityPercentile = null,
                ),
        )
    }

    /**
     * Distributes [minutes] evenly across 3 separate calendar days.
     */
    fun multiSessionWeekWith(
        minutes: Float,
        communityPercentile: Float? = null,
    ): TelemetryStats {
        // Each day gets minutes / 3, so 150f gives 50f per day; unlike weekWith, non-positive
        // minutes still produce three days and the percentile is kept.
        val days =
            listOf("2026-05-11", "2026-05-12", "2026-05-13").map { date ->
                TelemetryStats.Day(date = date, playedTimeMin = minutes / 3f)
            }
        return TelemetryStats(
            lastUpdatedAt = referenceInstant,
            currentDayOfWeek = 3,
            currentWeek =
                TelemetryStats.Week(
                    weekNumber = CURRENT_WEEK,
                    days = days,
                    communityPercentile = communityPercentile,
                ),
            previousWeek =
                TelemetryStats.Week(
                    weekNumber = PREVIOUS_WEEK,
                    days = listOf(TelemetryStats.Day(date = "2026-05-04", playedTimeMin = 30f)),
                    communityPercentile = null,
                ),
        )
    }

    /**
     * Returns a [TelemetryStats] where the current week has no days and no percentile, and there
     * is no previous week.
     */
    fun noActivityYet(): TelemetryStats =
        TelemetryStats(
            lastUpdatedAt = referenceInstant,
            currentDayOfWeek = 3,
            currentWeek =
                TelemetryStats.Week(
                    weekNumber = CURRENT_WEEK,
                    days = emptyList(),
                    communityPercentile = null,
                ),
            previousWeek = null,
        )

    /**
     * This list is built during object initialization by calling the builders above, so it reads
     * referenceInstant, which is declared earlier and already set; no_stats differs from syncing
     * by having a previous week.
     */
    val presets: List<Preset> =
        listOf(
            Preset(
                key = "no_stats",
                label = "No stats",
                model = weekWith(0f),
            ),
            Preset(
                key = "syncing",
                label = "Syncing (first session)",
                model = noActivityYet(),
            ),
            Preset(
                key = "low",
                label = "Low (${LOW_MINUTES} min)",
                model = weekWith(LOW_MINUTES.toFloat(), communityPercentile = LOW_PERCENTILE),
            ),
            Preset(
                key = "high",
                label = "High (${HIGH_MINUTES} min)",
                model = weekWith(HIGH_MINUTES.toFloat(), communityPercentile = HIGH_PERCENTILE),
            ),
            Preset(
                key = "exceeding",
                label = "Exceeding ($EXCEEDING_MINUTES min, 3 sessions)",
                model =
                    multiSessionWeekWith(
                        EXCEEDING_MINUTES.toFloat(),
                        communityPercentile = HIGH_PERCENTILE,
                    ),
            ),
        )

    /**
     * The percentile is minutes / 120 clamped to 0.05..0.99, so 60f gives 0.5, 150f gives 0.99 and
     * 3f gives 0.05; for zero or negative minutes weekWith then drops it.
     */
    fun customWeek(minutes: Float): TelemetryStats =
        weekWith(minutes, (minutes / MINUTES_FOR_TOP_TIER).coerceIn(0.05f, 0.99f))

    /**
     * Returns null for an unknown key; the keys are distinct, so at most one preset matches.
     */
    fun byKey(key: String): Preset? = presets.firstOrNull { it.key == key }

    /** Community percentile used by the high and exceeding presets. */
    private const val HIGH_PERCENTILE: Float = 0.92f

    /** Community percentile used by the low preset. */
    private const val LOW_PERCENTILE: Float = 0.30f

    /** Minutes that map to the top percentile in [customWeek]. */
    private const val MINUTES_FOR_TOP_TIER: Float = 120f

    data class Preset(
        val key: String,
        val label: String,
        val model: TelemetryStats,
    )
}
