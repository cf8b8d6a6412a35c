/*
 * Turns a legacy UserStateV1 snapshot into a flat list of LearnerJourneyEvent values for
 * migration. toEventList feeds the steps, lessons and courses maps through processUserStateObject.
 * That helper normalises each entry with toEntityData into the shared EntityData shape, then asks
 * toEvent for a started and a finished event. Stored epoch-second timestamps become Instant
 * values, and a missing timestamp yields no event rather than a placeholder. Each event receives a
 * fresh id from the supplied UuidGenerator, and all events carry the same learner id and tz.
 */
package com.dralanex.home.shared.data.repository.userState

import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.entity.learnerJourney.CourseProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.entity.learnerJourney.LessonProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.StepProgressEventType
import com.dralanex.home.shared.util.epochSecondsToInstant
import kotlin.time.Instant

/**
 * An internal, common data structure used to map from different UserStateV1
 * entity types (Course, Lesson, etc.) to the LearnerJourneyEvent system.
 */
private data class EntityData(
    val id: Int,
    val learnerId: LearnerId,
    val startedAt: Instant?,
    val finishedAt: Instant?,
    val lessonId: Int? = null // Only for LessonStep
)

/**
 * Output order is fixed: step events first, then lesson start and finish events, then
 * liked-assessed events for reviewed lessons, then course events. Within each entity the start
 * event comes before the finish event. timeOfMigration is used only as the fallback time for
 * assessment events.
 */
fun UserStateV1.toEventList(
    learnerId: LearnerId,
    timeOfMigration: Instant,
    uuidGenerator: UuidGenerator,
    tz: String
): List<LearnerJourneyEvent> {
    return buildList {
        // Process each UserStateV1 object using the generic helper
        addAll(
            processUserStateObject(
                entities = steps,
                startType = StepProgressEventType.STEP_STARTED,
                finishType = StepProgressEventType.STEP_FINISHED,
                learnerId = learnerId,
                uuidGenerator = uuidGenerator,
                tz = tz
            )
        )
        addAll(
            processUserStateObject(
                entities = lessons,
                startType = LessonProgressEventType.LESSON_STARTED,
                finishType = LessonProgressEventType.LESSON_FINISHED,
                learnerId = learnerId,
                uuidGenerator = uuidGenerator,
                tz = tz
            )
        )

        lessons.entries.forEach { (_, legacyLesson) ->
            val assessment = legacyLesson.assessmentStatus

            // Only reviewed lessons produce an assessment event, at most one per lesson. It is
            // timed at the lesson's start or, when there is none, at the migration time.
            if (assessment.isReviewed) {
                // Falls back to the migration time when the lesson has no start date
                val assessmentStartedAtTimestamp =
                    legacyLesson.status.started?.let { it.date.epochSecondsToInstant() } ?: timeOfMigration

                // The id comes from the lesson object itself, not from its map key.
                val lessonId = legacyLesson.id

                add(
                    LearnerJourneyEvent.LessonLikedAssessedJourneyEvent(
                        createdAt = assessmentStartedAtTimestamp,
                        lessonId = lessonId,
                        learnerId = learnerId,
                        id = uuidGenerator.newId(),
                        tz = tz,
                        contentReleaseTag = null,
                    )
                )
            }
        }

        addAll(
            processUserStateObject(
                entities = courses,
                startType = CourseProgressEventType.COURSE_STARTED,
                finishType = CourseProgressEventType.COURSE_FINISHED,
                learnerId = learnerId,
                uuidGenerator = uuidGenerator,
                tz = tz
            )
        )
    }
}

/**
 * Map keys are ignored and null values are skipped. An entry with started set and finished null
 * gives only a start event, and one with neither gives nothing. Values of a type toEntityData does
 * not recognise are dropped silently, so passing the wrong map yields an empty list rather than an
 * error.
 */
private inline fun <T, E : Enum<E>> processUserStateObject(
    entities: Map<*, T?>,
    startType: E,
    finishType: E,
    learnerId: LearnerId,
    uuidGenerator: UuidGenerator,
    tz: String,
): List<LearnerJourneyEvent> {

    return entities.values
        .mapNotNull { it?.toEntityData(learnerId) }
        .flatMap { entityData ->
            listOfNotNull(
                entityData.toEvent(startType, entityData.startedAt, uuidGenerator, tz),
                entityData.toEvent(finishType, entityData.finishedAt, uuidGenerator, tz)
            )
        }
}

/**
 * Chooses the event class from the enum type of eventType, so startType and finishType must belong
 * to one of the three progress enums; any other enum yields null.
 */
private fun <E : Enum<E>> EntityData.toEvent(
    eventType: E,
    timestamp: Instant?,
    uuidGenerator: UuidGenerator,
    tz: String
): LearnerJourneyEvent? {

    if (timestamp == null) return null

    return when (eventType) {
        is StepProgressEventType -> {
            // A step with no parent lesson id is recorded with lessonId 0, and no course id is
            // attached.
            LearnerJourneyEvent.LessonStepEvent(
                createdAt = timestamp,
                type = eventType,
                lessonId = this.lessonId ?: 0,
                stepId = this.id,
                courseId = null,
                learnerId = this.learnerId,
                id = uuidGenerator.newId(),
                tz = tz,
                contentReleaseTag = null,
            )
        }
        is LessonProgressEventType -> {
            LearnerJourneyEvent.LessonEvent(
                createdAt = timestamp,
                type = eventType,
                lessonId = this.id,
                learnerId = this.learnerId,
                id = uuidGenerator.newId(),
                tz = tz,
                contentReleaseTag = null,
            )
        }
        is CourseProgressEventType -> {
            LearnerJourneyEvent.CourseEvent(
                createdAt = timestamp,
                type = eventType,
                courseId = this.id,
                learnerId = this.learnerId,
                id = uuidGenerator.newId(),
                tz = tz,
                contentReleaseTag = null,
            )
        }
        else -> null
    }
}

/**
 * Receives Any because processUserStateObject is generic over T. Only LessonStep fills lessonId,
 * which is why EntityData keeps that field nullable.
 */
private fun Any.toEntityData(learnerId: LearnerId): EntityData? {
    return when (this) {
        is UserStateV1.LessonStep -> EntityData(
            id = this.id,
            learnerId = learnerId,
            startedAt = this.status.started?.let { it.date.epochSecondsToInstant() },
            finishedAt = this.status.finished?.let { it.date.epochSecondsToInstant() },
            lessonId = this.lessonId
        )
        is UserStateV1.Lesson -> EntityData(
            id = this.id,
            learnerId = learnerId,
            startedAt = this.status.started?.let { it.date.epochSecondsToInstant() },
            finishedAt = this.status.finished?.let { it.date.epochSecondsToInstant() }
        )
        is UserStateV1.Course -> EntityData(
            id = this.id,
            learnerId = learnerId,
            startedAt = this.status.started?.let { it.date.epochSecondsToInstant() },
            finishedAt = this.status.finished?.let { it.date.epochSecondsToInstant() }
        )
        else -> null
    }
}
