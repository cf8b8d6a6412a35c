package com.dralanex.home.shared.ui.viewmodel.lessons

import com.dralanex.home.shared.domain.useCase.content.model.LessonListViewResource
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.HomeTabs

/**
 * Sealed, so an exhaustive when over actions must handle any new subtype.
 */
sealed class CourseOverviewAction {
    /**
     * Emitted when the user pressed back.
     * @param [route] where is the user located
     * */
    data class BackPressed(val route: HomeTabs) : CourseOverviewAction()

    /**
     * Emitted when the user pressed to see the next course.
     * @param [route] where is the user located
     * */
    data class NextCoursePressed(val route: HomeTabs) : CourseOverviewAction()

    data object LoadLessons: CourseOverviewAction()
    data class LessonsLoaded(val resource: LessonListViewResource): CourseOverviewAction()
    /**
     * Typed to AppError.ContentFetching, so other error kinds can't be reported here.
     */
    data class LoadFailed(val error: AppError.ContentFetching): CourseOverviewAction()

    data object RetryPressed: CourseOverviewAction()
    data object ContactSupportPressed: CourseOverviewAction()

    /**
     * Carries the route, like the press actions above.
     */
    data class LessonSelected(val lessonId: Int, val route: HomeTabs) : CourseOverviewAction()
    data object ViewAppeared : CourseOverviewAction()
}
