package com.dralanex.home.shared.data.repository.learnerJourney.local

import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerIdAsStringSerializer
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Each nested class is one stored layout of the event buffer, identified by its version.
 */
interface LearnerJourneyEventBufferVersions {

    val version: Int

    @Serializable
    data class V1(
        val records: List<Record>,
        @EncodeDefault
        override val version: Int = 1,
    ) : LearnerJourneyEventBufferVersions {

        @Serializable
        @JsonClassDiscriminator("type")
        sealed class Record {
            abstract val createdAt: Instant

            /**
             * Fields that default to null may be absent from the stored JSON and then decode as
             * null. learnerId is stored as a string through LearnerIdAsStringSerializer.
             */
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
