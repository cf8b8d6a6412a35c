/*
 * Every input the questionnaire can receive, as a sealed class so a when over it can cover each
 * case without an else branch.
 */
package com.dralanex.home.shared.features.questionnaire

import com.dralanex.home.shared.features.questionnaire.engine.Breakpoint
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction
import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecs

sealed class QuestionnaireAction {

    data class Load(
        val breakpoint: Breakpoint
    ) : QuestionnaireAction()

    /**
     * Pairs the parsed spec with a breakpoint, the same type that Load carries.
     */
    data class SpecLoaded(
        val spec: QuestionnaireSpecs,
        val breakpoint: Breakpoint
    ) : QuestionnaireAction()

    data class Interact(
        val interaction: BlockInteraction
    ) : QuestionnaireAction()

    data object SpecLoadFailed : QuestionnaireAction()

    data object BackPressed : QuestionnaireAction()

    data object ClosePressed : QuestionnaireAction()

    data object ShowPushPermissionDialog : QuestionnaireAction()

    /**
     * Reports the outcome of the dialog that ShowPushPermissionDialog asks for, through granted.
     */
    data class PushPermissionDialogResult(
        val granted: Boolean
    ) : QuestionnaireAction()
}
