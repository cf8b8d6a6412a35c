/*
 * Holds the state of one trainer screen built from a TargetView.Trainer, and turns screen calls
 * into use-case calls, tracking events and router navigation. Step start and finish calls each
 * launch a coroutine that builds a Step from the target view's lessonStep and passes the caller's
 * event map to a use case. Both exit paths send a Trainer.Exit interaction to the router, carrying
 * the target view's fields. onViewAppeared records a page visit and then a lesson-step visit.
 */
package com.dralanex.home.shared.ui.viewmodel.trainer

import com.dralanex.home.shared.domain.useCase.content.model.Step
import com.dralanex.home.shared.domain.useCase.learnerState.SetStepFinishedUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.SetStepStartedUseCase
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.tracking.trainer.TrainerTracker
import com.dralanex.home.shared.services.tracking.trainer.TrainerTracker.NavigationReason
import com.dralanex.home.shared.services.tracking.trainer.TrainerTrackerFactory
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class TrainerViewModel(targetView: TargetView.Trainer) : ViewModel<TrainerViewState>(
    TrainerViewState(
        targetView = targetView
    )
), KoinComponent {
    /**
     * Koin's inject is lazy, so each dependency is resolved from the container on first access,
     * not at construction.
     */
    private val setStepStartedUseCase by inject<SetStepStartedUseCase>()
    private val setStepFinishedUseCase by inject<SetStepFinishedUseCase>()
    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    private val trainerTrackerFactory: TrainerTrackerFactory by inject()
    private val router by inject<HomeRouterViewModel>()

    /**
     * Built on first access from the lesson step in the state at that moment; later reads return
     * the same tracker.
     */
    val trainerTracker: TrainerTracker by lazy {
        trainerTrackerFactory.createTrainerTracker(state.value.targetView.lessonStep)
    }

    override fun onViewAppeared() {
        trackViewLifecycleEvents()
    }

    fun setStepStarted(
        eventMap: Map<String, Any>,
    ) {
        // launch returns at once, so this method can return before the use case has run; the Step
        // is read from state only when the coroutine runs.
        viewModelScope.launch {
            setStepStartedUseCase(
                step = state.value.getStepData(),
                eventMap = eventMap
            )
        }
    }

    fun setStepFinished(
        eventMap: Map<String, Any>,
    ) {
        // Uses the same use case as setVideoStepFinished; only the isVideoStep flag differs.
        viewModelScope.launch {
            setStepFinishedUseCase(
                step = state.value.getStepData(),
                eventMap = eventMap,
                isVideoStep = false
            )
        }
    }

    fun setVideoStepFinished(
        eventMap: Map<String, Any>,
    ) {
        viewModelScope.launch {
            setStepFinishedUseCase(
                step = state.value.getStepData(),
                eventMap = eventMap,
                isVideoStep = true
            )
        }
    }

    fun onExit(navigationReason: NavigationReason) {
        exitTrainer(navigationReason)
    }

    /**
     * The next button also leaves the trainer, always with the reason nextButton.
     */
    fun onNextCourse() {
        exitTrainer(NavigationReason.nextButton)
    }

    /**
     * Reads state once, so all fields of the Exit interaction come from the same snapshot of the
     * target view.
     */
    private fun exitTrainer(navigationReason: NavigationReason) {
        val trainerState = state.value
        router.navigateAsync(
            input = UserInteraction.Trainer.Exit(
                reason = navigationReason,
                stepId = trainerState.targetView.lessonStep.id,
                lessonId = trainerState.targetView.lessonStep.lessonId,
                category = trainerState.targetView.category,
                collection = trainerState.targetView.collection,
                route = trainerState.targetView.route,
                openedFromFunnel = trainerState.targetView.openedFromFunnel,
                lessonVisitTracked = trainerState.targetView.lessonVisitTracked
            )
        )
    }

    /**
     * Sends two events in a fixed order: the generic trainer page visit first, then the
     * lesson-step visit, which also records whether the trainer was opened from the funnel.
     */
    private fun trackViewLifecycleEvents() {
        val targetView = state.value.targetView
        homeTrackingUiEvents.track(
            ViewLifecycleEvents.PageVisited(
                UserInteractionEvents.Page.Trainer
            )
        )

        homeTrackingUiEvents.track(
            ViewLifecycleEvents.Trainer.LessonStepVisited(
                lessonStep = targetView.lessonStep,
                openedFromFunnel = targetView.openedFromFunnel
            )
        )
    }
}

/**
 * Keeps only the three ids: a lessonStep with courseId c, lessonId l and id s gives Step(courseId
 * = c, lessonId = l, stepId = s).
 */
private fun TrainerViewState.getStepData(): Step {
    return Step(
        courseId = targetView.lessonStep.courseId,
        lessonId = targetView.lessonStep.lessonId,
        stepId = targetView.lessonStep.id
    )
}
