package com.dralanex.home.shared.features.questionnaire

/** Lets questionnaire content report its outcome. */
fun interface QuestionnaireOutputs {
    /**
     * Receives either Completed or Skipped from the questionnaire content.
     */
    fun emit(questionnaire: QuestionnaireOutput)
}
