/*
 * Runs a lesson-satisfaction prompt as a state/action/effect loop. Actions go through the updater,
 * which returns a new state plus effects. Effects run in the handler, which may send more actions
 * back. Picking an answer marks the state as submitting and emits a submit effect. The handler
 * then calls the assessment use case for this lessonId and sends SubmissionCompleted, whose update
 * emits an output effect that reaches the onOutput callback.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

import com.dralanex.home.shared.domain.useCase.content.SubmitLessonAssessmentUseCase
import com.dralanex.home.shared.platform.BasicViewModelLoggingInterceptor
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * Construction wires the companion's shared updater and an effect handler bound to this screen's
 * lessonId and onOutput. The tracking interceptor gets the same lessonId.
 */
class LessonSatisfactionViewModel(
    lessonId: Int,
    submitLessonAssessment: SubmitLessonAssessmentUseCase,
    hostInterface: HostInterface,
    trackingViewLifecycleEvents: TrackingViewLifecycleEvents,
    sharedRes: SharedRes,
    onOutput: (LessonSatisfactionViewOutput) -> Unit,
) : StateDispatchEffectViewModel<
        LessonSatisfactionViewState,
        LessonSatisfactionViewAction,
        LessonSatisfactionViewEffect,
        >(
    initialState = buildInitialState(sharedRes),
    updater = updater,
    effectHandler = createEffectHandler(
        lessonId = lessonId,
        submitLessonAssessment = submitLessonAssessment,
        onOutput = onOutput,
    ),
    interceptors = listOf(
        BasicViewModelLoggingInterceptor(TAG),
        LessonSatisfactionTrackingInterceptor(
            lessonId = lessonId,
            hostInterface = hostInterface,
            trackingViewLifecycleEvents = trackingViewLifecycleEvents,
        ),
    ),
) {
    /**
     * Each appearance dispatches ScreenShown into the action pipeline, although the updater
     * records no state or effect for it.
     */
    override fun onViewAppeared() {
        dispatch(LessonSatisfactionViewAction.ScreenShown)
    }

    companion object {
        private const val TAG = "LessonSatisfactionViewModel"

        /**
         * Builds an UpdateScope from the incoming state, records any new state and effects on it,
         * and returns them via toPair. Branches that record nothing yield the scope as built from
         * the incoming state.
         */
        private val updater: Updater<
                LessonSatisfactionViewState,
                LessonSatisfactionViewAction,
                LessonSatisfactionViewEffect,
                > =
            Updater { state, action ->
                val scope = UpdateScope<LessonSatisfactionViewState, LessonSatisfactionViewAction, LessonSatisfactionViewEffect>(state)
                when (action) {
                    LessonSatisfactionViewAction.ScreenShown -> Unit

                    is LessonSatisfactionViewAction.AnswerSelected -> {
                        // The isSubmitting guard drops repeated picks. If the user taps Good and
                        // then Excellent before the first update lands, only one SubmitAssessment
                        // is emitted, carrying Good.
                        if (!state.isSubmitting) {
                            scope.update(state.copy(isSubmitting = true))
                            scope.emit(
                                LessonSatisfactionViewEffect.SubmitAssessment(
                                    answer = action.answer,
                                ),
                            )
                        }
                    }

                    // Completion leaves state as it is and only emits EmitOutput, so the onOutput
                    // callback is called from the effect handler rather than from the updater.
                    LessonSatisfactionViewAction.SubmissionCompleted -> {
                        scope.emit(
                            LessonSatisfactionViewEffect.EmitOutput(
                                output = LessonSatisfactionViewOutput.AnswerSubmitted,
                            ),
                        )
                    }
                }
                scope.toPair()
            }

        /**
         * Localizes the four labels once, at construction. isSubmitting starts false from the data
         * class default.
         */
        private fun buildInitialState(
            sharedRes: SharedRes,
        ): LessonSatisfactionViewState {
            return LessonSatisfactionViewState(
                strings = LessonSatisfactionStrings(
                    title = sharedRes.localize(StringKey.LessonSatisfaction.Title),
                    notGreat = sharedRes.localize(StringKey.LessonSatisfaction.NotGreat),
                    good = sharedRes.localize(StringKey.LessonSatisfaction.Good),
                    excellent = sharedRes.localize(StringKey.LessonSatisfaction.Excellent),
                ),
            )
        }

        private fun createEffectHandler(
            lessonId: Int,
            submitLessonAssessment: SubmitLessonAssessmentUseCase,
            onOutput: (LessonSatisfactionViewOutput) -> Unit,
        ): EffectHandler<LessonSatisfactionViewAction, LessonSatisfactionViewEffect> {
            // send feeds actions back into the updater, which closes the loop between effects and
            // state.
            return EffectHandler { effect, send ->
                when (effect) {
                    is LessonSatisfactionViewEffect.SubmitAssessment -> {
                        submitLessonAssessment(
                            lessonId = lessonId,
                            answer = effect.answer,
                        )
                        // Sent only after the use-case call returns. If that call throws,
                        // SubmissionCompleted is not sent and no output reaches onOutput.
                        send(LessonSatisfactionViewAction.SubmissionCompleted)
                    }

                    is LessonSatisfactionViewEffect.EmitOutput -> {
                        onOutput(effect.output)
                    }
                }
            }
        }
    }
}
