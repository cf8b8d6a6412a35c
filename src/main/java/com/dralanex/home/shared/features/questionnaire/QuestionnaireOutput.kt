package com.dralanex.home.shared.features.questionnaire

/** Output contract for the questionnaire feature. */
sealed interface QuestionnaireOutput {
    /** The questionnaire completed; [runFunnelLesson] tells whether the funnel lesson should run. */
    data class Completed(
        val runFunnelLesson: Boolean,
    ) : QuestionnaireOutput

    /** The questionnaire was skipped. */
    data object Skipped : QuestionnaireOutput
}
