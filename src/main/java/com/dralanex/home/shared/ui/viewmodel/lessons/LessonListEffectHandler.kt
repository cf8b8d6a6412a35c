/*
 * Carries out lesson list effects, either by dispatching a CourseOverviewAction back or by calling
 * an injected service. A fetch runs the lesson view-data use case and turns its outcome into a
 * loaded or failed action. Tracking sends two events, navigation effects become router
 * interactions, and retry and support go to the error handler. Only the fetch branch calls
 * dispatch.
 */
package com.dralanex.home.shared.ui.viewmodel.lessons

import com.dralanex.home.shared.domain.useCase.content.GetLessonListViewDataUseCase
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LessonListEffectHandler :
    KoinComponent,
    EffectHandler<CourseOverviewAction, LessonListEffect> {
    /**
     * Koin resolves these lazily on first use, so a missing binding only shows up when an effect
     * that needs it first runs.
     */
    private val lessonListViewDataUseCase: GetLessonListViewDataUseCase by inject()
    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    private val router: HomeRouterViewModel by inject()
    private val errorHandler: ErrorHandler by inject()

    override suspend fun invoke(
        effect: LessonListEffect,
        dispatch: (CourseOverviewAction) -> Unit,
    ) {
        // The when covers the whole sealed class, so adding an effect fails to compile until a
        // branch is added here.
        when (effect) {
            is LessonListEffect.FetchLessons -> {
                // A failed result is wrapped as AppError.ContentFetching with its throwable, so
                // the caller gets one action for either outcome.
                lessonListViewDataUseCase
                    .invoke(effect.courseId)
                    .fold(
                        onSuccess = { viewResource ->
                            dispatch(CourseOverviewAction.LessonsLoaded(viewResource))
                        },
                        onFailure = { throwable ->
                            dispatch(CourseOverviewAction.LoadFailed(AppError.ContentFetching(throwable)))
                        },
                    )
            }

            is LessonListEffect.TrackViewAppeared -> {
                // Two events go out in this order: the course visit with a course id that may be
                // null, then the generic page visit for the lesson list.
                homeTrackingUiEvents.track(
                    ViewLifecycleEvents.LessonList.CourseVisited(
                        effect.courseId,
                    ),
                )
                homeTrackingUiEvents.track(
                    ViewLifecycleEvents.PageVisited(
                        UserInteractionEvents.Page.LessonList,
                    ),
                )
            }

            is LessonListEffect.NavigateToStepList -> {
                // Each navigation branch only maps an effect to a router interaction and passes
                // the HomeTabs route through unchanged.
                router.navigateAsync(
                    UserInteraction.LessonList.LessonSelected(
                        lessonId = effect.lessonId,
                        courseId = effect.courseId,
                        route = effect.route,
                    ),
                )
            }

            is LessonListEffect.NavigateBack -> {
                router.navigateAsync(
                    UserInteraction.LessonList.BackButtonPressed(
                        effect.courseId,
                        route = effect.route,
                    ),
                )
            }

            is LessonListEffect.NavigateToNextCourse -> {
                router.navigateAsync(
                    UserInteraction.LessonList.NextCoursePressed(
                        effect.courseId,
                        route = effect.route,
                    ),
                )
            }

            // Retry and ContactSupport are objects matched without is and carry no data, so
            // nothing from the effect reaches the error handler.
            LessonListEffect.Retry -> {
                errorHandler.onRetryClicked()
            }

            LessonListEffect.ContactSupport -> {
                errorHandler.onContactSupportClicked()
            }
        }
    }
}
