/*
 * Runs the screen that lists a lesson's steps: it loads the steps and favorite status for the
 * lesson in targetView, keeps them in state, turns view actions into router navigations and
 * records page, lesson-visit and smart-button tracking. onViewAppeared starts the load. The step,
 * next-lesson and favorite handlers read lessonStepViewResource from state, so they do nothing
 * until a load has succeeded, and a smart-button press before then is tracked as NO_ACTION.
 * targetView can be replaced through updateTargetView, and the handlers read it when they run.
 * Favorite toggles are run one at a time under a mutex.
 */
package com.dralanex.home.shared.ui.viewmodel.lessonSteps

import com.dralanex.home.shared.domain.useCase.content.GetAllStepsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.IsFavoriteUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ToggleSongLessonFavoriteUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.entity.toSong
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.SmartButtonRegistry
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.smartButton.SmartButtonPressTracker
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The initial state takes backFromTrainer, backButtonTitle and focusElement from the constructor's
 * target. targetView is a var because updateTargetView swaps it later.
 */
class LessonStepsViewModel(
    var targetView: TargetView.StepsList
) : ViewModel<LessonStepsViewState>(
    LessonStepsViewState.initial(
        targetView.backFromTrainer,
        targetView.backButtonTitle,
        targetView.focusElement
    )
), KoinComponent {

    private val allStepsUseCase by inject<GetAllStepsUseCase>()
    private val homeTrackingUiEvents by inject<TrackingViewLifecycleEvents>()
    private val router by inject<HomeRouterViewModel>()
    private val toggleSongLessonFavoriteUseCase by inject<ToggleSongLessonFavoriteUseCase>()
    private val isFavoriteUseCase by inject<IsFavoriteUseCase>()
    private val hostInterface by inject<HostInterface>()
    private val errorHandler by inject<ErrorHandler>()
    /**
     * Makes toggles wait for each other, so a second tap reads the isFavorite written by the
     * first. For two quick taps starting from false, the first sends false and gets true, and the
     * second then sends true rather than false again.
     */
    private val favoriteMutex = Mutex()

    /**
     * Starts from the target's flag. Once it is true, trackVisitedLesson sends nothing, so this
     * view model reports a lesson visit at most once, and never if the target arrived already
     * marked.
     */
    private var lessonVisitTracked = targetView.lessonVisitTracked

    private val smartButtonRegistry by inject<SmartButtonRegistry>()
    private val smartButtonPressTracker by inject<SmartButtonPressTracker>()

    init {
        // Binding in init means the smart button works before any target update.
        bindSmartButton()
    }

    // Opens the current (or else the next) step; without one, moves on to the next lesson unless this is a song.
    private fun advanceToActionableStep() {
        val lessonStepViewResource = state.value.lessonStepViewResource
        val lessonStepList = lessonStepViewResource?.lessonStepList ?: emptyList()

        // A press with no loaded resource, or with an empty step list, is only recorded as
        // NO_ACTION.
        if (lessonStepViewResource == null || lessonStepList.isEmpty()) {
            trackPress(SmartButtonPressTracker.Action.NO_ACTION)
            return
        }

        // A CURRENT step wins over a NEXT step wherever it sits in the list, and among equal
        // states the first in list order is taken. For example, [COMPLETED, NEXT, CURRENT] opens
        // the CURRENT step.
        val targetStep =
            lessonStepList.find { it.state == LearnerProgressState.CURRENT }
                ?: lessonStepList.find { it.state == LearnerProgressState.NEXT }

        if (targetStep != null) {
            trackPress(SmartButtonPressTracker.Action.OPEN_LESSON_STEP)
            handleNavigateToTrainer(targetStep.lessonStep.id, fromSmartButton = true)
        } else if (!lessonStepViewResource.isSong) {
            trackPress(SmartButtonPressTracker.Action.NEXT_LESSON)
            handleNavigateToNextLesson()
        } else {
            trackPress(SmartButtonPressTracker.Action.NO_ACTION)
        }
    }

    /**
     * Every press from this screen is tagged with the LESSON_STEP_LIST page.
     */
    private fun trackPress(action: SmartButtonPressTracker.Action) {
        smartButtonPressTracker.trackPress(
            page = SmartButtonPressTracker.Page.LESSON_STEP_LIST,
            action = action
        )
    }

    /**
     * Each appearance records a page visit and reloads the lesson. The separate lesson-visit event
     * is still limited by lessonVisitTracked.
     */
    override fun onViewAppeared() {
        homeTrackingUiEvents.track(
            ViewLifecycleEvents.PageVisited(
                page = UserInteractionEvents.Page.LessonStepList
            )
        )
        loadLesson()
    }

    fun onViewDisappeared() {
    }

    /**
     * DismissPressed on an error leads to the same back navigation as BackPressed. SignOutPressed
     * is ignored here.
     */
    fun dispatch(action: LessonStepsViewAction) {
        when (action) {
            LessonStepsViewAction.BackPressed -> handleNavigateBack()
            is LessonStepsViewAction.StepSelected -> handleNavigateToTrainer(action.stepId)
            LessonStepsViewAction.NextLessonPressed -> handleNavigateToNextLesson()
            is LessonStepsViewAction.FavoritePressed -> handleFavoritePressed()
            LessonStepsViewAction.SmartButtonClicked -> advanceToActionableStep()
            is LessonStepsViewAction.Error -> {
                when (val action = action.action) {
                    is ErrorViewAction.ContactSupportPressed -> errorHandler.onContactSupportClicked()
                    is ErrorViewAction.RetryPressed -> errorHandler.onRetryClicked()
                    is ErrorViewAction.DismissPressed -> handleNavigateBack()
                    is ErrorViewAction.SignOutPressed -> {}
                }
            }
        }
    }

    private fun loadLesson() {
        // The id is read when the load starts, so a later updateTargetView does not change a load
        // already in flight.
        val id = targetView.lesson.id
        viewModelScope.launch {
            // The favorite lookup finishes before isLoading is set, and a failed lookup counts as
            // not favorite.
            val isFavorite = isFavoriteUseCase(id).getOrDefault(false)
            mutableState.update { it.copy(isLoading = true) }
            val allStepsResult = allStepsUseCase(id)
            allStepsResult
                .onFailure { e ->
                    errorHandler.reportError(
                        e,
                        ErrorTracking.SourcePage.LessonStepList.string
                    )
                    // Failure sets only isLoading and error, so a resource from an earlier
                    // successful load stays in state.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            error = AppError.ContentFetching(e)
                        )
                    }
                    // The lesson visit is tracked whether the load fails or succeeds.
                    trackVisitedLesson(id)
                }.onSuccess { lessonStepViewResource ->
                    mutableState.update {
                        // The separately fetched favorite flag replaces any isFavorite already in
                        // the fetched resource.
                        it.copy(
                            lessonStepViewResource = lessonStepViewResource.copy(
                                isFavorite = isFavorite
                            ),
                            isLoading = false,
                            error = null
                        )
                    }
                    trackVisitedLesson(id)
                }
        }
    }

    private fun handleFavoritePressed(){
        // This early check avoids launching a coroutine when nothing is loaded.
        state.value.lessonStepViewResource ?: return

        viewModelScope.launch {
            favoriteMutex.withLock {
                // This is checked again inside the lock because state may have changed while
                // waiting for an earlier toggle.
                val current = state.value.lessonStepViewResource ?: return@launch
                // The lesson is taken before the toggle so the tracking event describes the lesson
                // whose favorite was sent.
                val lesson = current.lesson
                toggleSongLessonFavoriteUseCase(
                    lessonId = current.lesson.id,
                    currentIsFavorite = current.isFavorite
                ).onSuccess { newIsLiked ->
                    mutableState.update {
                        // The resource written back is the latest one in state, with only
                        // isFavorite changed to the use case's result.
                        it.copy(
                            lessonStepViewResource = it.lessonStepViewResource?.copy(isFavorite = newIsLiked)
                        )
                    }

                    // The event is sent only on success. On failure the error is logged and state
                    // is left as it was.
                    hostInterface.trackEvent(
                        UserInteractionEvents.AddedOrRemovedFavoriteSong(
                            song = lesson.toSong(),
                            newIsFavorite = newIsLiked,
                            from = UserInteractionEvents.AddedOrRemovedFavoriteSong.From.StepNavigator
                        ).asMap,
                        false
                    )
                }.onFailure { e ->
                    Log.e(e)
                }
            }
        }
    }

    /**
     * Back navigation works even without a loaded lesson. In that case it goes to the Home tab
     * rather than reporting a BackButtonPressed.
     */
    private fun handleNavigateBack() {
        val lesson = state.value.lessonStepViewResource?.lesson
        // The route falls back from route to tab to Home. For example, with route null and tab
        // set, the tab is used.
        val route = targetView.route ?: targetView.tab ?: HomeTabs.Home

        viewModelScope.launch {
            var routerForRouteAndBackFromTrainer = router

            if (lesson != null) {
                val interaction = UserInteraction.LessonStepList.BackButtonPressed(
                    lessonId = lesson.id,
                    courseId = lesson.courseId,
                    route = route,
                    category = targetView.category,
                    collection = targetView.collection
                )
                routerForRouteAndBackFromTrainer.navigate(interaction)
            } else {
                routerForRouteAndBackFromTrainer.navigate(
                    UserInteraction.RootTabs.TabSelected(
                        HomeTabs.Home
                    )
                )
            }
        }
    }

    private fun handleNavigateToNextLesson() {
        // This needs a loaded resource. The resource's nextLessonId is passed to the router as it
        // is, and the router decides where that leads.
        val current = state.value.lessonStepViewResource ?: return
        val lesson = current.lesson

        viewModelScope.launch {
            val route = targetView.route ?: targetView.tab ?: HomeTabs.Home
            var routerForRouteAndFromTrainer = router

            routerForRouteAndFromTrainer.navigate(
                UserInteraction.LessonStepList.NextLessonPressed(
                    lessonId = lesson.id,
                    courseId = lesson.courseId,
                    route = route,
                    nextLessonId = current.nextLessonId
                )
            )
        }
    }

    /**
     * fromSmartButton is true only when called from advanceToActionableStep. A tap on a step in
     * the list leaves it false.
     */
    private fun handleNavigateToTrainer(stepId: Int, fromSmartButton: Boolean = false) {
        val current = state.value.lessonStepViewResource ?: return
        // The handler returns without navigating when there is no resource or no lesson id.
        val lessonId = current.lesson?.id ?: return

        viewModelScope.launch {
            val category = targetView.category
            val collection = targetView.collection
            val route = targetView.route ?: targetView.tab ?: HomeTabs.Home
            var routerForRouteAndFromTrainer = router

            routerForRouteAndFromTrainer.navigate(
                UserInteraction.LessonStepList.StepSelected(
                    stepId = stepId,
                    lessonId = lessonId,
                    category = category,
                    collection = collection,
                    route = route,
                    fromSmartButton = fromSmartButton
                )
            )
        }
    }

    private fun trackVisitedLesson(lessonId: Int) {
        if (lessonVisitTracked) return
        // The flag is set before the call, so an event whose tracking throws is not tried again.
        // The exception is logged and not rethrown.
        lessonVisitTracked = true
        try {
            homeTrackingUiEvents.track(
                ViewLifecycleEvents.LessonStepList.LessonVisited(
                    lessonId = lessonId
                )
            )
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    /**
     * Only the back title and focus step are copied into state. The lesson is not reloaded,
     * lessonVisitTracked is not reset, and backFromTrainer keeps its first value.
     */
    fun updateTargetView(data: TargetView.StepsList) {
        targetView = data
        mutableState.update {
            it.copy(
                backButtonTitle = data.backButtonTitle,
                focusStepId = data.focusElement
            )
        }
        // Rebinding uses the new target's id as the screenId.
        bindSmartButton()
    }

    private fun bindSmartButton() {
        // The binding lives in viewModelScope. A press is sent through dispatch, so it takes the
        // same path as actions coming from the view.
        smartButtonRegistry.bind(
            screenId = targetView.id,
            scope = viewModelScope,
        ) {
            dispatch(LessonStepsViewAction.SmartButtonClicked)
        }
    }
}
