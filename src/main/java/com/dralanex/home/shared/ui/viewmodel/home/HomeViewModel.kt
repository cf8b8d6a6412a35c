/*
 * Runs the home screen as a state machine. The updater lambda turns each HomeAction into a new
 * HomeViewState and a list of HomeEffects. Those effects go to HomeEffectHandler, and the
 * interceptor list is passed to the base class. The init block turns each emission of the
 * user-info, activity-stats and streak flows into an action. onSmartButtonClicked reads the
 * current state and picks a lesson, the next course or nothing to dispatch.
 */
package com.dralanex.home.shared.ui.viewmodel.home

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.ShouldShowActivityStatsUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.services.SmartButtonListTarget
import com.dralanex.home.shared.services.SmartButtonRegistry
import com.dralanex.home.shared.services.tracking.smartButton.SmartButtonPressTracker
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.home.tracking.HomeStreakTrackingInterceptor
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeViewModel :
    StateDispatchEffectViewModel<HomeViewState, HomeAction, HomeEffect>(
        initialState = HomeViewState.initial(),
        updater = { state: HomeViewState, action: HomeAction ->
            val scope = UpdateScope<HomeViewState, HomeAction, HomeEffect>(state)
            when (action) {
                HomeAction.ViewAppeared -> {
                    scope.emit(HomeEffect.TrackViewAppeared(state.showActivityStatsEntry))
                    val courseId = state.courseId
                    // The tracking effect is emitted on every appearance. A fetch starts only when
                    // a course is known and no load is in flight, so repeated appearances during a
                    // load do not queue duplicate fetches.
                    if (courseId != null && !state.isLoading) {
                        scope.update(state.copy(isLoading = true, error = null))
                        scope.emit(HomeEffect.FetchHomeData(courseId))
                    }
                }

                is HomeAction.CourseChanged -> {
                    // Re-selecting the same course is a no-op. A different id clears the error,
                    // marks loading and fetches. isLoading is not checked here, so switching
                    // course mid-load issues a second fetch.
                    if (action.courseId != state.courseId) {
                        scope.update(state.copy(isLoading = true, error = null, courseId = action.courseId))
                        scope.emit(HomeEffect.FetchHomeData(action.courseId))
                    }
                }

                is HomeAction.HomeDataLoaded ->
                    scope.update(
                        state.copy(homeViewResource = action.resource, isLoading = false, error = null),
                    )

                is HomeAction.HomeDataLoadFailed ->
                    scope.update(state.copy(isLoading = false, error = action.error as AppError))

                is HomeAction.IsPremiumChanged -> {
                    // The flag is stored whichever way it flips, but only becoming premium
                    // triggers a refetch. This fetch does not set isLoading, unlike the fetches
                    // for appearance and course change.
                    scope.update(state.copy(isPremium = action.isPremium))
                    if (action.isPremium) {
                        // With no course yet, nothing is fetched here. The later CourseChanged
                        // fetch runs with the premium flag already in state.
                        state.courseId?.let { scope.emit(HomeEffect.FetchHomeData(it)) }
                    }
                }

                is HomeAction.StreakEntryChanged -> scope.update(state.copy(streakButton = action.button))

                is HomeAction.TrialEligibilityChanged ->
                    scope.update(state.copy(isTrialEligible = action.isTrialEligible))

                is HomeAction.ActivityStatsSurveyShouldShowChanged ->
                    scope.update(state.copy(showActivityStatsEntry = action.shouldShow))

                is HomeAction.LessonSelected ->
                    state.courseId?.let { scope.emit(HomeEffect.NavigateToLesson(action.lessonId, it)) }

                // Pure navigation and support actions change no state. They only emit the matching
                // effect for the effect handler.
                HomeAction.FreeTrialPressed -> scope.emit(HomeEffect.NavigateToFreeTrial)

                is HomeAction.NextCoursePressed ->
                    state.courseId?.let { scope.emit(HomeEffect.NavigateToNextCourse(it)) }

                is HomeAction.RecentlyPlayedSongPressed ->
                    scope.emit(HomeEffect.NavigateToRecentlyPlayedSong(action.song))

                HomeAction.ActivityStatsSurveyPressed -> scope.emit(HomeEffect.NavigateToActivityStatsSurvey)

                HomeAction.StreakButtonPressed -> scope.emit(HomeEffect.NavigateToStreak)

                HomeAction.RetryPressed -> scope.emit(HomeEffect.Retry)

                HomeAction.ContactSupportPressed -> scope.emit(HomeEffect.ContactSupport)
            }
            scope.toPair()
        },
        effectHandler = HomeEffectHandler(),
        interceptors = listOf(HomeStreakTrackingInterceptor()),
    ),
    KoinComponent {
    // Koin resolves these lazily on first access. The init block reads all of them, so they are
    // resolved while the view model is constructed.
    private val userInfoRepository by inject<UserInfoRepository>()
    private val shouldShowActivityStatsUseCase by inject<ShouldShowActivityStatsUseCase>()
    private val observeStreakEntry by inject<ObserveHomeStreakEntry>()
    private val smartButtonRegistry by inject<SmartButtonRegistry>()
    private val smartButtonPressTracker by inject<SmartButtonPressTracker>()

    init {
        // Registers onSmartButtonClicked under HOME_SCREEN_ID. viewModelScope is handed to the
        // registry along with the callback.
        smartButtonRegistry.bind(HOME_SCREEN_ID, viewModelScope, ::onSmartButtonClicked)

        // Each flow is collected in its own coroutine, so a flow that never completes does not
        // block the others. All of them are cancelled with viewModelScope.
        viewModelScope.launch {
            userInfoRepository.isPremium.collect { dispatch(HomeAction.IsPremiumChanged(it)) }
        }
        viewModelScope.launch {
            userInfoRepository.isTrialEligible.collect { dispatch(HomeAction.TrialEligibilityChanged(it)) }
        }
        viewModelScope.launch {
            shouldShowActivityStatsUseCase.observeVisibility().collect {
                dispatch(
                    HomeAction.ActivityStatsSurveyShouldShowChanged(
                        it,
                    ),
                )
            }
        }
        viewModelScope.launch {
            observeStreakEntry().collect {
                dispatch(HomeAction.StreakEntryChanged(it))
            }
        }
    }

    // Routes the base class's appearance hook through dispatch, so the updater decides whether to
    // fetch.
    override fun onViewAppeared() {
        dispatch(HomeAction.ViewAppeared)
    }

    // Works from the current state snapshot. Before home data has loaded there is nothing to open,
    // so only a NO_ACTION press is tracked.
    fun onSmartButtonClicked() {
        val resource = state.value.homeViewResource
        if (resource == null) {
            trackPress(SmartButtonPressTracker.Action.NO_ACTION)
            return
        }
        val nextCourseId = resource.currentCourse.nextCourseId
        val hasNextCourse = nextCourseId != null
        // Searches by state priority, taking the first match in list order within each state. For
        // example, [NEXT a, STARTED b, CURRENT c] yields c, and [NEXT a, STARTED b] yields b.
        val next =
            resource.lessonsViewData.firstOrNull { it.lessonProgress.state == LearnerProgressState.CURRENT }
                ?: resource.lessonsViewData.firstOrNull { it.lessonProgress.state == LearnerProgressState.STARTED }
                ?: resource.lessonsViewData.firstOrNull { it.lessonProgress.state == LearnerProgressState.NEXT }
        val target =
            when {
                // A lesson in any of the three states wins over the next course. NextCourse is
                // chosen only when no such lesson exists and a next course id is present.
                next != null -> SmartButtonListTarget.Open(next)
                hasNextCourse -> SmartButtonListTarget.NextCourse
                else -> SmartButtonListTarget.None
            }
        when (target) {
            is SmartButtonListTarget.Open -> {
                trackPress(SmartButtonPressTracker.Action.OPEN_LESSON)
                dispatch(HomeAction.LessonSelected(target.item.lesson.id))
            }

            SmartButtonListTarget.NextCourse -> {
                trackPress(SmartButtonPressTracker.Action.NEXT_COURSE)
                // The !! cannot fail, because NextCourse is chosen only when hasNextCourse, which
                // means nextCourseId was non-null. The compiler cannot smart-cast through the
                // Boolean.
                dispatch(HomeAction.NextCoursePressed(nextCourseId!!))
            }

            SmartButtonListTarget.None -> trackPress(SmartButtonPressTracker.Action.NO_ACTION)
        }
    }

    // Every smart-button press from this screen is reported under Page.HOME.
    private fun trackPress(action: SmartButtonPressTracker.Action) {
        smartButtonPressTracker.trackPress(SmartButtonPressTracker.Page.HOME, action)
    }

    private companion object {
        /**
         * The id comes from the nested class's simple name, so renaming TargetView.Tab.Home
         * changes the registry key. "Home" is used only if simpleName is null.
         */
        val HOME_SCREEN_ID = TargetView.Tab.Home::class.simpleName ?: "Home"
    }
}
