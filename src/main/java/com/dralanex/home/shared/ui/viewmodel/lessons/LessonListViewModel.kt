/*
 * Holds the lesson list screen's state. It loads a course's lessons through a use case into
 * LessonsViewState, tracks loading and errors, and reloads whenever the premium status emits.
 * Dependencies come lazily from Koin. Navigation actions only pass the course, lesson and tab on
 * to the shared router. Retry and support requests go to the error handler. The premium reload
 * reads the course id from the last successful load, so nothing reloads until loadLessonsFor has
 * succeeded once.
 */
package com.dralanex.home.shared.ui.viewmodel.lessons

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.content.GetLessonListViewDataUseCase
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LessonListViewModel :
    ViewModel<LessonsViewState>(initialState = LessonsViewState()),
    KoinComponent {
    private val lessonListViewDataUseCase: GetLessonListViewDataUseCase by inject()
    private val userInfoRepository: UserInfoRepository by inject()
    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    private val router: HomeRouterViewModel by inject()
    private val errorHandler: ErrorHandler by inject()

    init {
        // Reload the current course's lessons whenever the premium status changes
        viewModelScope.launch {
            userInfoRepository.isPremium.collect {
                val courseId = mutableState.value.lessonListViewResource?.course?.id
                // Before any load succeeds, the state holds no course and the emission is skipped.
                // After that, each emission refetches the shown course so the list matches the new
                // status.
                loadLessonsFor(courseId ?: return@collect)
            }
        }
    }

    /**
     * Tracks a course visit and a page visit each time the view appears. The course id is null if
     * no lessons have loaded yet.
     */
    override fun onViewAppeared() {
        homeTrackingUiEvents.track(
            ViewLifecycleEvents.LessonList.CourseVisited(
                courseId = mutableState.value.lessonListViewResource?.course?.id
            )
        )
        homeTrackingUiEvents.track(
            ViewLifecycleEvents.PageVisited(
                UserInteractionEvents.Page.LessonList
            )
        )
    }

    fun loadLessonsFor(courseId: Int) {
        viewModelScope.launch {
            // Sets loading before the fetch. Overlapping calls each launch their own coroutine, so
            // whichever finishes last writes the final state.
            mutableState.update { it.copy(isLoading = true) }
            lessonListViewDataUseCase.invoke(courseId).fold(
                onSuccess = { lessonListViewResource ->
                    mutableState.update {
                        // Replaces the whole state, which also clears any earlier error.
                        LessonsViewState(
                            isLoading = false,
                            lessonListViewResource = lessonListViewResource,
                            error = null
                        )
                    }
                },
                onFailure = { error ->
                    errorHandler.reportError(cause = error, sourcePage = ErrorTracking.SourcePage.LessonList.string)
                    mutableState.update {
                        // Keeps the previously loaded lessons in the state and only adds the
                        // error, so a failed reload leaves old data in place.
                        it.copy(
                            isLoading = false,
                            error = AppError.ContentFetching(error)
                        )
                    }
                }
            )
        }
    }

    fun navigateBack(route: HomeTabs, courseId: Int) {
        router.navigateAsync(
            UserInteraction.LessonList.BackButtonPressed(
                course = courseId,
                route = route
            )
        )
    }

    fun navigateToStepList(route: HomeTabs, lessonId: Int, courseId: Int) {
        router.navigateAsync(
            UserInteraction.LessonList.LessonSelected(
                lessonId = lessonId,
                courseId = courseId,
                route = route
            )
        )
    }

    fun navigateToNextCourse(route: HomeTabs, courseId: Int) {
        router.navigateAsync(
            UserInteraction.LessonList.NextCoursePressed(
                courseId = courseId,
                route
            )
        )
    }

    /**
     * Retry is handed to the error handler. This view model starts no reload of its own here.
     */
    fun onRetryClicked() {
        errorHandler.onRetryClicked()
    }

    fun showContactSupportPage() {
        errorHandler.onContactSupportClicked()
    }
}
