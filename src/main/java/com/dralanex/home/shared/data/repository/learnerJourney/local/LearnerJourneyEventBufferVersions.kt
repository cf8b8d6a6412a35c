package com.dralanex.home.shared.data.repository.learnerJourney.local

import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerIdAsStringSerializer
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.entity.learnerJourney.CourseProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.entity.learnerJourney.LessonProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.StepProgressEventType

/**
 * Common supertype for buffer formats; V1 below implements it, and version lets a reader tell
 * formats apart.
 */
interface LearnerJourneyEventBufferVersions {

    /**
     * Format number of the stored buffer; V1 fixes it at 1.
     */
    val version: Int

    @Serializable
    data class V1(
        val records: List<Record>,
        @EncodeDefault
        override val version: Int = 1,
    ) : LearnerJourneyEventBufferVersions {

        /**
         * Polymorphic record. kotlinx serialization writes the subtype's SerialName into a "type"
         * property, e.g. {"type":"LESSON_EVENT",...}, and reads it back to choose the subtype. An
         * unrecognised type value makes decoding throw.
         */
        @Serializable
        @JsonClassDiscriminator("type")
        sealed class Record {
            abstract val createdAt: Instant

            @SerialName("COURSE_EVENT")
            @Serializable
            data class CourseEventPayload(
                @Contextual
                override val createdAt: Instant,
                val eventType: CourseEventType,
                val courseId: Int,
                @Serializable(with = LearnerIdAsStringSerializer::class)
                val learnerId: LearnerId,
                val id: String? = null,
                val tz: String? = null,
                val contentReleaseTag: String? = null,
            ) : Record()

            /**
             * Same layout as the course payload, with lessonId in place of courseId.
             */
            @SerialName("LESSON_EVENT")
            @Serializable
            data class LessonEventPayload(
                @Contextual
                override val createdAt: Instant,
                val eventType: LessonEventType,
                val lessonId: Int,
                @Serializable(with = LearnerIdAsStringSerializer::class)
                val learnerId: LearnerId,
                val id: String? = null,
                val tz: String? = null,
                val contentReleaseTag: String? = null,
            ) : Record()

            /**
             * courseId is nullable here and is passed through unchanged in both directions, so a
             * step with no course round-trips as null.
             */
            @SerialName("LESSON_STEP_EVENT")
            @Serializable
            data class LessonStepEventPayload(
                @Contextual
                override val createdAt: Instant,
                val eventType: StepEventType,
                val lessonId: Int,
                val stepId: Int,
                @Serializable(with = LearnerIdAsStringSerializer::class)
                val learnerId: LearnerId,
                val id: String? = null,
                val tz: String? = null,
                val courseId: Int? = null,
                val contentReleaseTag: String? = null,
            ) : Record()

            /**
             * The favorite, unfavorite and liked-assessed payloads have identical fields. Only the
             * "type" discriminator tells them apart, so their SerialNames must stay distinct.
             */
            @SerialName("LESSON_FAVORITED")
            @Serializable
            data class LessonFavoritedPayload(
                @Contextual
                override val createdAt: Instant,
                val lessonId: Int,
                @Serializable(with = LearnerIdAsStringSerializer::class)
                val learnerId: LearnerId,
                val id: String? = null,
                val tz: String? = null,
                val contentReleaseTag: String? = null,
            ) : Record()

            /**
             * Mirror of LessonFavoritedPayload; swapping the two SerialNames would invert every
             * stored favorite action.
             */
            @SerialName("LESSON_UNFAVORITED")
            @Serializable
            data class LessonUnfavoritedPayload(
                @Contextual
                override val createdAt: Instant,
                val lessonId: Int,
                @Serializable(with = LearnerIdAsStringSerializer::class)
                val learnerId: LearnerId,
                val id: String? = null,
                val tz: String? = null,
                val contentReleaseTag: String? = null,
            ) : Record()

            @SerialName("LESSON_LIKED_ASSESSED")
            @Serializable
            data class LessonLikedAssessedPayload(
                @Contextual
                override val createdAt: Instant,
                val lessonId: Int,
                @Serializable(with = LearnerIdAsStringSerializer::class)
                val learnerId: LearnerId,
                val id: String? = null,
                val tz: String? = null,
                val contentReleaseTag: String? = null,
            ) : Record()
        }
    }
}

/**
 * Converts a domain event to its V1 record, copying id, tz and every other field unchanged. The
 * when is an expression with no else, so a new LearnerJourneyEvent subtype fails compilation until
 * it gets a branch here.
 */
