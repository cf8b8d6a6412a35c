/*
 * Defines the serializable wire models of the learner journey API and maps them into entity-layer
 * types. Per-payload converters (toEntity, toProgress, toStreakSummary, toFavoriteLessons) turn
 * server lists into id-keyed maps. SyncEventsResponse.toLocalEntity assembles them and uses the
 * entity's Companion.empty for any absent section. Outgoing data goes the other way:
 * ProfilePreferences.toPutApiPayload builds the preferences body, and SyncEventsRequest carries
 * LearnerEvent subclasses encoded polymorphically under an "event" discriminator.
 */
package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.ProfileLevel
import com.dralanex.home.shared.entity.ProfilePreferences
import com.dralanex.home.shared.entity.learnerJourney.AchievementEarned as AchievementEarnedEntity
import com.dralanex.home.shared.entity.learnerJourney.AchievementEffects as AchievementEffectsEntity
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.StreakEffects as StreakEffectsEntity
import com.dralanex.home.shared.entity.learnerJourney.StreakIncrease as StreakIncreaseEntity
import com.dralanex.home.shared.entity.learnerJourney.StreakIncreaseType
import com.dralanex.home.shared.entity.learnerJourney.StreakRecordBeaten as StreakRecordBeatenEntity
import com.dralanex.home.shared.entity.learnerJourney.SyncEffects as SyncEffectsEntity
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Maps the API favorite lessons into the domain [LearnerJourney.FavoriteLessons] shape,
 * keyed by lesson id. The revision is the first lesson's creation time in epoch seconds,
 * or 1 when it is unavailable.
 */
public fun List<LearnerJourneyApiModel.FavoriteLesson>.toFavoriteLessons(): LearnerJourney.FavoriteLessons {
    // associateBy keeps the last entry for a repeated lessonId, so two rows for lesson 7 collapse
    // into one that holds the later row's createdAt.
    val asMap =
        this
            .map { favoriteLesson ->
                LearnerJourney.FavoriteLesson(
                    favoriteLesson.lessonId,
                    favoriteLesson.createdAt,
                )
            }.associateBy { it.lessonId }

    // Only the first element decides the revision, so the same lessons in a different order give a
    // different value; epochSeconds is a Long narrowed with toInt, e.g. 86400 seconds gives
    // revision 86400.
    return LearnerJourney.FavoriteLessons(
        this.firstOrNull()?.createdAt?.epochSeconds?.toInt() ?: 1,
        asMap,
    )
}

/**
 * Maps a streak event type string to its [StreakIncreaseType], or `null`
 * for unknown values.
 */
internal fun String.toStreakIncreaseType(): StreakIncreaseType? =
    when (this) {
        "streak-started" -> StreakIncreaseType.Started
        "streak-increased" -> StreakIncreaseType.Increased
        else -> null
    }

/**
 * Converts [ProfilePreferences] into the request payload for the preferences endpoint.
 */
public fun ProfilePreferences.toPutApiPayload(): LearnerJourneyApiModel.PutProfilePreferencesRequest =
    LearnerJourneyApiModel.PutProfilePreferencesRequest(
        level = level,
        preferredStyle = preferredStyle,
        initialLessonId = initialLessonId,
        initialCourseId = initialCourseId,
        initialContentReleaseTag = initialContentReleaseTag,
    )

/**
 * Groups the serializable request and response bodies for the learner journey API; contextual
 * Instant fields need a serializer registered at runtime.
 */
interface LearnerJourneyApiModel {
    /* earned achievement id with the optional time it was earned */
    @Serializable
    data class AchievementEarned(
        val achievementId: Int,
        @Contextual val earnedAt: Instant? = null
    )

    /* achievement effects with the list of earned achievements */
    @Serializable
    data class AchievementEffects(
        val earned: List<AchievementEarned> = emptyList()
    )

