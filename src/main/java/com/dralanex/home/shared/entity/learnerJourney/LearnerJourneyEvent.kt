/*
 * Models learner progress as a sealed, serializable set of events: lesson, lesson step and course
 * progress, plus lesson favorite, unfavorite and like-assessed events. Each subclass builds a key
 * from its class name, its event type (where it has one) and its content ids. The base class joins
 * that key with createdAt into uniqueKey, which alone drives equals and hashCode, so sets and maps
 * collapse events that share key and timestamp. createdAt is serialized contextually, so the
 * serializer module must supply one for Instant. The learner id goes through
 * LearnerIdAsStringSerializer, and every toString passes it through anonymizeLearnerId.
 */
package com.dralanex.home.shared.entity.learnerJourney

import com.dralanex.home.shared.services.log.anonymizeLearnerId
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
sealed class LearnerJourneyEvent {

    abstract val learnerId: LearnerId
    abstract val createdAt: Instant
    /**
     * Identifies what happened, not when. uniqueKey appends createdAt, for example
     * "LessonEvent-<type name>-7-<createdAt>" for lessonId 7.
     */
    abstract val key: String
    abstract val id: String
    abstract val tz: String
    abstract val contentReleaseTag: String?

    val uniqueKey: String
        get() = "$key-$createdAt"


    @Serializable
    class LessonEvent(
        @Contextual override val createdAt: Instant,
        @SerialName("eventType") val type: LessonProgressEventType,
        val lessonId: Int,
        @Serializable(with = LearnerIdAsStringSerializer::class)
        override val learnerId: LearnerId,
        override val id: String,
        override val tz: String,
        override val contentReleaseTag: String?
    ) : LearnerJourneyEvent() {

        /**
         * The type name is part of the key, so two events for the same lesson with different types
         * never share a uniqueKey.
         */
        override val key: String
            get() = "${this::class.simpleName}-${type.name}-$lessonId"

        override fun toString(): String {
            return "LessonEvent(${anonymized()}, type=$type, lessonId=$lessonId)"
        }
    }

    @Serializable
    class LessonStepEvent(
        @Contextual override val createdAt: Instant,
        @SerialName("eventType") val type: StepProgressEventType,
        val lessonId: Int,
        val stepId: Int,
        val courseId: Int?,
        @Serializable(with = LearnerIdAsStringSerializer::class)
        override val learnerId: LearnerId,
        override val id: String,
        override val tz: String,
        override val contentReleaseTag: String?
    ) : LearnerJourneyEvent() {

        /**
         * courseId is not part of the key, so step events that differ only by courseId get the
         * same key.
         */
        override val key: String
            get() = "${this::class.simpleName}-${type.name}-$lessonId-$stepId"

        override fun toString(): String {
            return "LessonStepEvent(${anonymized()}, type=$type, lessonId=$lessonId, stepId=$stepId)"
        }
    }

    @Serializable
    class CourseEvent(
        @Contextual override val createdAt: Instant,
        @SerialName("eventType") val type: CourseProgressEventType,
        val courseId: Int,
        @Serializable(with = LearnerIdAsStringSerializer::class)
        override val learnerId: LearnerId,
        override val id: String,
        override val tz: String,
        override val contentReleaseTag: String?
    ) : LearnerJourneyEvent() {

        override val key: String
            get() = "${this::class.simpleName}-${type.name}-$courseId"

        override fun toString(): String {
            return "CourseEvent(${anonymized()}, type=$type, courseId=$courseId)"
        }
    }

    @Serializable
    class LessonFavoritedJourneyEvent(
        @Contextual override val createdAt: Instant,
        val lessonId: Int,
        @Serializable(with = LearnerIdAsStringSerializer::class)
        override val learnerId: LearnerId,
        override val id: String,
        override val tz: String,
        override val contentReleaseTag: String?
    ) : LearnerJourneyEvent() {

        /**
         * There is no event type here, so the class name alone separates this key from the
         * unfavorite and like-assessed keys for the same lessonId.
         */
        override val key: String
            get() = "${this::class.simpleName}-$lessonId"

        override fun toString(): String {
            return "LessonFavoritedJourneyEvent(${anonymized()}, lessonId=$lessonId)"
        }
    }

    @Serializable
    class LessonLikedAssessedJourneyEvent(
        @Contextual override val createdAt: Instant,
        val lessonId: Int,
        @Serializable(with = LearnerIdAsStringSerializer::class)
        override val learnerId: LearnerId,
        override val id: String,
        override val tz: String,
        override val contentReleaseTag: String?
    ) : LearnerJourneyEvent() {

        override val key: String
            get() = "${this::class.simpleName}-$lessonId"

        override fun toString(): String {
            return "LessonLikedAssessedJourneyEvent(${anonymized()}, lessonId=$lessonId)"
        }
    }

    @Serializable
    class LessonUnfavoritedJourneyEvent(
        @Contextual override val createdAt: Instant,
        val lessonId: Int,
        @Serializable(with = LearnerIdAsStringSerializer::class)
        override val learnerId: LearnerId,
        override val id: String,
        override val tz: String,
        override val contentReleaseTag: String?
    ) : LearnerJourneyEvent() {

        override val key: String
            get() = "${this::class.simpleName}-$lessonId"

        override fun toString(): String {
            return "LessonUnfavoritedJourneyEvent(${anonymized()}, lessonId=$lessonId)"
        }
    }

    /**
     * learnerId, id, tz and contentReleaseTag take no part in equality. Two events with the same
     * key and createdAt are equal even when they come from different learners or carry different
     * ids.
     */
    override fun equals(other: Any?): Boolean {
        return other is LearnerJourneyEvent && other.uniqueKey == this.uniqueKey
    }

    /**
     * Hashes the same string that equals compares, so equal events always land in the same hash
     * bucket.
     */
    override fun hashCode(): Int {
        return uniqueKey.hashCode()
    }

    /**
     * Shared by every subclass toString so that log output shows the learner id only after
     * anonymizeLearnerId. The remaining fields are printed as they are.
     */
    protected fun anonymized(): String {
        return "learnerId=${anonymizeLearnerId(learnerId.value)}, createdAt=$createdAt, key=$key, " +
                "id=$id, tz=$tz, contentReleaseTag=$contentReleaseTag"
    }
}
