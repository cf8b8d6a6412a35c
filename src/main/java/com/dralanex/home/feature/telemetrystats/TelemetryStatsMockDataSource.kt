/*
 * Supplies fixed preview states for the telemetry stats screen. A table of raw TelemetryStats
 * models, each tagged with a scenario label, is turned into Ready content by toDisplayData, using
 * one shared English MemoryResources and a fixed update text. Hand-built Error, OptedOut, Offline,
 * Loading, empty and syncing states join them. Every preview that shows achievements reuses one
 * sample list wrapped in a Ready achievements section. Nothing here is changed after
 * initialization, so callers may ask for the states in any order.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.feature.telemetrystats.achievementsSection.AchievementsSectionState
import com.dralanex.home.feature.telemetrystats.achievementsSection.AchievementsSectionStatus
import com.dralanex.home.shared.domain.useCase.achievements.Achievement
import com.dralanex.home.shared.domain.useCase.achievements.LearnerAchievement
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.resource.memory.MemoryResources
import kotlin.time.Instant

/**
 * Being a Kotlin object, the tables below are built once, on first access, and are shared by every
 * caller.
 */
object TelemetryStatsMockDataSource {

    /**
     * Fixed English resources for preview-only labels.
     */
    private val previewRes = MemoryResources("en")

    /**
     * Pairs a raw model with the text that getAllPreviewStates copies into scenarioLabel. The
     * label is not derived from the model, so its minute totals must be kept in step with the Day
     * values by hand.
     */
    data class MockResult(
        val model: TelemetryStats,
        val label: String,
    )