internal fun LearnerJourneyEvent.toLocalRecord(): LearnerJourneyEventBufferVersions.V1.Record =
    when (this) {
        is LearnerJourneyEvent.CourseEvent ->
            LearnerJourneyEventBufferVersions.V1.Record.CourseEventPayload(
                createdAt = createdAt,
                eventType = when (type) {
                    // Constants are mapped one by one rather than by name, so the stored
                    // CourseEventType stays separate from the domain enum. A new domain constant
                    // must get a branch here before this compiles.
                    CourseProgressEventType.COURSE_STARTED -> CourseEventType.COURSE_STARTED
                    CourseProgressEventType.COURSE_FINISHED -> CourseEventType.COURSE_FINISHED
                },
                courseId = courseId,
                learnerId = learnerId,
                id = id,
                tz = tz,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEvent.LessonEvent ->
            LearnerJourneyEventBufferVersions.V1.Record.LessonEventPayload(
                createdAt = createdAt,
                eventType = when (type) {
                    // Same explicit mapping for lessons: domain LESSON_STARTED is stored as
                    // LessonEventType.LESSON_STARTED.
                    LessonProgressEventType.LESSON_STARTED -> LessonEventType.LESSON_STARTED
                    LessonProgressEventType.LESSON_FINISHED -> LessonEventType.LESSON_FINISHED
                },
                lessonId = lessonId,
                learnerId = learnerId,
                id = id,
                tz = tz,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEvent.LessonStepEvent ->
            LearnerJourneyEventBufferVersions.V1.Record.LessonStepEventPayload(
                createdAt = createdAt,
                eventType = when (type) {
                    // Steps map the same way; the value written to disk is the StepEventType
                    // constant, not the domain one.
                    StepProgressEventType.STEP_STARTED -> StepEventType.STEP_STARTED
                    StepProgressEventType.STEP_FINISHED -> StepEventType.STEP_FINISHED
                },
                lessonId = lessonId,
                stepId = stepId,
                learnerId = learnerId,
                id = id,
                tz = tz,
                courseId = courseId,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEvent.LessonLikedAssessedJourneyEvent ->
            LearnerJourneyEventBufferVersions.V1.Record.LessonLikedAssessedPayload(
                createdAt = createdAt,
                lessonId = lessonId,
                learnerId = learnerId,
                id = id,
                tz = tz,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEvent.LessonFavoritedJourneyEvent ->
            LearnerJourneyEventBufferVersions.V1.Record.LessonFavoritedPayload(
                createdAt = createdAt,
                lessonId = lessonId,
                learnerId = learnerId,
                id = id,
                tz = tz,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEvent.LessonUnfavoritedJourneyEvent ->
            LearnerJourneyEventBufferVersions.V1.Record.LessonUnfavoritedPayload(
                createdAt = createdAt,
                lessonId = lessonId,
                learnerId = learnerId,
                id = id,
                tz = tz,
                contentReleaseTag = contentReleaseTag,
            )
    }

/**
 * Rebuilds a domain event from a stored record. Missing id and tz are filled during conversion and
 * never written back. As a result, converting one id-less record twice gives two different ids. A
 * record without tz takes whatever zone dateTimeProvider reports at read time, not the zone at
 * creation.
 */
internal fun LearnerJourneyEventBufferVersions.V1.Record.toDomainEvent(
    uuidGenerator: UuidGenerator,
    dateTimeProvider: DateTimeProvider,
): LearnerJourneyEvent =
    when (this) {
        is LearnerJourneyEventBufferVersions.V1.Record.CourseEventPayload ->
            LearnerJourneyEvent.CourseEvent(
                createdAt = createdAt,
                type = when (eventType) {
                    // Inverse of the mapping in toLocalRecord; a new stored CourseEventType
                    // constant must get a branch here.
                    CourseEventType.COURSE_STARTED -> CourseProgressEventType.COURSE_STARTED
                    CourseEventType.COURSE_FINISHED -> CourseProgressEventType.COURSE_FINISHED
                },
                courseId = courseId,
                learnerId = learnerId,
                id = id ?: uuidGenerator.newId(),
                tz = tz ?: dateTimeProvider.currentTimeZone().id,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEventBufferVersions.V1.Record.LessonEventPayload ->
            LearnerJourneyEvent.LessonEvent(
                createdAt = createdAt,
                type = when (eventType) {
                    // Inverse lesson mapping: LessonEventType.LESSON_FINISHED read from storage
                    // yields LessonProgressEventType.LESSON_FINISHED.
                    LessonEventType.LESSON_STARTED -> LessonProgressEventType.LESSON_STARTED
                    LessonEventType.LESSON_FINISHED -> LessonProgressEventType.LESSON_FINISHED
                },
                lessonId = lessonId,
                learnerId = learnerId,
                id = id ?: uuidGenerator.newId(),
                tz = tz ?: dateTimeProvider.currentTimeZone().id,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEventBufferVersions.V1.Record.LessonStepEventPayload ->
            LearnerJourneyEvent.LessonStepEvent(
                createdAt = createdAt,
                type = when (eventType) {
                    // Inverse step mapping. The courseId below stays null when the record has
                    // none.
                    StepEventType.STEP_STARTED -> StepProgressEventType.STEP_STARTED
                    StepEventType.STEP_FINISHED -> StepProgressEventType.STEP_FINISHED
                },
                lessonId = lessonId,
                stepId = stepId,
                learnerId = learnerId,
                id = id ?: uuidGenerator.newId(),
                tz = tz ?: dateTimeProvider.currentTimeZone().id,
                courseId = courseId,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEventBufferVersions.V1.Record.LessonLikedAssessedPayload ->
            LearnerJourneyEvent.LessonLikedAssessedJourneyEvent(
                createdAt = createdAt,
                lessonId = lessonId,
                learnerId = learnerId,
                id = id ?: uuidGenerator.newId(),
                tz = tz ?: dateTimeProvider.currentTimeZone().id,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEventBufferVersions.V1.Record.LessonFavoritedPayload ->
            LearnerJourneyEvent.LessonFavoritedJourneyEvent(
                createdAt = createdAt,
                lessonId = lessonId,
                learnerId = learnerId,
                id = id ?: uuidGenerator.newId(),
                tz = tz ?: dateTimeProvider.currentTimeZone().id,
                contentReleaseTag = contentReleaseTag,
            )

        is LearnerJourneyEventBufferVersions.V1.Record.LessonUnfavoritedPayload ->
            LearnerJourneyEvent.LessonUnfavoritedJourneyEvent(
                createdAt = createdAt,
                lessonId = lessonId,
                learnerId = learnerId,
                id = id ?: uuidGenerator.newId(),
                tz = tz ?: dateTimeProvider.currentTimeZone().id,
                contentReleaseTag = contentReleaseTag,
            )
    }
