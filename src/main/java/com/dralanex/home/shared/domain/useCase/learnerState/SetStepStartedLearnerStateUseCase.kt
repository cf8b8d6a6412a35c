/*
 * Records that a learner has started a step. It reads the step, lesson and course progress from
 * the journey repository's current state. It then builds a step-started event, plus lesson-started
 * and course-started events only where those were not already started, and passes them to the
 * event receiver. Songs never get a course event. When tracking is requested, it then loads the
 * lesson step and sends tracker events. Exceptions thrown in invoke are logged and returned as
 * Result.failure instead of being rethrown.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.domain.useCase.content.IsSongUseCase
import com.dralanex.home.shared.domain.useCase.content.model.Step
import com.dralanex.home.shared.domain.useCase.learnerJourney.LearnerJourneyEventReceiver
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus
import com.dralanex.home.shared.entity.learnerJourney.CourseProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.entity.learnerJourney.LessonProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.StepProgressEventType
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.trainer.TrainerTrackerFactory
import kotlin.time.Instant

class SetStepStartedLearnerStateUseCase(
    private val getLearnerIdUseCase: GetLearnerIdUseCase,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val eventReceiver: LearnerJourneyEventReceiver,
    private val contentRepository: ContentRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val uuidGenerator: UuidGenerator,
    private val trainerTrackerFactory: TrainerTrackerFactory,
    private val isSongUseCase: IsSongUseCase,
    private val shouldTrackStartedLessonUseCase: ShouldTrackStartedLessonUseCase,
    private val appConfigRepository: AppConfigRepository
) : SetStepStartedUseCase {

    /**
     * Logged, never thrown, when the stored lesson's id differs from the lesson id recorded on the
     * stored step.
     */
    data class InconsistencyException(val step: Step) : Exception()

    override suspend fun invoke(
        step: Step,
        eventMap: Map<String, Any>,
        shouldBeTracked: Boolean
    ): Result<Unit> {
        /**
         * An exception anywhere below, including a missing learner id from getOrThrow, is logged
         * and returned as a failure. If it happens before receiveEvents, no events are delivered.
         */
        return try {
            val currentTimestamp = dateTimeProvider.now()
            // A failed song lookup counts as not a song, so a course-started event can still be
            // produced.
            val isSong =
                isSongUseCase.invoke(step.courseId).getOrDefault(false)

            val learnerId = getLearnerIdUseCase.invoke().getOrThrow()

            // Get Old States
            val oldStepState =
                learnerJourneyRepository.state.value.learnerJourney.progress.steps[step.stepId]
            val oldLessonState =
                learnerJourneyRepository.state.value.learnerJourney.progress.lessons[step.lessonId]
            val oldCourseState =
                learnerJourneyRepository.state.value.learnerJourney.progress.courses[step.courseId]

            // The check runs only when both states exist. A mismatch is logged and processing
            // continues with the same step.
            if (oldLessonState != null && oldStepState != null) {
                if (oldLessonState.id != oldStepState.lessonId) {
                    Log.e(InconsistencyException(step))
                }
            }

            val events = createJourneyEvents(
                step = step,
                oldLessonState = oldLessonState,
                oldCourseState = oldCourseState,
                learnerId = learnerId,
                finishedAt = currentTimestamp,
                isSong = isSong

            )
            // Events are delivered before tracking runs. A tracker exception therefore still
            // yields a failure, even though the events were already received.
            eventReceiver.receiveEvents(events)

            if (shouldBeTracked) {
                // A step with no stored state is given a default status, so the lesson-start
                // decision can still be made.
                val oldStatus = oldStepState?.status
                    ?: ContentStatus()
                trackStartedEvents(
                    step = step,
                    oldStatus = oldStatus,
                    eventMap = eventMap
                )
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    private fun createJourneyEvents(
        step: Step,
        oldLessonState: LearnerJourney.Lesson?,
        oldCourseState: LearnerJourney.Course?,
        learnerId: LearnerId,
        finishedAt: Instant,
        isSong: Boolean
    ): List<LearnerJourneyEvent> {
        val events = mutableListOf<LearnerJourneyEvent>()
        // The zone id and release tag are read once, so every event in this batch shares them
        // along with the same createdAt.
        val zoneId = dateTimeProvider.currentTimeZone().id

        val releaseTag = appConfigRepository
            .freddieReleaseTag
            .value

        // Step event
        events.add(
            LearnerJourneyEvent.LessonStepEvent(
                createdAt = finishedAt,
                type = StepProgressEventType.STEP_STARTED,
                lessonId = step.lessonId,
                stepId = step.stepId,
                courseId = step.courseId,
                learnerId = learnerId,
                id = uuidGenerator.newId(),
                tz = zoneId,
                contentReleaseTag = releaseTag
            )
        )

        // Lesson event
        if (oldLessonState?.status?.isStarted != true) {
            // Added when there is no stored lesson state or its status is not started. For
            // example, a null lesson state adds the event, and isStarted true skips it.
            events.add(
                LearnerJourneyEvent.LessonEvent(
                    createdAt = finishedAt,
                    type = LessonProgressEventType.LESSON_STARTED,
                    lessonId = step.lessonId,
                    learnerId = learnerId,
                    id = uuidGenerator.newId(),
                    tz = zoneId,
                    contentReleaseTag = releaseTag
                )
            )
        }

        // Songs return here, so they never emit a course-started event, even for a course that was
        // never started.
        if (isSong) {
            return events
        }

        // Course event
        if (oldCourseState?.status?.isStarted != true) {
            // Follows the same rule as the lesson event: the event is added unless the stored
            // course status is already started.
            events.add(
                LearnerJourneyEvent.CourseEvent(
                    createdAt = finishedAt,
                    type = CourseProgressEventType.COURSE_STARTED,
                    courseId = step.courseId,
                    learnerId = learnerId,
                    id = uuidGenerator.newId(),
                    tz = zoneId,
                    contentReleaseTag = releaseTag
                )
            )
        }

        return events
    }

    private suspend fun trackStartedEvents(
        step: Step,
        oldStatus: ContentStatus,
        eventMap: Map<String, Any>
    ) {
        val lessonStepResult = contentRepository.getLessonStep(
            lessonId = step.lessonId,
            lessonStepId = step.stepId
        )
        // A failed step lookup is only logged. invoke still returns success, but no tracker events
        // are sent.
        if (lessonStepResult.isFailure) {
            val exception = lessonStepResult.exceptionOrNull()!!
            Log.e(exception)
            return
        }

        val lessonStep = lessonStepResult.getOrThrow()
        val stepTracker = trainerTrackerFactory.createTrainerTracker(lessonStep)
        // The step start is tracked whenever the lookup succeeds. The lesson start is tracked only
        // when the use case approves it, based on the step's previous status.
        stepTracker.trackStepStarted(eventMap)

        val shouldTrack = shouldTrackStartedLessonUseCase(lessonStep, oldStatus)
        if (shouldTrack) {
            stepTracker.trackLessonStarted(eventMap)
        }
    }
}