    /**
     * Entries are ordered by current-week volume, then by previous-week shape. That shape is null
     * for a new user, Week(19, emptyList()) for a returning user with no activity, then a smaller
     * or larger total. Labels state the sums of the Day values: entry 15 has 15f+15f+15f = 45 this
     * week against 30f+25f+25f = 80 last week. Every previous week is numbered 19, one below the
     * current 20. The last three entries add a third Week argument that the labels read as a
     * percentile: 0.3f as TOP 70%, 0.75f as TOP 20% and 0.98f as TOP 2%.
     */
    private val mockResponses = listOf(
        // ── Current week: no stats ───────────────────────────────────────────
        MockResult(TelemetryStats(Instant.parse("2026-05-13T10:30:00Z"), 3, TelemetryStats.Week(0, emptyList()), null), "01/20 · CW: no stats | PW: new user (not implemented yet)"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T11:30:00Z"), 3, TelemetryStats.Week(20, emptyList()), TelemetryStats.Week(19, emptyList())), "02/20 · CW: no stats | PW: returning, no activity"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T03:00:00Z"), 3, TelemetryStats.Week(20, emptyList()), TelemetryStats.Week(19, listOf(TelemetryStats.Day("2026-05-05", 30f)))), "03/20 · CW: no stats | PW: had activity (30min)"),
        // ── Current week: 1 stat ─────────────────────────────────────────────
        MockResult(TelemetryStats(Instant.parse("2026-05-13T04:00:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 10f))), null), "04/20 · CW: 1 stat low (10min) | PW: new user"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T05:00:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 10f))), TelemetryStats.Week(19, emptyList())), "05/20 · CW: 1 stat low (10min) | PW: returning, no activity"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T06:00:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 10f))), TelemetryStats.Week(19, listOf(TelemetryStats.Day("2026-05-06", 5f)))), "06/20 · CW: 1 stat low (10min) | PW: less (5min)"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T07:00:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 10f))), TelemetryStats.Week(19, listOf(TelemetryStats.Day("2026-05-04", 25f)))), "07/20 · CW: 1 stat low (10min) | PW: more (25min)"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T08:00:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-12", 30f))), null), "08/20 · CW: 1 stat ok (30min) | PW: new user"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T09:00:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-12", 30f))), TelemetryStats.Week(19, emptyList())), "09/20 · CW: 1 stat ok (30min) | PW: returning, no activity"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T10:00:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-12", 30f))), TelemetryStats.Week(19, listOf(TelemetryStats.Day("2026-05-05", 15f)))), "10/20 · CW: 1 stat ok (30min) | PW: less (15min)"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T11:00:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-12", 30f))), TelemetryStats.Week(19, listOf(TelemetryStats.Day("2026-05-04", 20f), TelemetryStats.Day("2026-05-06", 30f)))), "11/20 · CW: 1 stat ok (30min) | PW: more (50min)"),
        // ── Current week: 3 stats, low ───────────────────────────────────────
        MockResult(TelemetryStats(Instant.parse("2026-05-13T12:00:00Z"), 6, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 15f), TelemetryStats.Day("2026-05-13", 15f), TelemetryStats.Day("2026-05-15", 15f))), null), "12/20 · CW: 3 stats low (45min) | PW: new user"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T13:00:00Z"), 6, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 15f), TelemetryStats.Day("2026-05-13", 15f), TelemetryStats.Day("2026-05-15", 15f))), TelemetryStats.Week(19, emptyList())), "13/20 · CW: 3 stats low (45min) | PW: returning, no activity"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T14:00:00Z"), 6, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 15f), TelemetryStats.Day("2026-05-13", 15f), TelemetryStats.Day("2026-05-15", 15f))), TelemetryStats.Week(19, listOf(TelemetryStats.Day("2026-05-05", 20f)))), "14/20 · CW: 3 stats low (45min) | PW: less (20min)"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T15:00:00Z"), 6, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 15f), TelemetryStats.Day("2026-05-13", 15f), TelemetryStats.Day("2026-05-15", 15f))), TelemetryStats.Week(19, listOf(TelemetryStats.Day("2026-05-04", 30f), TelemetryStats.Day("2026-05-06", 25f), TelemetryStats.Day("2026-05-08", 25f)))), "15/20 · CW: 3 stats low (45min) | PW: more (80min)"),
        // ── Current week: 3 stats, ok ────────────────────────────────────────
        MockResult(TelemetryStats(Instant.parse("2026-05-13T16:00:00Z"), 7, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 30f), TelemetryStats.Day("2026-05-13", 30f), TelemetryStats.Day("2026-05-15", 30f))), null), "16/20 · CW: 3 stats ok (90min) | PW: new user"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T17:00:00Z"), 7, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 30f), TelemetryStats.Day("2026-05-13", 30f), TelemetryStats.Day("2026-05-15", 30f))), TelemetryStats.Week(19, emptyList())), "17/20 · CW: 3 stats ok (90min) | PW: returning, no activity"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T18:00:00Z"), 7, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 30f), TelemetryStats.Day("2026-05-13", 30f), TelemetryStats.Day("2026-05-15", 30f))), TelemetryStats.Week(19, listOf(TelemetryStats.Day("2026-05-05", 25f), TelemetryStats.Day("2026-05-07", 25f)))), "18/20 · CW: 3 stats ok (90min) | PW: less (50min)"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T19:00:00Z"), 7, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 30f), TelemetryStats.Day("2026-05-13", 30f), TelemetryStats.Day("2026-05-15", 30f))), TelemetryStats.Week(19, listOf(TelemetryStats.Day("2026-05-04", 40f), TelemetryStats.Day("2026-05-06", 40f), TelemetryStats.Day("2026-05-08", 40f)))), "19/20 · CW: 3 stats ok (90min) | PW: more (120min)"),
        // ── Community percentile placements ──────────────────────────────────
        MockResult(TelemetryStats(Instant.parse("2026-05-13T10:30:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 20f)), 0.3f), null), "Community · Occasional tier (30th percentile → TOP 70%)"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T10:30:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 45f), TelemetryStats.Day("2026-05-13", 45f)), 0.75f), null), "Community · Regular tier (75th percentile → TOP 20%)"),
        MockResult(TelemetryStats(Instant.parse("2026-05-13T10:30:00Z"), 3, TelemetryStats.Week(20, listOf(TelemetryStats.Day("2026-05-11", 90f), TelemetryStats.Day("2026-05-13", 90f), TelemetryStats.Day("2026-05-15", 90f)), 0.98f), null), "Community · Dedicated tier (98th percentile → TOP 2%)"),
    )

    /**
     * Each mock result becomes a Ready state with the sample achievements. Every entry gets the
     * same literal update text, whatever its lastUpdatedAt. Four non-Ready states follow: two
     * IOException errors, OptedOut and Offline. These pass no achievementsSection and fall back to
     * the constructor default. The list therefore has 22 + 4 = 26 entries, with the Ready ones
     * first.
     */
    fun getAllPreviewStates(): List<TelemetryStatsState> = mockResponses.map { result ->
        TelemetryStatsState(
            content = TelemetryStatsContent.Ready(
                result.model.toDisplayData(previewRes, "Updated today at 10:30 AM"),
            ),
            scenarioLabel = result.label,
            achievementsSection = sampleAchievementsState,
        )
    } + listOf(
        TelemetryStatsState(
            content = TelemetryStatsContent.Error(
                message = "Network error: connection timed out",
                errorKind = "IOException",
            ),
            scenarioLabel = "20/22 · Stats fetch network error",
        ),
        TelemetryStatsState(
            content = TelemetryStatsContent.Error(
                message = "Status check network error: connection timed out",
                errorKind = "IOException",
            ),
            scenarioLabel = "21/23 · Status check network error",
        ),
        TelemetryStatsState(
            content = TelemetryStatsContent.OptedOut,
            scenarioLabel = "22/23 · Opted out (ANONYMIZE)",
        ),
        TelemetryStatsState(
            content = TelemetryStatsContent.Offline,
            scenarioLabel = "23/23 · Piano offline (no Wi-Fi)",
        ),
    )

    /**
     * Five achievements, the first two earned and the last three not, so previews show both
     * states. Each Achievement takes a numeric id, a hyphenated key, two display strings and an
     * empty final string.
     */
    val sampleAchievements = listOf(
        LearnerAchievement(
            achievement = Achievement(1, "first-step", "Step Completed", "First Step", ""),
            isEarned = true,
        ),
        LearnerAchievement(
            achievement = Achievement(2, "first-lesson", "Lesson Completed", "First Lesson", ""),
            isEarned = true,
        ),
        LearnerAchievement(
            achievement = Achievement(3, "first-course", "1 Course Completed", "First Course", ""),
            isEarned = false,
        ),
        LearnerAchievement(
            achievement = Achievement(4, "first-song", "First Song Played", "First Song", ""),
            isEarned = false,
        ),
        LearnerAchievement(
            achievement = Achievement(5, "weekly-hero", "7-Day Streak", "Weekly Hero", ""),
            isEarned = false,
        ),
    )

    /**
     * A single instance shared by the Ready previews, the Offline preview and the ready-offline
     * preview, so all of them hold the same object.
     */
    val sampleAchievementsState = AchievementsSectionState(
        status = AchievementsSectionStatus.Ready(sampleAchievements),
    )

    /**
     * Declared as a getter, so each read builds a new state. It sets only content and leaves every
     * other field at its default.
     */
    val loadingPreviewState: TelemetryStatsState get() = TelemetryStatsState(content = TelemetryStatsContent.Loading)

    /**
     * English shortcut. It reuses previewRes and the fixed English update text instead of a
     * localized one.
     */
    fun getComparisonPreviewState(): TelemetryStatsState = localizedComparisonPreviewState("en")

    /**
     * Builds the Regular tier scenario for one locale: two 45f days (90 in total), percentile
     * value 0.75f and no previous week. It then strips the celebratory emoji, so the headline and
     * a Ranked community caption carry none, whatever the locale.
     */
    fun localizedComparisonPreviewState(locale: String): TelemetryStatsState {
        // Avoids building a second English resource set. Any other locale string, including a
        // different casing such as "EN", creates a new MemoryResources on each call.
        val res = if (locale == "en") previewRes else MemoryResources(locale)
        // For non-English locales the update text comes from the localized
        // ActivityStatsUpdatedToday string, with its {time} placeholder replaced by the 24-hour
        // "10:30". English keeps the literal "10:30 AM" text. If the localized string has no
        // {time}, replace leaves it unchanged.
        return TelemetryStatsState(
            content = TelemetryStatsContent.Ready(
                TelemetryStats(
                    lastUpdatedAt = Instant.parse("2026-05-13T10:30:00Z"),
                    currentDayOfWeek = 3,
                    currentWeek = TelemetryStats.Week(
                        20,
                        listOf(TelemetryStats.Day("2026-05-11", 45f), TelemetryStats.Day("2026-05-13", 45f)),
                        0.75f,
                    ),
                    previousWeek = null,
                ).toDisplayData(
                    res,
                    if (locale == "en") "Updated today at 10:30 AM" else res.localize(StringKey.ActivityStatsUpdatedToday).replace("{time}", "10:30"),
                ).withoutCelebratoryEmoji(),
            ),
            scenarioLabel = "Community · Regular tier",
        )
    }

    /**
     * Carries only content and label, so achievements and the offline flag stay at their defaults.
     */
    fun getEmptyNoLessonStartedPreviewState(): TelemetryStatsState = TelemetryStatsState(
        content = TelemetryStatsContent.EmptyNoLessonStarted,
        scenarioLabel = "No lesson started yet",
    )

    /**
     * Same shape as the empty preview, differing only in content and label.
     */
    fun getSyncingFirstSessionPreviewState(): TelemetryStatsState = TelemetryStatsState(
        content = TelemetryStatsContent.SyncingFirstSession,
        scenarioLabel = "Stats syncing (first session)",
    )

    /**
     * Offline with no data: content is Offline, yet achievements are supplied and isOfflineMode is
     * set. The Offline entry in getAllPreviewStates sets neither.
     */
    fun getOfflinePreviewState(): TelemetryStatsState = TelemetryStatsState(
        content = TelemetryStatsContent.Offline,
        scenarioLabel = "Piano offline (no data)",
        achievementsSection = sampleAchievementsState,
        isOfflineMode = true,
    )

    /**
     * Keeps the Ready English comparison content, with its emoji already stripped. It overlays
     * only the label, the achievements and the offline flag, so it pairs Ready stats with offline
     * mode.
     */
    fun getReadyOfflinePreviewState(): TelemetryStatsState = getComparisonPreviewState().copy(
        scenarioLabel = "Ready · piano offline",
        achievementsSection = sampleAchievementsState,
        isOfflineMode = true,
    )

    /**
     * New-week case: the third Week argument is passed as null, where the community entries pass a
     * percentile, and the week holds a single 15f day. It uses previewRes and the English update
     * text, and withoutCelebratoryEmoji is not applied, unlike the comparison preview.
     */
    fun getComparisonResetPreviewState(): TelemetryStatsState = TelemetryStatsState(
        content = TelemetryStatsContent.Ready(
            TelemetryStats(
                lastUpdatedAt = Instant.parse("2026-05-13T10:30:00Z"),
                currentDayOfWeek = 3,
                currentWeek = TelemetryStats.Week(
                    20,
                    listOf(TelemetryStats.Day("2026-05-11", 15f)),
                    null,
                ),
                previousWeek = null,
            ).toDisplayData(previewRes, "Updated today at 10:30 AM"),
        ),
        scenarioLabel = "Community · New week (reset)",
    )
}