    /* one content date, convertible to its entity */
    @Serializable
    data class ContentDate(@Contextual val date: Instant) {
        /**
         * Passes the Instant through unchanged; the conversion only swaps the wrapper type.
         */
        fun toEntity(): com.dralanex.home.shared.entity.learnerJourney.ContentDate =
            com.dralanex.home.shared.entity.learnerJourney.ContentDate(date)
    }

    // Both keys are nullable without defaults, so with default Json settings each must appear in
    // the JSON, even as null.
    @Serializable
    data class ContentStatus(
        val started: ContentDate?,
        val finished: ContentDate?,
    ) {
        /**
         * Each date is mapped on its own and null stays null, e.g. a present started with a null
         * finished yields an entity with only started set.
         */
        fun toEntity() = com.dralanex.home.shared.entity.learnerJourney.ContentStatus(
            started?.toEntity(),
            finished?.toEntity(),
        )
    }

    // toProgress keys courses by this id, so a repeated id keeps only the last course.
    @Serializable
    data class Course(
        val id: Int,
        val status: ContentStatus,
    )

    @Serializable
    data class DeleteJourneyResponse(
        val message: String,
    )

    // Sent as given; state and timezone are free strings with no checks in this model.
    @Serializable
    data class FakeStreakRequest(
        val state: String,
        val activeDayCount: Int,
        val freezesAvailable: Int,
        val longestActiveDayCount: Int,
        val timezone: String,
        val endingToday: Boolean,
    )

    // items defaults to empty, so a body without the key decodes to no achievements; toEntity
    // builds a list rather than a map, so it keeps the server's order and any duplicates.
    @Serializable
    data class EarnedAchievementsPayload(val items: List<AchievementEarned> = emptyList()) {
        fun toEntity() = LearnerJourney.EarnedAchievements(
            items.map { LearnerJourney.EarnedAchievement(it.achievementId, it.earnedAt) },
        )
    }

    @Serializable
    data class DeleteProfilePreferencesResponse(val message: String)

    // createdAt is non-null and has no default, so every favorite in the JSON must carry it.
    @Serializable
    data class FavoriteLesson(
        val lessonId: Int,
        @Contextual val createdAt: Instant,
    )

    // Unlike the List extension at the top of the file, this takes its revision from the server's
    // version field instead of deriving it from a timestamp.
    @Serializable
    data class FavoriteLessons(
        val items: List<FavoriteLesson>,
        val version: Int,
    ) {
        // Converts the API list into the entity form, keyed by lesson id.
        fun toFavoriteLessons(): LearnerJourney.FavoriteLessons {
            // Repeated lessonIds collapse to their last occurrence.
            val parsed = items
                .map {
                    LearnerJourney.FavoriteLesson(
                        it.lessonId,
                        it.createdAt,
                    )
                }
                .associateBy {
                    it.lessonId
                }

            return LearnerJourney.FavoriteLessons(
                version,
                parsed,
            )
        }
    }

    // Has the same fields as FavoriteLessons but no converter; getFavoriteLessons returns a list
    // of these.
    @Serializable
    data class FavoriteLessonsPayload(val items: List<FavoriteLesson>, val version: Int)

    // Decodes four nullable fields and has no initialContentReleaseTag, unlike
    // PutProfilePreferencesRequest.
    @Serializable
    data class GetProfilePreferencesResponse(
        val level: ProfileLevel?,
        val preferredStyle: String?,
        val initialLessonId: Int?,
        val initialCourseId: Int?,
    ) {
        /**
         * Copies the four fields one-to-one into the entity.
         */
        fun toProfilePreferences(): ProfilePreferences =
            ProfilePreferences(
                level = level,
                preferredStyle = preferredStyle,
                initialLessonId = initialLessonId,
                initialCourseId = initialCourseId,
            )
    }

    // Keyed by id in toProgress; its status converts through ContentStatus.toEntity.
    @Serializable
    data class Lesson(
        val id: Int,
        val status: ContentStatus,
    )

    // A lesson identifier and the time the lesson was reviewed.
    @Serializable
    data class LessonAssessment(
        val lessonId: String,
        @Contextual val reviewedAt: Instant,
    )

