/*
 * Sends analytics after each state update of the lesson satisfaction screen. It records a page
 * visit when the screen is shown. It records a completion event with the lesson id and the chosen
 * answer when an answer starts a submission. It only reads the states and the action, and it
 * changes neither the state nor the effects.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents

class LessonSatisfactionTrackingInterceptor(
    private val lessonId: Int,
    private val hostInterface: HostInterface,
    private val trackingViewLifecycleEvents: TrackingViewLifecycleEvents,
) : Interceptor<LessonSatisfactionViewState, LessonSatisfactionViewAction, LessonSatisfactionViewEffect> {
    override fun afterUpdate(
        inputState: LessonSatisfactionViewState,
        outputState: LessonSatisfactionViewState,
        inputAction: LessonSatisfactionViewAction,
        outputEffects: List<LessonSatisfactionViewEffect>,
    ) {
        when (inputAction) {
            is LessonSatisfactionViewAction.ScreenShown -> {
                // Each ScreenShown action records a visit, so showing the screen twice logs two
                // visits.
                trackingViewLifecycleEvents.track(
                    ViewLifecycleEvents.PageVisited(UserInteractionEvents.Page.LessonAssessment),
                )
            }

            is LessonSatisfactionViewAction.AnswerSelected -> {
                // Fires only when the state goes from not submitting to submitting. A second
                // AnswerSelected arriving while a submission is still running therefore sends no
                // duplicate completion event.
                if (outputState.isSubmitting && !inputState.isSubmitting) {
                    hostInterface.trackEvent(
                        UserInteractionEvents.LessonAssessmentCompleted(
                            lessonId,
                            inputAction.answer,
                        ).asMap,
                        false,
                    )
                }
            }

            else -> Unit
        }
    }
}
