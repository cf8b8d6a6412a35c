/*
 * Side effects of the survey, which InAppSurveyEffectHandler turns into navigation or persistence.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey

sealed class InAppSurveyEffect {
    data object CloseQuestionnaire : InAppSurveyEffect()

    data class MarkSurveyCompleted(
        val surveyId: String,
    ) : InAppSurveyEffect()
}
