/*
 * Drives the lesson assessment screen. The state holds the lesson and the step-list interaction
 * that opened the screen. A selected answer is submitted and then reported to the router as a
 * completion interaction. Dependencies are injected through Koin, and the submit call always comes
 * before navigation.
 */
package com.dralanex.home.shared.ui.viewmodel.lessonAssessment

import com.dralanex.home.shared.domain.useCase.content.SubmitLessonAssessmentUseCase
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LessonAssessmentViewModel(initialState: LessonAssessmentViewState) :
    ViewModel<LessonAssessmentViewState>(initialState),
    KoinComponent {
    private val submitLessonAssessmentUseCase: SubmitLessonAssessmentUseCase by inject()
    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    private val router: HomeRouterViewModel by inject()

    init {
        // The page visit is recorded once, when the screen's view model is created.
        homeTrackingUiEvents.track(
            ViewLifecycleEvents.PageVisited(
                page = UserInteractionEvents.Page.LessonAssessment,
            ),
        )
    }

    /**
     * Does nothing when the state has no lesson or no original interaction. Both are read from the
     * state when the coroutine runs, not when the answer is tapped.
     */
    fun onAnswerSelected(answer: LessonAssessmentAnswer) {
        viewModelScope.launch {
            val lesson = state.value.lesson ?: return@launch
            val originalInteraction = state.value.originalInteraction ?: return@launch
            // Navigation follows this call, so if it throws, the router is never told that the
            // assessment was completed.
            submitLessonAssessmentUseCase(
                lessonId = lesson.id,
                answer = answer,
            )

            router.navigate(
                input =
                    UserInteraction.LessonStepList.LessonAssessmentCompleted(
                        lesson = lesson,
                        answer = answer,
                        originalInteraction = originalInteraction,
                    ),
            )
        }
    }
}
