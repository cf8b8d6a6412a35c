/*
 * Checks the progress states that GetLessonProgressFromLearnerStateUseCase and
 * GetCourseProgressFromLearnerStateUseCase compute from events applied to one shared journey.
 * played and lesson each apply a single step or lesson event and bump a shared counter, so every
 * event gets a later timestamp and a fresh id. The content is fixed: course 29 holds lessons 674
 * to 676 and course 31 holds 801 and 802, each lesson with two steps. The current lesson, the next
 * lesson and the next course are vars that the injected use cases read on every call, so a test
 * changes them before it asserts.
 */
package com.dralanex.home.shared.domain.useCase.progress

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyStateRepository
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextLessonUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.unused
import com.dralanex.home.shared.domain.useCase.learnerState.GetCurrentLessonUseCase
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState.CURRENT
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState.FINISHED
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState.NEXT
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState.NONE
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState.STARTED
import com.dralanex.home.shared.entity.learnerJourney.LessonProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.StepProgressEventType
import kotlin.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The course and lesson status the course list, lessons list (J05) and step list (J06) show, from the learner's journey. */
@RunWith(RobolectricTestRunner::class)
class CourseAndLessonStatusTest {
    private val me = LearnerId("learner-me")
    private val journey = LearnerJourneyStateRepository().apply {
        runBlocking { update(LearnerJourneyAction.Initialize(me, emptyList())) }
    }
    /**
     * Used as epoch seconds and incremented on each event, so events get times in the order they
     * are applied.
     */
    private var time = 1_767_600_000L
    private fun played(lessonId: Int, stepId: Int, type: StepProgressEventType) = runBlocking {
        // Arguments run left to right: the timestamp uses time before the increment and the id
        // uses it after, so every new event gets an id not used before.
        journey.update(LearnerJourneyAction.ApplyEvents(listOf(LearnerJourneyEvent.LessonStepEvent(
            Instant.fromEpochSeconds(time++), type, lessonId, stepId, 29, me, "e$time", "UTC", null))))
    }
    private fun lesson(lessonId: Int, type: LessonProgressEventType) = runBlocking {
        journey.update(LearnerJourneyAction.ApplyEvents(listOf(LearnerJourneyEvent.LessonEvent(
            Instant.fromEpochSeconds(time++), type, lessonId, me, "e$time", "UTC", null))))
    }

    /**
     * Step ids are lessonId * 100 + 1 and + 2, so 674 has steps 67401 and 67402.
     */
    private fun lessonsOf(course: Int, vararg ids: Int) = ids.associateWith {
        Lesson(it, course, subLevel = ContentLevel.Beginner.Beginner1, stepIds = listOf(it * 100 + 1, it * 100 + 2))
    }
    private val lessons = lessonsOf(29, 674, 675, 676)
    private val otherLessons = lessonsOf(31, 801, 802)
    /**
     * Read at call time by the injected use cases; tests reassign these to change which lesson is
     * current and which course is next.
     */
    private var currentLesson: Int? = 674
    private var nextLesson = 675
    private var nextCourse: Int? = null

    private val content = object : ContentRepository by unused<ContentRepository>() {
        // getValue throws for a lesson that belongs to neither course.
        override suspend fun getLesson(lessonId: Int) = Result.success((lessons + otherLessons).getValue(lessonId))
        // Any course id other than 29 gets course 31's lessons.
        override suspend fun getLessons(courseId: Int) =
            Result.success((if (courseId == 29) lessons else otherLessons).values.toList())
    }
    private val latestStartedCourse = object : GetLatestStartedCourseUseCase {
        // Course 29 is always the latest started course.
        override suspend fun invoke() = Result.success(Course(29, subLevel = ContentLevel.Beginner.Beginner1))
    }
    private val nextCourseUseCase = object : GetNextCourseUseCase { override suspend fun invoke(courseId: Int) = nextCourse }

    private val status = GetLessonProgressFromLearnerStateUseCase(
        journey,
        content,
        object : GetCurrentLessonUseCase { override suspend fun invoke() = Result.success(currentLesson) },
        object : GetNextLessonUseCase { override suspend fun invoke(courseId: Int) = Result.success(lessons.getValue(nextLesson)) },
        latestStartedCourse,
        nextCourseUseCase,
    )
    private val courseStatus = GetCourseProgressFromLearnerStateUseCase(journey, content, latestStartedCourse, nextCourseUseCase)
    private fun course(id: Int) = runBlocking { courseStatus(id).getOrThrow() }

    /**
     * associateWith keeps insertion order, so the states come back for 674, 675 and 676 in that
     * order.
     */
    private fun states(course: Int = 29, song: Boolean = false): List<LearnerProgressState> = runBlocking {
        lessons.keys.map { status(it, course, song).getOrThrow().state }
    }

    @Test
    fun lessonsOfTheCurrentCourseAreCurrentThenNextOnceTheCurrentOneIsFinished() {
        // 674 is the current lesson, so only it is CURRENT.
        assertEquals(listOf(CURRENT, NONE, NONE), states())

        played(674, 67401, StepProgressEventType.STEP_FINISHED)
        // One of its two steps finished gives 1 / 2 = 0.5.
        assertEquals(0.5f, runBlocking { status(674, 29).getOrThrow().completionPercentage })

        lesson(674, LessonProgressEventType.LESSON_FINISHED)
        // Once 674 is finished, 675, the next lesson, becomes NEXT.
        assertEquals(listOf(FINISHED, NEXT, NONE), states())
        // A course that is neither the latest started nor the next has no current or next lesson.
        assertEquals(listOf(FINISHED, NONE, NONE), states(course = 31))
    }

    @Test
    fun songsAreStartedOnceStartedButLessonsAreNot() {
        currentLesson = null
        lesson(675, LessonProgressEventType.LESSON_STARTED)
        // As a song, a started lesson shows STARTED; the same event seen as a lesson shows NONE.
        assertEquals(listOf(NONE, STARTED, NONE), states(song = true))
        assertEquals(listOf(NONE, NONE, NONE), states())
    }

    @Test
    fun theLatestStartedCourseIsCurrentUntilAllItsLessonsAreFinished() {
        lesson(674, LessonProgressEventType.LESSON_FINISHED)
        // One of three lessons finished keeps course 29 CURRENT, at 1 / 3.
        assertEquals(CURRENT, course(29).state)
        assertEquals(1f / 3, course(29).completionPercentage, 0.001f)
        assertEquals(NONE, course(31).state)

        nextCourse = 31
        // Setting nextCourse to 31 makes it NEXT; after resetting it, starting 801 makes the
        // course STARTED.
        assertEquals(NEXT, course(31).state)
        nextCourse = null
        lesson(801, LessonProgressEventType.LESSON_STARTED)
        assertEquals(STARTED, course(31).state)

        lesson(675, LessonProgressEventType.LESSON_FINISHED)
        lesson(676, LessonProgressEventType.LESSON_FINISHED)
        // All three lessons finished gives FINISHED and 3 / 3 = 1.
        assertEquals(FINISHED, course(29).state)
        assertEquals(1f, course(29).completionPercentage, 0f)
    }
}
