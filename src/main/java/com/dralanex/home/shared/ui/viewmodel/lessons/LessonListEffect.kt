/*
 * Closed set of side effects for the lesson list: loading lessons, view tracking, three routed
 * navigations, and error retry or support actions.
 */
package com.dralanex.home.shared.ui.viewmodel.lessons

import com.dralanex.home.shared.ui.router.HomeTabs

sealed class LessonListEffect {
    data class FetchLessons(val courseId: Int) : LessonListEffect()

    /**
     * The only effect whose courseId may be null; it is passed to tracking unchanged.
     */
    data class TrackViewAppeared(val courseId: Int?) : LessonListEffect()

    data class NavigateToStepList(val lessonId: Int, val courseId: Int, val route: HomeTabs) : LessonListEffect()

    data class NavigateBack(val courseId: Int, val route: HomeTabs) : LessonListEffect()

    data class NavigateToNextCourse(val courseId: Int, val route: HomeTabs) : LessonListEffect()

    data object Retry : LessonListEffect()

    data object ContactSupport : LessonListEffect()
}