    // None of the lists has a default, so a progress object that lacks any of them fails to decode
    // rather than becoming empty.
    @Serializable
    data class ProgressPayload(
        val courses: List<Course>,
        val lessons: List<Lesson>,
        val steps: List<Step>,
        val lessonAssessment: List<LessonAssessment>,
        val version: Int
    ) {
        // Maps the API lists to entity maps keyed by id; assessments are keyed by their numeric lesson id.
        fun toProgress(): LearnerJourney.Progress {
            // lessonId arrives as a String and is parsed with toInt, so "12" becomes 12, while a
            // non-numeric value throws NumberFormatException and aborts the whole conversion; in
            // each map a repeated id keeps the last element.
            return LearnerJourney.Progress(
                version,
                courses
                    .map { LearnerJourney.Course(it.id, it.status.toEntity()) }
                    .associateBy { it.id },
                lessons
                    .map { LearnerJourney.Lesson(it.id, it.status.toEntity()) }
                    .associateBy { it.id },
                steps
                    .map { LearnerJourney.Step(it.id, it.lessonId, it.status.toEntity()) }
                    .associateBy { it.id },
                lessonAssessment
                    .map { LearnerJourney.LessonAssessment(it.lessonId.toInt(), it.reviewedAt) }
                    .associateBy { it.lessonId },
            )
        }
    }

    // ──────────────────────────────────────────────────
    // Profile Preferences
    // ──────────────────────────────────────────────────

    @Serializable
    data class PutProfilePreferencesRequest(
        val level: ProfileLevel?,
        val preferredStyle: String?,
        val initialLessonId: Int?,
        val initialCourseId: Int?,
        val initialContentReleaseTag: String?,
    ) {
        /**
         * Copies four of the five fields; initialContentReleaseTag is not passed to the
         * ProfilePreferences constructor.
         */
        fun toProfilePreferences() = ProfilePreferences(
            level = level,
            preferredStyle = preferredStyle,
            initialLessonId = initialLessonId,
            initialCourseId = initialCourseId,
        )
    }

    @Serializable
    data class PutProfilePreferencesResponse(
        val message: String,
    )

    // Carries its parent lessonId, which toProgress keeps in the entity while keying steps by
    // their own id.
    @Serializable
    data class Step(
        val id: Int,
        val lessonId: Int,
        val status: ContentStatus
    )

    // Both effects default to null, so a missing key decodes the same as an explicit null.
    @Serializable
    data class StreakEffects(
        val increased: StreakIncrease? = null,
        val recordBeaten: StreakRecordBeaten? = null
    )

    // type stays a raw string on the wire and is checked only in toEntity, so unknown values
    // decode without error.
    @Serializable
    data class StreakIncrease(
        val type: String,
        val streakId: String,
        val activeDays: Int,
        val availableFreezes: Int,
        val longestActiveDays: Int,
        val lessonId: Int,
        val stepId: Int,
    ) {

        // Returns null when the type string does not map to a known increase type.
        fun toEntity(): StreakIncreaseEntity? {
            // Any type other than "streak-started" or "streak-increased" returns null, which drops
            // the whole increase; SyncEffects.toEffects then passes a null increase to the entity.
            val entityType = type.toStreakIncreaseType() ?: return null
            return StreakIncreaseEntity(
                type = entityType,
                streakId = streakId,
                activeDays = activeDays,
                availableFreezes = availableFreezes,
                longestActiveDays = longestActiveDays,
                lessonId = lessonId,
                stepId = stepId,
            )
        }
    }

    @Serializable
    data class StreakRecordBeaten(
        val streakId: String,
        val activeDays: Int,
        val lessonId: Int,
        val stepId: Int,
    ) {

        /**
         * Has no type to check, so unlike StreakIncrease.toEntity it always produces an entity.
         */
        fun toEntity(): StreakRecordBeatenEntity =
            StreakRecordBeatenEntity(
                streakId = streakId,
                activeDays = activeDays,
                lessonId = lessonId,
                stepId = stepId,
            )
    }

