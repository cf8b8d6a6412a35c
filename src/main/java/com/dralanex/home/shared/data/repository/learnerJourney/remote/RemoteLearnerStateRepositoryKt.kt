/*
 * Converts a domain SyncEventsRequest into the API request model by keeping lastUpdate unchanged
 * and mapping each LearnerJourneyEvent to the matching API LearnerEvent subtype. Course, lesson
 * and step events pick their target from their type enum, while liked, favorited and unfavorited
 * events each map to a single target. Every target receives createdAt, id, tz and
 * contentReleaseTag, followed by the ids relevant to that event kind. The JvmName keeps the
 * Java-visible class name as RemoteLearnerStateRepositoryKt instead of the default that would
 * append a second Kt.
 */
@file:JvmName("RemoteLearnerStateRepositoryKt")

package com.dralanex.home.shared.data.repository.learnerJourney.remote

import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel
import com.dralanex.home.shared.entity.learnerJourney.CourseProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.entity.learnerJourney.LessonProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.StepProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.SyncEventsRequest

/**
 * Because map keeps list order, the API events appear in the same order as the domain events, so
 * the server receives them in the order they were recorded.
 */
internal fun SyncEventsRequest.toDataModel(): LearnerJourneyApiModel.SyncEventsRequest {
    return LearnerJourneyApiModel.SyncEventsRequest(
        this.lastUpdate,
        this.events.map {
            // Each when is an expression with no else branch, so adding a new event subtype or
            // enum constant stops compilation until a mapping is added here.
            when (it) {
                is LearnerJourneyEvent.CourseEvent -> when(it.type) {
                    CourseProgressEventType.COURSE_STARTED ->
                        LearnerJourneyApiModel.LearnerEvent.CourseStarted(
                            it.createdAt,
                            it.id,
                            it.tz,
                            it.contentReleaseTag,
                            it.courseId
                        )
                    // Started and finished events carry the same fields and differ only in the API
                    // class chosen.
                    CourseProgressEventType.COURSE_FINISHED ->
                        LearnerJourneyApiModel.LearnerEvent.CourseFinished(
                            it.createdAt,
                            it.id,
                            it.tz,
                            it.contentReleaseTag,
                            it.courseId
                        )
                }
                is LearnerJourneyEvent.LessonEvent -> when (it.type) {
                    LessonProgressEventType.LESSON_STARTED ->
                        LearnerJourneyApiModel.LearnerEvent.LessonStarted(
                            it.createdAt,
                            it.id,
                            it.tz,
                            it.contentReleaseTag,
                            it.lessonId
                        )

                    LessonProgressEventType.LESSON_FINISHED ->
                        LearnerJourneyApiModel.LearnerEvent.LessonFinished(
                            it.createdAt,
                            it.id,
                            it.tz,
                            it.contentReleaseTag,
                            it.lessonId
                        )
                }
                is LearnerJourneyEvent.LessonStepEvent -> when(it.type) {
                    // Step events also pass lessonId and courseId alongside stepId, whereas lesson
                    // events send only lessonId.
                    StepProgressEventType.STEP_STARTED ->
                        LearnerJourneyApiModel.LearnerEvent.LessonStepStarted(
                            it.createdAt,
                            it.id,
                            it.tz,
                            it.contentReleaseTag,
                            it.lessonId,
                            it.stepId,
                            it.courseId
                        )
                    StepProgressEventType.STEP_FINISHED ->
                        LearnerJourneyApiModel.LearnerEvent.LessonStepFinished(
                            it.createdAt,
                            it.id,
                            it.tz,
                            it.contentReleaseTag,
                            it.lessonId,
                            it.stepId,
                            it.courseId
                        )
                }
                is LearnerJourneyEvent.LessonLikedAssessedJourneyEvent -> LearnerJourneyApiModel.LearnerEvent.LessonLikedAssessed(
                    it.createdAt,
                    it.id,
                    it.tz,
                    it.contentReleaseTag,
                    it.lessonId
                )

                is LearnerJourneyEvent.LessonFavoritedJourneyEvent -> LearnerJourneyApiModel.LearnerEvent.LessonFavorited(
                    it.createdAt,
                    it.id,
                    it.tz,
                    it.contentReleaseTag,
                    it.lessonId
                )

                is LearnerJourneyEvent.LessonUnfavoritedJourneyEvent -> LearnerJourneyApiModel.LearnerEvent.LessonUnfavorited(
                    it.createdAt,
                    it.id,
                    it.tz,
                    it.contentReleaseTag,
                    it.lessonId
                )
            }
        }
    )
}
