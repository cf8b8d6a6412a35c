/*
 * Drives the course list tab: each time the view appears it logs a page visit and fetches courses
 * through the use case, writing loading, result or error into the shared view state. Construction
 * binds the smart button for this screen to the view model's scope, so a press acts on whatever
 * courses the state holds at that moment. Card taps and smart button presses both navigate through
 * the router, while retry and support actions go to the error handler.
 */
package com.dralanex.home.shared.ui.viewmodel.courses

import com.dralanex.home.shared.domain.useCase.content.GetAllCoursesUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.SmartButtonRegistry
import com.dralanex.home.shared.services.tracking.smartButton.SmartButtonPressTracker
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.util.extensions.foldWithLoading
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CourseListViewModel :
    ViewModel<CoursesViewState>(CoursesViewState()),
    KoinComponent {
    private companion object {
        /**
         * simpleName is nullable in Kotlin, so a fixed fallback keeps the screen id non-null.
         */
        val COURSE_LIST_SCREEN_ID: String =
            TargetView.Tab.CourseList::class.simpleName ?: "CourseList"
    }

    private val coursesUseCase: GetAllCoursesUseCase by inject()

    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()

    private val errorHandler: ErrorHandler by inject()
    private val router: HomeRouter by inject()

    private val smartButtonRegistry: SmartButtonRegistry by inject()
    private val smartButtonPressTracker: SmartButtonPressTracker by inject()

    init {
        // Binding in init means a press before the first load completes sees the initial state's
        // courses.
        smartButtonRegistry.bind(
            screenId = COURSE_LIST_SCREEN_ID,
            scope = viewModelScope,
            onPress = ::onSmartButtonClicked,
        )
    }

    override fun onViewAppeared() {
        homeTrackingUiEvents.track(
            ViewLifecycleEvents.PageVisited(UserInteractionEvents.Page.Courses),
        )
        // Runs on every appearance, so returning to the tab refetches the list.
        loadCourseList()
    }

    private fun loadCourseList() {
        viewModelScope.launch {
            foldWithLoading(
                task = { coursesUseCase.invoke() },
                setLoading = {
                    mutableState.update {
                        // Copying keeps any shown courses and error while loading, so a reload
                        // does not blank the screen.
                        it.copy(isLoading = true)
                    }
                },
                onSuccess = { sections ->
                    mutableState.update {
                        // A fresh state, not a copy, so a successful load also clears any earlier
                        // error.
                        CoursesViewState(
                            alignedCourses = sections,
                            isLoading = false,
                            error = null,
                        )
                    }
                },
                onFailure = { exception ->
                    errorHandler.reportError(exception, ErrorTracking.SourcePage.Courses.string)
                    mutableState.update {
                        // Earlier courses are kept, so after a failed refresh the smart button can
                        // still act on them.
                        it.copy(isLoading = false, error = AppError.ContentFetching(exception))
                    }
                },
            )
        }
    }

    fun onCourseSelected(courseId: Int) {
        router.navigateAsync(UserInteraction.Home.CourseSelected(courseId))
    }

    /**
     * Opens the first course the learner is on, preferring CURRENT, then STARTED, then NEXT.
     * Tracks a no-action press when no such course exists.
     */
    internal fun onSmartButtonClicked() {
        val courses = state.value.alignedCourses.allCourses()
        // State priority beats list order: a CURRENT course later in the list wins over a STARTED
        // one earlier.
        val target =
            courses.firstOrNull { it.learnerProgress.state == LearnerProgressState.CURRENT }
                ?: courses.firstOrNull { it.learnerProgress.state == LearnerProgressState.STARTED }
                ?: courses.firstOrNull { it.learnerProgress.state == LearnerProgressState.NEXT }

        // Reached when the list is empty or no course is CURRENT, STARTED or NEXT.
        if (target == null) {
            smartButtonPressTracker.trackPress(
                page = SmartButtonPressTracker.Page.COURSE_LIST,
                action = SmartButtonPressTracker.Action.NO_ACTION,
            )
            return
        }

        // The press is tracked before navigation is requested.
        smartButtonPressTracker.trackPress(
            page = SmartButtonPressTracker.Page.COURSE_LIST,
            action = SmartButtonPressTracker.Action.OPEN_COURSE,
        )
        onCourseSelected(target.course.id)
    }

    fun onRetryClicked() {
        errorHandler.onRetryClicked()
    }

    fun showContactSupportPage() {
        errorHandler.onContactSupportClicked()
    }
}
