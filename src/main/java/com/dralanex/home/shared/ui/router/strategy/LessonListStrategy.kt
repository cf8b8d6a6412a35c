/*
 * Maps the three lesson-list interactions to a navigation target. handles decides which
 * interactions reach handle. handle branches on the interaction type and reads course, lesson and
 * back-button-title data from the injected StrategyUtils to build a NavTarget. A lesson selection
 * first goes through LessonAccessibleDecorator, which passes the lesson into the step-list
 * builder. Any exception other than cancellation is logged and turned into an error-view target
 * rather than thrown to the caller.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LessonListStrategy : KoinComponent, RoutingStrategy {
    private val utils: StrategyUtils by inject()
    private val lessonAccessibleDecorator: LessonAccessibleDecorator by inject()

    /**
     * These cases must match the branches in handle; an interaction accepted here but missing
     * there hits the else branch, whose exception is caught and shown as an error view.
     */
    override fun handles(userInteraction: UserInteraction): Boolean =
        when (userInteraction) {
            is UserInteraction.LessonList.NextCoursePressed,
            is UserInteraction.LessonList.BackButtonPressed,
            is UserInteraction.LessonList.LessonSelected,
            -> true
            else -> false
        }

    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?,
    ): NavTarget? =
        try {
            when (userInteraction) {
                is UserInteraction.LessonList.NextCoursePressed -> {
                    val courseId = userInteraction.courseId
                    // When there is no next course, handle returns null instead of a target.
                    val nextCourseId = utils.getNextCourseId(courseId) ?: return null
                    val nextCourse = utils.getCourse(nextCourseId)
                    val lessonsListViewBackButtonTitle = utils.getLessonsListViewBackButtonTitle(userInteraction.route)
                    // The focus lesson is looked up for the next course, not the current one, so
                    // the new list opens at that course's own focus lesson.
                    val focusLesson = utils.getFocusLessonId(nextCourseId)
                    NavTarget(
                        targetView = TargetView.LessonsList(focusLesson, nextCourse, userInteraction.route, lessonsListViewBackButtonTitle),
                    )
                }
                is UserInteraction.LessonList.BackButtonPressed -> {
                    // Both Home and HomeNextCourse return to the Home tab, using the current focus
                    // course and its focus lesson; Songs goes to the Songs tab; any other route
                    // falls back to the course list for the interaction's course.
                    when (userInteraction.route) {
                        is HomeTabs.Home, is HomeTabs.HomeNextCourse -> {
                            val focusCourseId = utils.getFocusCourseId()
                            val focusLesson = utils.getFocusLessonId(focusCourseId)
                            val course = utils.getCourse(focusCourseId)
                            NavTarget(
                                targetView = TargetView.Tab.Home(focusLesson, course),
                            )
                        }
                        is HomeTabs.Songs -> NavTarget(targetView = TargetView.Tab.Songs)
                        else -> NavTarget(targetView = TargetView.Tab.CourseList(userInteraction.course))
                    }
                }
                is UserInteraction.LessonList.LessonSelected -> {
                    // The step list is built from the lesson the decorator passes in, and the
                    // decorator's return value becomes handle's result.
                    lessonAccessibleDecorator.withLessonAccessibleCheck(userInteraction) { lesson ->
                        val lessonId = userInteraction.lessonId
                        val lessonStepsFocusStepId = utils.getFocusLessonStepId(lessonId)
                        val lessonStepViewBackButtonTitle = utils.getLessonStepViewBackButtonTitle(lessonId, userInteraction.route)
                        NavTarget(
                            targetView =
                                TargetView.StepsList(
                                    lessonStepsFocusStepId,
                                    lesson,
                                    lessonStepViewBackButtonTitle,
                                    null,
                                    null,
                                    userInteraction.route,
                                    false,
                                ),
                        )
                    }
                }
                else -> throw RoutingStrategy.UnsupportedUserInteractionException(userInteraction)
            }
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown so it keeps propagating; otherwise this catch
            // would swallow it and show an error screen.
            if (e is CancellationException) throw e
            Log.e(e)
            Log.i("LessonListStrategy", "Error handling user interaction: $userInteraction")
            NavTarget(targetView = TargetView.Error(e, ErrorTracking.SourcePage.LessonListStrategy))
        }
}
