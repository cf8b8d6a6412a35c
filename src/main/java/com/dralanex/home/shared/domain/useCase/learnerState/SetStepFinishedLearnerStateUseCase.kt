/*
 * Records that a learner finished a lesson step, then sends tracking calls for it. invoke reads
 * one snapshot of the learner journey and builds an ordered list of progress events in
 * createJourneyEvents. It passes that list to the event receiver before either tracking method
 * runs. The tracking methods get statuses captured from that snapshot rather than re-reading
 * state. Any exception from the event path is logged and returned as a failed Result; if only the
 * step model lookup fails, tracking is skipped.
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

/**
 * completionThreshold is the share of finished steps, or finished lessons, at which a finished
 * lesson or course event is emitted; it defaults to 0.99.
 */
class SetStepFinishedLearnerStateUseCase(
    private val getLearnerIdUseCase: GetLearnerIdUseCase,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val learnerJourneyEventReceiver: LearnerJourneyEventReceiver,
    private val contentRepository: ContentRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val uuidGenerator: UuidGenerator,
    private val trainerTrackerFactory: TrainerTrackerFactory,
    private val completionThreshold: Double = 0.99,
    private val isSongUseCase: IsSongUseCase,
    private val shouldTrackStartedLessonUseCase: ShouldTrackStartedLessonUseCase,
    private val shouldTrackFinishedLessonUseCase: ShouldTrackFinishedLessonUseCase,
    private val shouldTrackFinishedCourseUseCase: ShouldTrackFinishedCourseUseCase,
    private val shouldTrackStartedCourseUseCase: ShouldTrackStartedCourseUseCase,
    private val appConfigRepository: AppConfigRepository,
) : SetStepFinishedUseCase {
    /**
     * Never throws for an Exception: it is logged and wrapped in Result.failure, so callers must
     * inspect the returned Result.
     */
    override suspend operator fun invoke(
        step: Step,
        eventMap: Map<String, Any>,
        isVideoStep: Boolean,
    ): Result<Unit> =
        try {
            val currentInstant = dateTimeProvider.now()
            // A failed song lookup is treated as not a song, so course started and finished
            // handling then applies.
            val isSong = isSongUseCase(step.courseId).getOrDefault(false)
            // Without a learner id this throws, and neither the events nor any tracking are sent.
            val learnerId = getLearnerIdUseCase().getOrThrow()
            // Old lesson, course and step states come from this single read, so the started checks
            // reflect progress before this step's events are applied.
            val state = learnerJourneyRepository.state.value.learnerJourney
            val stepState = state.progress.steps[step.stepId]
            val lessonState = state.progress.lessons[step.lessonId]
            val courseState = state.progress.courses[step.courseId]
            // A step whose stored lesson differs from the lesson's own id is only logged;
            // processing continues with both states as found.
            if (lessonState != null && stepState != null && lessonState.id != stepState.lessonId) {
                Log.e(
                    SetStepStartedLearnerStateUseCase.InconsistencyException(step),
                )
            }

            val events =
                createJourneyEvents(
                    step = step,
                    oldLessonState = lessonState,
                    oldCourseState = courseState,
                    learnerId = learnerId,
                    finishedAt = currentInstant,
                    isSong = isSong,
                )
            // Events are received before tracking, so a tracking failure cannot stop them from
            // being recorded.
            learnerJourneyEventReceiver.receiveEvents(events)
            // With no stored state for the step, a default-constructed ContentStatus is passed to
            // the started checks.
            val stepStatusWhenTriggered =
                stepState?.status ?: ContentStatus()
            trackStartedEvents(
                step = step,
                isSong = isSong,
                stepStatusWhenTriggered = stepStatusWhenTriggered,
                eventMap = eventMap,
            )
            // Lesson and course statuses are the pre-event values, or null when absent, and the
            // finished-tracking use cases decide from them.
            trackFinishedEvents(
                isSong = isSong,
                step = step,
                eventMap = eventMap,
                isVideoStep = isVideoStep,
                lessonContentStatus = lessonState?.status,
                courseContentStatus = courseState?.status,
            )
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }

    /**
     * Builds events in a fixed order: STEP_STARTED, optional LESSON_STARTED, optional
     * COURSE_STARTED, STEP_FINISHED, optional LESSON_FINISHED, then optional COURSE_FINISHED. Each
     * event shares finishedAt, the time zone id and the release tag, and gets its own fresh id. A
     * failed content lookup throws out to invoke.
     */
    private suspend fun createJourneyEvents(
        step: Step,
        oldLessonState: LearnerJourney.Lesson?,
        oldCourseState: LearnerJourney.Course?,
        learnerId: LearnerId,
        finishedAt: Instant,
        isSong: Boolean,
    ): List<LearnerJourneyEvent> {
        val events = mutableListOf<LearnerJourneyEvent>()
        val createdAtTimeZone = dateTimeProvider.currentTimeZone()
        // The release tag is read once, so every event in the batch carries the same value.
        val releaseTag = appConfigRepository.freddieReleaseTag.value

        // Add STEP_STARTED event
        events.add(
            LearnerJourneyEvent.LessonStepEvent(
                finishedAt,
                StepProgressEventType.STEP_STARTED,
                step.lessonId,
                step.stepId,
                step.courseId,
                learnerId,
                uuidGenerator.newId(),
                createdAtTimeZone.id,
                releaseTag,
            ),
        )

        // Add LESSON_STARTED event if needed
        val lessonStatus = oldLessonState?.status
        // A lesson with no stored state counts as not started.
        val shouldAddLessonStarted = lessonStatus == null || !lessonStatus.isStarted
        if (shouldAddLessonStarted) {
            events.add(
                LearnerJourneyEvent.LessonEvent(
                    finishedAt,
                    LessonProgressEventType.LESSON_STARTED,
                    step.lessonId,
                    learnerId,
                    uuidGenerator.newId(),
                    createdAtTimeZone.id,
                    releaseTag,
                ),
            )
        }

        // Add COURSE_STARTED event if needed
        val courseStatus = oldCourseState?.status
        // Songs never get a COURSE_STARTED event, whatever the stored course status.
        val shouldAddCourseStarted = !isSong && (courseStatus == null || !courseStatus.isStarted)
        if (shouldAddCourseStarted) {
            events.add(
                LearnerJourneyEvent.CourseEvent(
                    finishedAt,
                    CourseProgressEventType.COURSE_STARTED,
                    step.courseId,
                    learnerId,
                    uuidGenerator.newId(),
                    createdAtTimeZone.id,
                    releaseTag,
                ),
            )
        }

        // STEP_FINISHED is always added, even when the lesson has no other steps finished.
        events.add(
            LearnerJourneyEvent.LessonStepEvent(
                finishedAt,
                StepProgressEventType.STEP_FINISHED,
                step.lessonId,
                step.stepId,
                step.courseId,
                learnerId,
                uuidGenerator.newId(),
                createdAtTimeZone.id,
                releaseTag,
            ),
        )

        // Each step of the lesson is paired with its stored journey state, giving null for steps
        // the learner has never touched; the list keeps the lesson's full step count.
        val totalLessonSteps =
            contentRepository
                .getLessonSteps(step.lessonId)
                .getOrThrow()
                .map {
                    learnerJourneyRepository.state.value.learnerJourney.progress.steps[it.id]
                }
        // The current step is left out here and counted as finished by the +1 below, so its stored
        // status does not matter. Null entries survive the filter but never count as finished.
        val currentStepsCompleted =
            totalLessonSteps
                .filter { it?.id != step.stepId }
                .count { it?.status?.isFinished == true }
        // Example: 4 steps with 3 others finished gives (3 + 1) / 4 = 1.0, which passes 0.99. With
        // only 2 others finished it gives 0.75, so no LESSON_FINISHED.
        val lessonCompletionRatio =
            (currentStepsCompleted + 1.0f) / totalLessonSteps.size
        val shouldAddLessonFinished = lessonCompletionRatio >= completionThreshold
        if (shouldAddLessonFinished) {
            events.add(
                LearnerJourneyEvent.LessonEvent(
                    finishedAt,
                    LessonProgressEventType.LESSON_FINISHED,
                    step.lessonId,
                    learnerId,
                    uuidGenerator.newId(),
                    createdAtTimeZone.id,
                    releaseTag,
                ),
            )
        }

        // Course completion is only checked when this step also finishes the lesson, and never for
        // songs.
        if (isSong || !shouldAddLessonFinished) {
            return events
        }

        // As with steps, each lesson in the course is paired with its stored state, or null if
        // none exists.
        val totalCourseLessons =
            contentRepository
                .getLessons(step.courseId)
                .getOrThrow()
                .map {
                    learnerJourneyRepository.state.value.learnerJourney.progress.lessons[it.id]
                }
        // The current lesson is excluded and added back as finished by the +1, since its
        // LESSON_FINISHED event is in this batch and not yet stored.
        val currentLessonsCompleted =
            totalCourseLessons
                .filter { it?.id != step.lessonId }
                .count {
                    it?.status?.isFinished == true
                }
        // Example: 5 lessons with 4 others finished gives (4 + 1) / 5 = 1.0, so COURSE_FINISHED is
        // added.
        val courseCompletionRatio = (currentLessonsCompleted + 1.0f) / totalCourseLessons.size

        if (courseCompletionRatio >= completionThreshold) {
            events.add(
                LearnerJourneyEvent.CourseEvent(
                    finishedAt,
                    CourseProgressEventType.COURSE_FINISHED,
                    step.courseId,
                    learnerId,
                    uuidGenerator.newId(),
                    createdAtTimeZone.id,
                    releaseTag,
                ),
            )
        }

        return events
    }

    /**
     * Loads the step model again; if that fails the error is logged and no finished tracking
     * happens at all.
     */
    private suspend fun trackFinishedEvents(
        isSong: Boolean,
        step: Step,
        eventMap: Map<String, Any>,
        isVideoStep: Boolean,
        lessonContentStatus: ContentStatus?,
        courseContentStatus: ContentStatus?,
    ) {
        val stepModel =
            contentRepository.getLessonStep(
                lessonId = step.lessonId,
                lessonStepId = step.stepId,
            ).getOrElse {
                Log.e(it)
                return
            }
        val trainerTracker =
            trainerTrackerFactory.createTrainerTracker(
                lessonStep = stepModel,
            )
        // Video steps use a separate completion call; both variants receive the caller's eventMap
        // unchanged.
        if (isVideoStep) {
            trainerTracker.trackVideoStepCompleted(eventMap = eventMap)
        } else {
            trainerTracker.trackStepCompleted(eventMap = eventMap)
        }
        // Whether the lesson counts as finished for tracking is decided by the use case from the
        // pre-event lesson status, not from the events built above.
        if (
            shouldTrackFinishedLessonUseCase(
                lessonStep = stepModel,
                lessonContentStatus = lessonContentStatus,
            )
        ) {
            trainerTracker.trackLessonFinished(eventMap = eventMap)
        }
        // Course finished tracking also requires the content not to be a song, matching the song
        // rule used for course events.
        if (
            shouldTrackFinishedCourseUseCase(
                courseId = step.courseId,
                courseContentStatus = courseContentStatus,
            ) &&
            !isSong
        ) {
            trainerTracker.trackCourseFinished(eventMap = eventMap)
        }
    }

    /**
     * Mirrors trackFinishedEvents for the started side: on a step lookup failure it logs and
     * returns without tracking.
     */
    private suspend fun trackStartedEvents(
        step: Step,
        isSong: Boolean,
        stepStatusWhenTriggered: ContentStatus,
        eventMap: Map<String, Any>,
    ) {
        val stepModel =
            contentRepository.getLessonStep(
                lessonId = step.lessonId,
                lessonStepId = step.stepId,
            ).getOrElse {
                Log.e(it)
                return
            }
        val trainerTracker =
            trainerTrackerFactory.createTrainerTracker(
                lessonStep = stepModel,
            )

        // The step status captured before this call's events decides whether lesson started is
        // tracked.
        if (
            shouldTrackStartedLessonUseCase(
                lessonStep = stepModel,
                stepStatusWhenTriggered = stepStatusWhenTriggered,
            )
        ) {
            trainerTracker.trackLessonStarted(eventMap = eventMap)
        }
        // As with COURSE_STARTED events, songs never trigger course started tracking.
        if (
            shouldTrackStartedCourseUseCase(
                lessonStep = stepModel,
                stepStatusWhenTriggered = stepStatusWhenTriggered,
            ) &&
            !isSong
        ) {
            trainerTracker.trackCourseStarted(eventMap = eventMap)
        }
    }
}
