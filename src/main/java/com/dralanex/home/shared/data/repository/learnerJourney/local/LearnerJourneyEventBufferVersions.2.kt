package com.dralanex.home.shared.data.repository.learnerJourney.local

import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.entity.learnerJourney.CourseProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.entity.learnerJourney.LessonProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.StepProgressEventType

/**
 * Converts a domain event to its V1 buffer record. The when has no else branch, so adding an event
 * subtype fails to compile until it gets a record here.
 */
internal fun LearnerJourneyEvent.toLocalRecord(): LearnerJourneyEventBufferVersions.V1.Record =
    when (this) {
        is LearnerJourneyEvent.CourseEvent ->
            LearnerJourneyEventBufferVersions.V1.Record.CourseEventPayload(
                createdAt = createdAt,
                eventType = when (type) {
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
                    // The stored lesson type is chosen by this explicit mapping, not by the domain
                    // constant's name.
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
                    // The stored step type is chosen by this explicit mapping, not by the domain
                    // constant's name.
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
 * Rebuilds a domain event from a V1 record. Records may lack id or tz, and both are filled in
 * here. A missing id gets a fresh UUID on every call, so decoding the same record twice yields two
 * different ids. A missing tz becomes the device's current zone at decode time, which may differ
 * from the zone where the event happened.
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
                    // Must stay the exact inverse of the mapping in toLocalRecord so a record
                    // round-trips to the same type.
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