    // Only currentStreakId is optional; every count, the timezone and the timeline are required
    // keys.
    @Serializable
    data class StreakSummaryPayload(
        val currentStreakId: String? = null,
        val freezesAvailable: Int,
        val currentActiveDayCount: Int,
        val currentFrozenDayCount: Int,
        val currentStreakLength: Int,
        val currentTimezone: String,
        val streakTimeline: StreakTimelinePayload,
        val longestActiveDayCount: Int,
    ) {
        /**
         * Copies the scalar fields and converts the nested timeline, whose days keep the server's
         * order.
         */
        fun toStreakSummary(): LearnerJourney.StreakSummary {
            return LearnerJourney.StreakSummary(
                currentStreakId = currentStreakId,
                freezesAvailable = freezesAvailable,
                currentActiveDayCount = currentActiveDayCount,
                currentFrozenDayCount = currentFrozenDayCount,
                currentStreakLength = currentStreakLength,
                currentTimezone = currentTimezone,
                streakTimeline = streakTimeline.toStreakTimeline(),
                longestActiveDayCount = longestActiveDayCount,
            )
        }
    }

    // date stays a String and is not parsed, so its format is whatever the server sends.
    @Serializable
    data class StreakTimelineDayPayload(
        val date: String,
        val status: StreakTimelineDayStatusPayload,
    ) {
        fun toTimelineDay() = LearnerJourney.StreakSummary.TimelineDay(
            date = date,
            status = status.toEntity()
        )
    }

    // Decoded from the lowercase JSON values "streak" and "freeze"; any other value fails to
    // decode.
    @Serializable
    enum class StreakTimelineDayStatusPayload {
        @SerialName("streak")
        Streak,
        @SerialName("freeze")
        Freeze;

        /**
         * The when is exhaustive over the enum, so adding a constant fails to compile until this
         * mapping gets a branch for it.
         */
        fun toEntity() = when (this) {
            Streak -> LearnerJourney.StreakTimelineDayStatus.Streak
            Freeze -> LearnerJourney.StreakTimelineDayStatus.Freeze
        }
    }

    // windowSize is passed through as given and is not checked against days.size.
    @Serializable
    data class StreakTimelinePayload(
        val windowSize: Int,
        val days: List<StreakTimelineDayPayload>,
    ) {
        fun toStreakTimeline() = LearnerJourney.StreakSummary.StreakTimeline(
            windowSize = windowSize,
            days = days.map { it.toTimelineDay() }
        )
    }

    // Each event is encoded as its subclass, with an "event" field that holds its SerialName.
    @Serializable
    data class SyncEventsRequest(
        @Contextual val lastUpdate: Instant,
        val events: List<LearnerEvent>
    )



    // Both sections default to empty, so a response without "effects" still converts; toEffects
    // copies earned achievements one-to-one and maps each streak effect, and an unknown increase
    // type becomes null.
    @Serializable
    data class SyncEffects(
        val streaks: StreakEffects = StreakEffects(),
        val achievements: AchievementEffects = AchievementEffects()
    ) {

        // Maps the API payload onto the entity-layer sync effects.
        fun toEffects(): SyncEffectsEntity = SyncEffectsEntity(
            StreakEffectsEntity(
                streaks.increased?.toEntity(),
                streaks.recordBeaten?.toEntity()
            ),
            AchievementEffectsEntity(
                achievements.earned.map { AchievementEarnedEntity(it.achievementId, it.earnedAt) }
            )
        )
    }

