/*
 * Models the questionnaire screen as waiting for its spec or as Ready, where Ready holds the spec,
 * the engine's current slide result, answers by answer key, visited slide ids and the pending
 * multi-choice selection. Its derived properties drive the back button, the progress bar and
 * whether forward is allowed.
 */
package com.dralanex.home.shared.features.questionnaire

import com.dralanex.home.shared.features.questionnaire.engine.Breakpoint
import com.dralanex.home.shared.features.questionnaire.engine.EngineError
import com.dralanex.home.shared.features.questionnaire.engine.ResolveResult
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecs

sealed class QuestionnaireState {
    data object LoadingSpec : QuestionnaireState()

    data class Ready(
        val spec: QuestionnaireSpecs,
        val breakpoint: Breakpoint,
        val current: ResolveResult,
        val answers: Map<String, List<String>> = emptyMap(),
        val cursorHistory: List<String> = listOf(current.slide.id),
        val selectedForCurrent: Set<String> = emptySet(),
        val lastError: EngineError? = null,
        val requestPushPermission: Boolean = false,
    ) : QuestionnaireState() {
        val canGoBack: Boolean get() = cursorHistory.size > 1
        val progress: Float get() = current.progress.fraction
        /**
         * Only the first multi-choice block counts, and a slide with no body or blocks can always
         * advance. For example, a null minSelections needs one pick, while minSelections 3 with
         * two picks blocks advancing.
         */
        val canAdvance: Boolean
            get() {
                val body = current.slide.body ?: return true
                val mc = body.blocks?.filterIsInstance<Block.MultiChoice>()?.firstOrNull() ?: return true
                return selectedForCurrent.size >= (mc.minSelections ?: 1)
            }
    }
}
