/*
 * Runs a stateful QuestionnaireScreen over the slides from questionnairePreviewSlides, keeping a
 * remembered slide index and a remembered set of selected option values. On each recomposition,
 * progress, back availability and the advance gate are derived from that state. Interactions come
 * back through onInteraction: multi-choice toggles edit the set, and a call-to-action or
 * single-option pick moves forward.
 */
package com.dralanex.home.view.questionnaire

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction

internal object ComposableSingletonsQuestionnaireScreen {
    /**
     * Only the first MultiChoice block gates advancing, and a null minSelections means one
     * selection is needed. A slide with no body or no such block always allows advancing. For
     * example, index 1 of 4 gives progress 2/4 = 0.5.
     */
    val lambda233756991: @Composable () -> Unit = {
        val slides = remember { questionnairePreviewSlides() }
        val slideIndex = remember { mutableStateOf(0) }
        val selectedOptions = remember { mutableStateOf<Set<String>>(emptySet()) }

        val slide = slides[slideIndex.value]
        val isLast = slideIndex.value == slides.lastIndex
        val canGoBack = slideIndex.value > 0
        val progress = (slideIndex.value + 1).toFloat() / slides.size

        val canProceed = slide.body?.blocks
            ?.filterIsInstance<Block.MultiChoice>()
            ?.firstOrNull()
            ?.let { mc -> selectedOptions.value.size >= (mc.minSelections ?: 1) }
            ?: true

        QuestionnaireScreen(
            slide = slide,
            selectedValues = selectedOptions.value,
            progress = progress,
            canGoBack = canGoBack,
            canAdvance = canProceed,
            onBackClick = {
                if (canGoBack) {
                    // Selections are cleared on every slide change so that earlier choices never
                    // count toward the new slide's minimum.
                    slideIndex.value -= 1
                    selectedOptions.value = emptySet()
                }
            },
            onInteraction = { action: BlockInteraction ->
                when (action) {
                    is BlockInteraction.MultiOptionToggled -> {
                        val current = selectedOptions.value
                        selectedOptions.value = if (action.value in current)
                            current - action.value
                        else
                            current + action.value
                    }

                    is BlockInteraction.CtaPressed, is BlockInteraction.SingleOptionSelected -> {
                        // On the last slide this returns from the lambda only, so the index stays
                        // in range.
                        if (isLast) return@QuestionnaireScreen
                        slideIndex.value += 1
                        selectedOptions.value = emptySet()
                    }
                }
            },
        )
    }
}
