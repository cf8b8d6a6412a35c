/*
 * Runs the lesson-list screen of one course: a pure updater turns each action into a new
 * LessonsViewState plus effects, and LessonListEffectHandler performs those effects, such as
 * fetching, tracking and navigation. Loading actions set isLoading and clear error before asking
 * for a fetch; LessonsLoaded replaces the state and LoadFailed records the error. Besides the
 * view's own events, a smart button bound to a per-course screen id and later premium-status
 * changes feed actions back through dispatch. The smart button reads the current state, so it can
 * only open a lesson once a lesson list is present.
 */
package com.dralanex.home.shared.ui.viewmodel.lessons

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.SmartButtonListTarget
import com.dralanex.home.shared.services.SmartButtonRegistry
import com.dralanex.home.shared.services.tracking.smartButton.SmartButtonPressTracker
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.TargetView
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CourseOverviewViewModel(
    private val courseId: Int,
    private var route: HomeTabs,
) : StateDispatchEffectViewModel<LessonsViewState, CourseOverviewAction, LessonListEffect>(
        initialState = LessonsViewState(),
        updater =
            Updater { state, action ->
                val scope = UpdateScope<LessonsViewState, CourseOverviewAction, LessonListEffect>(state)
                when (action) {
                    CourseOverviewAction.ViewAppeared -> {
                        // Only the first appearance also emits a tracking effect; LoadLessons
                        // refetches without tracking.
                        scope.update(state.copy(isLoading = true, error = null))
                        scope.emit(LessonListEffect.FetchLessons(courseId))
                        scope.emit(LessonListEffect.TrackViewAppeared(courseId))
                    }

                    CourseOverviewAction.LoadLessons -> {
                        scope.update(state.copy(isLoading = true, error = null))
                        scope.emit(LessonListEffect.FetchLessons(courseId))
                    }

                    is CourseOverviewAction.LessonsLoaded -> {
                        // A fresh LessonsViewState is built instead of a copy, so any other field
                        // resets to its default.
                        scope.update(
                            LessonsViewState(
                                lessonListViewResource = action.resource,
                                isLoading = false,
                                error = null,
                            ),
                        )
                    }

                    is CourseOverviewAction.LoadFailed -> {
                        // copy keeps the earlier lessonListViewResource, so a failed reload still
                        // leaves the previous list in state.
                        scope.update(state.copy(isLoading = false, error = action.error))
                    }

                    is CourseOverviewAction.LessonSelected ->
                        scope.emit(
                            LessonListEffect.NavigateToStepList(
                                lessonId = action.lessonId,
                                courseId = courseId,
                                route = action.route,
                            ),
                        )

                    is CourseOverviewAction.BackPressed ->
                        scope.emit(
                            LessonListEffect.NavigateBack(
                                courseId = courseId,
                                route = action.route,
                            ),
                        )

                    is CourseOverviewAction.NextCoursePressed ->
                        scope.emit(
                            LessonListEffect.NavigateToNextCourse(
                                courseId = courseId,
                                route = action.route,
                            ),
                        )

                    // Emits Retry and then a fetch for the same course, after resetting the
                    // loading flags as the other load paths do.
                    CourseOverviewAction.RetryPressed -> {
                        scope.update(state.copy(isLoading = true, error = null))
                        scope.emit(LessonListEffect.Retry)
                        scope.emit(LessonListEffect.FetchLessons(courseId))
                    }

                    CourseOverviewAction.ContactSupportPressed ->
                        scope.emit(LessonListEffect.ContactSupport)
                }
                scope.toPair()
            },
        effectHandler = LessonListEffectHandler(),
    ),
    KoinComponent {
    private val userInfoRepository: UserInfoRepository by inject()
    private val smartButtonRegistry: SmartButtonRegistry by inject()
    private val smartButtonPressTracker: SmartButtonPressTracker by inject()

    // For courseId 42 this gives "LessonsList:42"; if simpleName were null, listOfNotNull drops it
    // and the id is just "42".
    private val screenId = listOfNotNull(TargetView.LessonsList::class.simpleName, courseId.toString()).joinToString(":")

    init {
        // The binding uses viewModelScope, so smart-button presses for this screen id reach this
        // instance only while it is alive.
        smartButtonRegistry.bind(screenId, viewModelScope) {
            onSmartButtonClicked()
        }

        viewModelScope.launch {
            // drop(1) skips the first emitted premium value, so only later changes trigger a
            // refetch, not the initial subscription.
            userInfoRepository
                .isPremium
                .drop(1)
                .collect {
                    dispatch(CourseOverviewAction.LoadLessons)
                }
        }
    }

    override fun onViewAppeared() {
        dispatch(CourseOverviewAction.ViewAppeared)
    }

    // The stored route is read only by smart-button dispatches; the other navigation actions carry
    // their own route.
    fun updateRoute(route: HomeTabs) {
        this.route = route
    }

    fun onSmartButtonClicked() {
        val list = state.value.lessonListViewResource
        // Before any lesson list has loaded, a press is tracked as NO_ACTION and nothing is
        // dispatched.
        if (list == null) {
            trackPress(SmartButtonPressTracker.Action.NO_ACTION)
            return
        }
        val items = list.lessonList
        val hasNextCourse = list.course.nextCourseId != null
        // Prefer the current lesson, then a started one, then the next one
        val item =
            items.firstOrNull { it.lessonProgress.state == LearnerProgressState.CURRENT }
                ?: items.firstOrNull { it.lessonProgress.state == LearnerProgressState.STARTED }
                ?: items.firstOrNull { it.lessonProgress.state == LearnerProgressState.NEXT }
        // If no lesson is CURRENT, STARTED or NEXT and nextCourseId is 7, the press moves on to
        // the next course; with nextCourseId null it does nothing.
        val target =
            when {
                item != null -> SmartButtonListTarget.Open(item)
                hasNextCourse -> SmartButtonListTarget.NextCourse
                else -> SmartButtonListTarget.None
            }
        when (target) {
            is SmartButtonListTarget.Open -> {
                trackPress(SmartButtonPressTracker.Action.OPEN_LESSON)
                dispatch(CourseOverviewAction.LessonSelected(target.item.lesson.id, route))
            }
            SmartButtonListTarget.NextCourse -> {
                trackPress(SmartButtonPressTracker.Action.NEXT_COURSE)
                dispatch(CourseOverviewAction.NextCoursePressed(route))
            }
            SmartButtonListTarget.None -> {
                trackPress(SmartButtonPressTracker.Action.NO_ACTION)
            }
        }
    }

    // Every press from this screen is recorded under the COURSE_OVERVIEW page with the chosen
    // action.
    private fun trackPress(action: SmartButtonPressTracker.Action) {
        smartButtonPressTracker.trackPress(
            page = SmartButtonPressTracker.Page.COURSE_OVERVIEW,
            action = action,
        )
    }
}