    // Sync response; missing payloads fall back to the empty entities in toLocalEntity().
    @Serializable
    data class SyncEventsResponse(
        val message: String,
        val progress: ProgressPayload? = null,
        val favoriteLessons: FavoriteLessons? = null,
        val streakSummary: StreakSummaryPayload? = null,
        val earnedAchievements: EarnedAchievementsPayload? = null,
        val effects: SyncEffects = SyncEffects(),
    ) {
        /**
         * message is not carried into the entity, and effects is always converted because it has a
         * default; e.g. a body with only message and progress yields converted progress plus empty
         * favorites, streak summary and achievements.
         */
        fun toLocalEntity(): com.dralanex.home.shared.entity.learnerJourney.SyncEventsResponse {
            return com.dralanex.home.shared.entity.learnerJourney.SyncEventsResponse(
                progress?.toProgress()
                    ?: LearnerJourney.Progress.Companion.empty,
                favoriteLessons?.toFavoriteLessons()
                    ?: LearnerJourney.FavoriteLessons.Companion.empty,
                streakSummary?.toStreakSummary()
                    ?: LearnerJourney.StreakSummary.Companion.empty,
                earnedAchievements?.toEntity()
                    ?: LearnerJourney.EarnedAchievements.Companion.empty,
                effects.toEffects(),
            )
        }
    }

    /**
     * Learner activity events.
     *
     * The envelope is shared by every event. Event-specific fields are flattened into the same JSON
     * object because [JsonClassDiscriminator] uses `event` as the type discriminator: the JSON field
     * "event" picks the subclass by its SerialName, e.g. "course-finished"; an unlisted value fails
     * to decode. Instant fields are Contextual, so the Json instance must register an Instant serializer.
     */
    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {
        /**
         * Every event subclass supplies these four fields. No subclass may serialize a property
         * named `event`, because the discriminator uses that name.
         */
        abstract val id: String
        abstract val createdAt: Instant
        /**
         * Carried as a plain String; the model does not check it.
         */
        abstract val tz: String

        /**
         * Identifies which content release this event belongs to. Nullable without a default, so
         * decoding needs the key present, even as null, unless the Json configuration relaxes that.
         */
        abstract val contentReleaseTag: String?

        @Serializable
        @SerialName("course-finished")
        data class CourseFinished(
            @Contextual
            override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val courseId: Int,
        ) : LearnerEvent()

        /**
         * Same fields as CourseFinished; only the SerialName tells them apart on the wire.
         */
        @Serializable
        @SerialName("course-started")
        data class CourseStarted(
            @Contextual override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val courseId: Int,
        ) : LearnerEvent()

        /**
         * LessonFavorited, LessonFinished, LessonLikedAssessed, LessonStarted and
         * LessonUnfavorited share one shape (the envelope plus lessonId) and differ only by their
         * "event" value.
         */
        @Serializable
        @SerialName("lesson-favorited")
        data class LessonFavorited(
            @Contextual
            override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
        ) : LearnerEvent()

        @Serializable
        @SerialName("lesson-finished")
        data class LessonFinished(
            // Resolved from the serializers module, falling back to the built-in Instant serializer
            @Contextual
            override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
        ) : LearnerEvent()

        @Serializable
        @SerialName("lesson-liked-assessed")
        data class LessonLikedAssessed(
            @Contextual override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
        ) : LearnerEvent()

        @Serializable
        @SerialName("lesson-started")
        data class LessonStarted(
            @Contextual override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int
        ) : LearnerEvent()

        /**
         * The wire name is "step-finished" rather than the class name; courseId is nullable
         * without a default, so the key must be present.
         */
        @Serializable
        @SerialName("step-finished")
        data class LessonStepFinished(
            @Contextual override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
            val stepId: Int,
            val courseId: Int?,
        ) : LearnerEvent()

        /**
         * Mirror of LessonStepFinished under "step-started".
         */
        @Serializable
        @SerialName("step-started")
        data class LessonStepStarted(
            @Contextual override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
            val stepId: Int,
            val courseId: Int?,
        ) : LearnerEvent()

        /**
         * Counterpart of LessonFavorited with the same fields, told apart only by
         * "lesson-unfavorited".
         */
        @Serializable
        @SerialName("lesson-unfavorited")
        data class LessonUnfavorited(
            @Contextual
            override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
        ) : LearnerEvent()
    }
}
