package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewData
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewResource
import com.dralanex.home.shared.domain.useCase.learnerState.GetCurrentStepUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.GetNextStepUseCase
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.errors.CoursesException
import com.dralanex.home.shared.util.errors.LessonStepsException
import com.dralanex.home.shared.util.errors.LessonsException
import kotlin.time.Instant

class GetAllStepsFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val isSongUseCase: IsSongUseCase,
    private val getCurrentStepUseCase: GetCurrentStepUseCase,
    private val getNextStepUseCase: GetNextStepUseCase,
    private val getNextCourseUseCase: GetNextCourseUseCase,
    private val getNextLessonUseCase: GetNextLessonUseCase,
    private val getLatestStartedCourseUseCase: GetLatestStartedCourseUseCase,
    private val getLatestStartedLessonUseCase: GetLatestStartedLessonUseCase,
) : GetAllStepsUseCase {
    override suspend fun invoke(lessonId: Int): Result<LessonStepViewResource> = try {
        val lessonStepList = contentRepository.getLessonSteps(lessonId).getOrThrow()
        val nextLessonId = findNextLessonId(lessonStepList, lessonId)
        Result.success(
            createLessonStepViewResource(
                lessonStepList = lessonStepList,
                lessonId = lessonId,
                nextLessonId = nextLessonId
            )
        )
    } catch (e: Exception) {
        // Every exception, including lookup failures rethrown below, is logged and returned as a
        // failed Result instead of propagating.
        Log.e(e)
        Result.failure(e)
    }

    private suspend fun createLessonStepViewResource(
        lessonStepList: List<LessonStep>,
        lessonId: Int,
        nextLessonId: Int?,
    ): LessonStepViewResource {
        val lesson = findLesson(lessonId)
        val course = findCourse(lesson.courseId)

        val lessonIndex = findLessonIndex(course.id, lessonId)
        // A failed lookup yields null instead of failing the whole call, so only the course-level
        // checks relying on it are affected.
        val latestStartedCourseId = getLatestStartedCourseUseCase().getOrNull()?.id
        // A failed song check falls back to regular lesson state rules.
        val isSong = isSongUseCase(course.id).getOrDefault(false)

        // Resolve per-step learning state; song courses derive it from the most recently started
        // or finished step, regular lessons rely on the current/next/first-unfinished calculations below.
        val stepsState = when {
            isSong -> getSongStepStates(lessonStepList)
            else -> getLessonStepStates(
                lessonSteps = lessonStepList,
                lessonId = lessonId,
                isStepInNextCourseOrLessonToBeStarted = isStepInNextCourseOrLessonToBeStarted(
                    course.id,
                    lessonId,
                    latestStartedCourseId
                ),
            )
        }

        val lessonSteps = lessonStepList.map { lesson ->
            LessonStepViewData(
                find(lesson.id, lessonStepList),
                stepsState[lesson.id] ?: LearnerProgressState.NONE
            )
        }

        // all() is true on an empty list, so a lesson with no steps counts as finished.
        val isLessonFinished =
            lessonSteps.map { it.state }.all { it == LearnerProgressState.FINISHED }

        return LessonStepViewResource(
            lessonStepList = lessonSteps,
            lesson = lesson,
            //todo add also for steps
            isSong = isSongUseCase(course.id).getOrDefault(false),
            course = course,
            nextLessonId = nextLessonId,
            highlightNextButton = isLessonFinished,
            level = course.level,
            lessonIndex = lessonIndex,
        )
    }

    /**
     * Computes the learning state of every step in the lesson, following these rules in order:
     *
     * 1. If there is a globally tracked current step, it gets [LearnerProgressState.CURRENT].
     * 2. If there is a next step to be started within the tracked course or lesson
     *    (computed as the first unfinished step of the lesson), it gets [LearnerProgressState.NEXT].
     * 3. Otherwise, if there is no current step, the globally tracked next step
     *    gets [LearnerProgressState.NEXT].
     * 4. All other steps fall back to their persisted status ([LearnerProgressState.FINISHED] if
     *    finished, [LearnerProgressState.STARTED] if started, [LearnerProgressState.NONE] otherwise).
     *
     * @param lessonSteps Steps belonging to the lesson being viewed.
     * @param lessonId Identifier of the current lesson, used to compute the first unfinished step.
     * @param isStepInNextCourseOrLessonToBeStarted Whether this lesson contains the tracked next step.
     * @return Mapping of step id to computed [LearnerProgressState].
     */
    private suspend fun getLessonStepStates(
        lessonSteps: List<LessonStep>,
        lessonId: Int,
        isStepInNextCourseOrLessonToBeStarted: Boolean,
    ): Map<Int, LearnerProgressState> {
        // A failure is treated as having no current step.
        val currentStepId = getCurrentStepUseCase().getOrNull()

        // The stored next step is only queried when no current step is available.
        var stepIdBeforeFirstUnfinishedStep =
            if (currentStepId == null) getNextStepUseCase().getOrNull() else null
        // When this lesson hosts the step to be started next, its first unfinished step replaces
        // the stored next step, even if a current step exists. That current step still wins in the
        // mapping below.
        if (isStepInNextCourseOrLessonToBeStarted) {
            stepIdBeforeFirstUnfinishedStep = findFirstUnfinishedStep(lessonId)
        }

        return lessonSteps.associate { lesson ->
            lesson.id to when {
                // CURRENT is checked first, so a step that is both current and first unfinished
                // shows as CURRENT, not NEXT.
                currentStepId != null && lesson.id == currentStepId ->
                    LearnerProgressState.CURRENT

                // With no next-step candidate, every non-current step falls back to its persisted
                // status.
                stepIdBeforeFirstUnfinishedStep == null -> {
                    val status = learnerJourneyRepository.currentJourney.getStepStatus(lesson.id)
                    getDefaultStatus(status)
                }

                lesson.id != stepIdBeforeFirstUnfinishedStep -> {
                    val status = learnerJourneyRepository.currentJourney.getStepStatus(lesson.id)
                    getDefaultStatus(status)
                }

                else -> LearnerProgressState.NEXT
            }
        }
    }

    private fun getSongStepStates(lessonSteps: List<LessonStep>): Map<Int, LearnerProgressState> {
        val steps = lessonSteps.map { step ->
            step to learnerJourneyRepository.currentJourney.getStepStatus(step.id)
        }

        // Find the last step that is started or finished. We use "finished date" if present,
        // otherwise "started date" to determine the order.
        val lastStartedStep = steps
            .filter { it.second.isStarted || it.second.isFinished }
            .sortedBy {
                // Finished date takes priority over started date. A status without either date
                // sorts as DISTANT_PAST, so a dated step always ranks after it. sortedBy is
                // stable, so ties keep list order and the later step in the lesson wins.
                it.second.finished?.date ?: it.second.started?.date ?: Instant.DISTANT_PAST
            }
            .lastOrNull()

        val calculatedState = if (lastStartedStep != null) {
            val (step, status) = lastStartedStep
            // The most recent step is finished, so NEXT goes to the first unfinished step after
            // it. The search never wraps to earlier steps. If it is the last step, or everything
            // after it is finished, no step gets NEXT.
            if (status.isFinished) {
                // indexOf matches by equality, so a duplicated step resolves to its first
                // position.
                val indexOfLast = lessonSteps.indexOf(step)
                if (indexOfLast + 1 < lessonSteps.size) {
                    val nextPotentialSteps = lessonSteps.slice(indexOfLast + 1 until lessonSteps.size)
                    val firstUnfinished = nextPotentialSteps.firstOrNull { nextStep ->
                        val nextStatus = learnerJourneyRepository.currentJourney
                            .getStepStatus(nextStep.id)
                        !nextStatus.isFinished
                    }
                    if (firstUnfinished != null) {
                        firstUnfinished to LearnerProgressState.NEXT
                    } else null
                } else null
            } else {
                // The most recent step is started but not finished, so it is the one in progress.
                step to LearnerProgressState.CURRENT
            }
        } else null

        return lessonSteps.associate { step ->
            step.id to if (calculatedState != null && calculatedState.first.id == step.id) {
                calculatedState.second
            } else {
                val status =
                    learnerJourneyRepository.currentJourney.getStepStatus(step.id)
                getDefaultStatus(status)
            }
        }
    }

    private fun getDefaultStatus(status: ContentStatus): LearnerProgressState {
        return when {
            status.isFinished -> LearnerProgressState.FINISHED
            status.isStarted -> LearnerProgressState.STARTED
            else -> LearnerProgressState.NONE
        }
    }


    /**
     * Throws on duplicate ids. last() throws on zero matches, but callers pass ids taken from the
     * same list, so at least one match exists.
     */
    private fun find(lessonStepId: Int, lessonSteps: List<LessonStep>) =
        lessonSteps.filter { it.id == lessonStepId }
            .also {
                if (it.size > 1)
                    throw LessonStepsException(
                        LessonStepsException.Identifier.TOO_MANY_LESSON_STEPS_FOR_ID,
                        lessonStepId,
                    )
            }
            .last()


    private suspend fun findLesson(lessonId: Int): Lesson =
        try {
            // Any repository failure, including a missing lesson, is rethrown as
            // NO_LESSON_WITH_ID. The original exception is not passed on.
            contentRepository.getLesson(lessonId).getOrThrow()
        } catch (e: Exception) {
            throw LessonsException(LessonsException.Identifier.NO_LESSON_WITH_ID, lessonId)
        }


    private suspend fun findCourse(courseId: Int): Course =
        try {
            // Same mapping as findLesson: any failure becomes NO_COURSE_WITH_ID.
            contentRepository.getCourse(courseId).getOrThrow()
        } catch (e: Exception) {
            throw CoursesException(CoursesException.Identifier.NO_COURSE_WITH_ID, courseId)
        }

    /**
     * Finds the 1-based position of a lesson within its course based on the course's lesson order.
     */
    private suspend fun findLessonIndex(courseId: Int, lessonId: Int): Int =
        contentRepository.getLessons(courseId).getOrThrow()
            .withIndex()
            .first { it.value.id == lessonId }
            .index + 1

    /**
     * Resolves the subsequent lesson id from the set of next-lesson hints on the steps.
     *
     * Throws a [LessonStepsException] when multiple different next lesson ids are found,
     * which would point to corrupted content.
     */
    private fun findNextLessonId(lessonSteps: List<LessonStep>, lessonId: Int): Int? =
        lessonSteps.mapNotNull { it.nextLessonId }.toSet().run {
            // Equal ids collapse in the set, so hints [7, null, 7] resolve to 7, while [7, 8]
            // throws. Steps with no hint give null.
            if (this.size > 1) {
                throw LessonStepsException(
                    LessonStepsException.Identifier.TOO_MANY_NEXT_LESSON_ID,
                    lessonId,
                )
            } else {
                this.firstOrNull()
            }
        }

    /**
     * Determines whether this lesson hosts the step that should be started next: either the
     * course is its own next course and this lesson is its next lesson, or the course is the
     * latest started one and this lesson is its unfinished next lesson, differing from the
     * latest started lesson.
     */
    private suspend fun isStepInNextCourseOrLessonToBeStarted(
        courseId: Int,
        lessonId: Int,
        latestStartedCourseId: Int?,
    ): Boolean {
        val lesson = getNextLessonUseCase(courseId).getOrNull()
        val nextCourseId = getNextCourseUseCase(courseId)
        return when {
            // The course is its own next course and this lesson is its next lesson.
            nextCourseId == courseId && lesson != null && lesson.id == lessonId -> true
            // Only the latest started course can qualify from here.
            latestStartedCourseId == null || latestStartedCourseId != courseId -> false
            else -> {
                val lessons = contentRepository.getLessons(courseId).getOrThrow()
                val latestStartedLessonId =
                    getLatestStartedLessonUseCase(courseId, lessons).getOrNull()
                // When the next lesson is the latest started lesson, this returns false. This
                // includes the case where both are null.
                if (lesson?.id == latestStartedLessonId) {
                    false
                } else {
                    val lessonStatus = learnerJourneyRepository.currentJourney
                        .getLessonStatus(lessonId)
                    // Also requires this lesson to be the next lesson and not finished.
                    lesson != null && lesson.id == lessonId && !lessonStatus.isFinished
                }
            }
        }
    }

    /**
     * Returns the first step id in the lesson that has never been finished, or null if all
     * steps are already done (or the lesson cannot be resolved).
     */
    private suspend fun findFirstUnfinishedStep(lessonId: Int): Int? {
        // A failed lookup returns null, so the caller treats the lesson as having no next-step
        // candidate.
        val lesson = contentRepository.getLesson(lessonId).getOrNull() ?: return null
        return lesson.stepIds.firstOrNull { id ->
            !learnerJourneyRepository.currentJourney.getStepStatus(id).isFinished
        }
    }
}
