/*
 * Declares the side effects the questionnaire can request: loading content for a breakpoint,
 * running lifecycle actions, finalizing a push-permission result, submitting then completing, and
 * emitting a feature output.
 */
package com.dralanex.home.shared.features.questionnaire

import com.dralanex.home.shared.features.questionnaire.data.SubmissionRequest
import com.dralanex.home.shared.features.questionnaire.engine.Breakpoint
import com.dralanex.home.shared.features.questionnaire.engine.LifecycleAction

/**
 * Sealed, so a `when` over these five cases is exhaustive.
 */
sealed class QuestionnaireEffect {
    data class Load(
        val breakpoint: Breakpoint,
    ) : QuestionnaireEffect()

    data class ExecuteActions(
        val actions: List<LifecycleAction>,
    ) : QuestionnaireEffect()

    data class FinalizePushPermissionResult(
        val granted: Boolean,
    ) : QuestionnaireEffect()

    data class SubmitAndComplete(
        val submission: SubmissionRequest,
    ) : QuestionnaireEffect()

    data class Output(
        val output: QuestionnaireOutput,
    ) : QuestionnaireEffect()
}
