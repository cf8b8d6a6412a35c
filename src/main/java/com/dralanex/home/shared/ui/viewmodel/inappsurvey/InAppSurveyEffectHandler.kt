/*
 * Carries out survey effects that reach outside the state. Closing sends a close-button
 * interaction through the home router, and completion is recorded in the completion repository
 * under the survey id. The dispatch callback is never called, so neither effect sends an action
 * back into the view model.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.data.repository.survey.InAppSurveyCompletionRepository
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel

class InAppSurveyEffectHandler(
    private val router: HomeRouterViewModel,
    private val surveyCompletionRepository: InAppSurveyCompletionRepository,
) : EffectHandler<InAppSurveyAction, InAppSurveyEffect> {
    override suspend fun invoke(
        effect: InAppSurveyEffect,
        dispatch: (InAppSurveyAction) -> Unit,
    ) {
        // There is one branch for each of the two effect subclasses, and each branch only logs and
        // calls out to the router or the repository.
        when (effect) {
            is InAppSurveyEffect.CloseQuestionnaire -> handleCloseQuestionnaire()
            is InAppSurveyEffect.MarkSurveyCompleted -> handleMarkSurveyCompleted(effect)
        }
    }

    private fun handleCloseQuestionnaire() {
        Log.i("InAppSurvey", "Closing questionnaire")
        router.navigateAsync(UserInteraction.InAppSurvey.CloseButtonPressed)
    }

    private fun handleMarkSurveyCompleted(effect: InAppSurveyEffect.MarkSurveyCompleted) {
        Log.i("InAppSurvey", "Marking survey as completed: ${effect.surveyId}")
        // The repository gets the id carried by the effect and nothing else. Nothing here filters
        // repeats, so each MarkSurveyCompleted effect calls the repository again.
        surveyCompletionRepository.markSurveyCompleted(effect.surveyId)
    }
}
