package com.dralanex.home.shared.entity.learnerJourney

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

private const val MAX_EVENTS_TO_PRINT = 5

fun List<LearnerJourneyEvent>.toShortString(): String {
    return "List<LearnerJourneyEvent>(" +
        "size:${this.size}," +
        "last:${this.takeLast(MAX_EVENTS_TO_PRINT)}" +
        ")"
}

/**
 * Visible only strictly inside start and finish, e.g. 0.5 yes, 0 and 1 no.
 */
fun Float.isProgressVisible() = this in 0.01..0.99

/**
 * Unified immutable model for a learner's entire learning journey.
 *
 * This model represents the learner's saved progress across all course content,
 * including courses, lessons, steps, favorites, streaks, achievements,
 * assessment review state, and synchronization timestamps.
 */
@Serializable
data class LearnerJourney(
    val progress: Progress = Progress(),
    val favoriteLessons: FavoriteLessons = FavoriteLessons(),
    val streakSummary: StreakSummary = StreakSummary.empty,
    val earnedAchievements: EarnedAchievements = EarnedAchievements.empty,
    @Contextual
    val lastSyncedAt: Instant? = null
) {

    /**
     * Captures progress data for a course: its id and status.
     */
    @Serializable
    data class Course(
        val id: Int,
        val status: ContentStatus = ContentStatus()
    )

    /**
     * Captures progress data for a lesson: its id and status.
     */
    @Serializable
    data class Lesson(
        val id: Int,
        val status: ContentStatus = ContentStatus()
    )

    /**
     * Captures progress data for a lesson step: its id, owning lesson and status.
     */
    @Serializable
    data class Step(
        val id: Int,
        val lessonId: Int,
        val status: ContentStatus = ContentStatus()
    )

    /**
     * Records whether a lesson-level assessment was reviewed; [reviewedAt] is set
     * once it has been reviewed.
     */
    @Serializable
    data class LessonAssessment(
        val lessonId: Int,
        @Contextual
        val reviewedAt: Instant? = null
    ) {
        /** Returns whether [reviewedAt] is set. */
        val isReviewed: Boolean
            get() = reviewedAt != null
    }

    /**
     * Container for all progress entries keyed by course, lesson, and step id,
     * plus lesson assessments.
     */
    @Serializable
    data class Progress(
        val version: Int = 1,
        val courses: Map<Int, Course> = emptyMap(),
        val lessons: Map<Int, Lesson> = emptyMap(),
        val steps: Map<Int, Step> = emptyMap(),
        val lessonAssessments: Map<Int, LessonAssessment> = emptyMap()
    ) {
        companion object {
            /**
             * Equal to Progress(): version 1 with all four maps empty.
             */
            val empty = Progress()
        }

        /**
         * Replaces the generated data-class string so that the whole maps are not printed.
         */
        override fun toString(): String {
            // "Recent" means the last two entries in the map's iteration order, not the latest by
            // any timestamp; only counts and those two entries are printed, so a large progress
            // map does not flood the output.
            val recentCourses = courses.values.toList().takeLast(2)
            val recentLessons = lessons.values.toList().takeLast(2)
            val recentSteps = steps.values.toList().takeLast(2)

            return """
        LearnerJourney.Progress(
            courses=${courses.size} [recent: ${recentCourses.map { "${it.id}:${it.status}" }}],
            lessons=${lessons.size} [recent: ${recentLessons.map { "${it.id}:${it.status}" }}],
            steps=${steps.size} [recent: ${recentSteps.map { "${it.id}:${it.status}" }}],
            assessments=${lessonAssessments.size},
            version=$version
        )
        """.trimIndent()
        }
    }

    /**
     * Status of a single day in the streak timeline: a streak day or a freeze.
     */
    @Serializable
    enum class StreakTimelineDayStatus {
        /**
         * kotlinx.serialization encodes enum constants by name here, so renaming a constant
         * changes the stored form and breaks decoding of previously saved timelines.
         */
        Streak,
        Freeze
    }

    /**
     * Compact streak summary.
     *
     * @property currentStreakId The active streak id.
     * @property freezesAvailable The number of available freezes.
     * @property currentActiveDayCount Active days in the current streak.
     * @property currentFrozenDayCount Days where a freeze was applied to the current streak.
     * @property currentStreakLength Length of the current streak.
     * @property currentTimezone Timezone of the current streak.
     * @property streakTimeline Recent days of the streak.
     * @property longestActiveDayCount Longest tracked streak for active days.
     */
    @Serializable
    data class StreakSummary(
        val currentStreakId: String?,
        val freezesAvailable: Int,
        val currentActiveDayCount: Int,
        val currentFrozenDayCount: Int,
        val currentStreakLength: Int,
        val currentTimezone: String?,
        val streakTimeline: StreakTimeline,
        val longestActiveDayCount: Int
    ) {
        /**
         * Recent window of streak days.
         *
         * @property windowSize Number of days covered by the window.
         * @property days Daily timeline entries.
         */
        @Serializable
        data class StreakTimeline(
            val windowSize: Int,
            val days: List<TimelineDay>
        ) {
            companion object {
                /**
                 * Zero window size with no days; StreakSummary.isEmpty relies on days being empty.
                 */
                val empty = StreakTimeline(windowSize = 0, days = emptyList())
            }
        }

        /**
         * Single day entry for streak visualization.
         *
         * @property date Date of the day.
         * @property status [StreakTimelineDayStatus.Streak] for a streak day,
         *   [StreakTimelineDayStatus.Freeze] for a day covered by a freeze.
         */
        @Serializable
        data class TimelineDay(
            val date: String,
            val status: StreakTimelineDayStatus
        )

        companion object {
            /**
             * The id and timeline are both empty, so isEmpty is true for this value.
             */
            val empty = StreakSummary(
                currentStreakId = null,
                freezesAvailable = 0,
                currentActiveDayCount = 0,
                currentFrozenDayCount = 0,
                currentStreakLength = 0,
                currentTimezone = null,
                streakTimeline = StreakTimeline.empty,
                longestActiveDayCount = 0
            )
        }

        /**
         * A summary with a null id and no timeline days counts as empty even if freezesAvailable
         * or the day counts are non-zero; for example, freezesAvailable = 2 still yields true.
         */
        val isEmpty: Boolean
            get() = currentStreakId == null && streakTimeline.days.isEmpty()
    }

    /**
     * Represents an earned achievement along with the timestamp when it was earned.
     */
    @Serializable
    data class EarnedAchievement(
        val achievementId: Int,
        @Contextual
        val earnedAt: Instant? = null
    )

    /**
     * Ordered collection of earned achievements.
     */
    @Serializable
    data class EarnedAchievements(
        val items: List<EarnedAchievement> = emptyList()
    ) {
        companion object {
            /**
             * Shared instance with no items; isEmpty is true.
             */
            val empty = EarnedAchievements()
        }

        /**
         * True only when no achievement is recorded, whether or not earnedAt is set on the
         * entries.
         */
        val isEmpty: Boolean
            get() = items.isEmpty()
    }

    /**
     * Represents all favorite lesson relations.
     */
    @Serializable
    data class FavoriteLessons(
        val version: Int = 1,
        val items: Map<Int, FavoriteLesson> = emptyMap()
    ) {
        companion object {
            /**
             * version keeps its default of 1, so this equals FavoriteLessons().
             */
            val empty = FavoriteLessons(items = emptyMap())
        }

        override fun toString(): String {
            // Each entry prints as a (lessonId, FavoriteLesson) pair, and "recent" follows the
            // map's iteration order rather than createdAt.
            val recentFavorites = items.toList().takeLast(2)
            return """
        FavoriteLessons(
            version=$version,
            items=${items.size} [recent: ${recentFavorites}]
        )
        """.trimIndent()
        }
    }

    /**
     * Represents a user's favorite lesson along with its creation timestamp.
     */
    @Serializable
    data class FavoriteLesson(
        val lessonId: Int,
        @Contextual
        val createdAt: Instant
    )

    /**
     * Helper accessor for course status.
     */
    fun getCourseStatus(courseId: Int): ContentStatus =
        progress.courses[courseId]?.status ?: ContentStatus.empty

    /**
     * Helper accessor for lesson status.
     */
    fun getLessonStatus(lessonId: Int): ContentStatus =
        progress.lessons[lessonId]?.status ?: ContentStatus.empty

    /**
     * Helper accessor for step status.
     */
    fun getStepStatus(stepId: Int): ContentStatus =
        progress.steps[stepId]?.status ?: ContentStatus.empty

    /**
     * Delegates to the nested summaries' own toString overrides to keep the output compact; a null
     * lastSyncedAt prints as "null".
     */
    override fun toString(): String {
        return """
        LearnerJourney(
            progress=$progress,
            favoriteLessons=$favoriteLessons,
            streakSummary=$streakSummary,
            earnedAchievements=$earnedAchievements,
            lastSyncedAt=$lastSyncedAt
        )
        """.trimIndent()
    }

    companion object {
        /**
         * lastSyncedAt is left null, and every part equals its default, so this value equals
         * LearnerJourney() under data-class equality.
         */
        val empty = LearnerJourney(
            progress = Progress.empty,
            favoriteLessons = FavoriteLessons.empty,
            streakSummary = StreakSummary.empty,
            earnedAchievements = EarnedAchievements.empty
        )
    }
}
