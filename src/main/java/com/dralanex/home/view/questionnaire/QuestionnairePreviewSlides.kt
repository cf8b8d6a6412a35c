package com.dralanex.home.view.questionnaire

import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.Blocks
import com.dralanex.home.shared.features.questionnaire.model.CtaVariant
import com.dralanex.home.shared.features.questionnaire.model.Option
import com.dralanex.home.shared.features.questionnaire.model.OptionContent
import com.dralanex.home.shared.features.questionnaire.model.Slide

/**
 * Preview fixture: a single-choice slide and a multi-choice slide with
 * "Continue" / "I don't know yet" CTAs.
 */
fun questionnairePreviewSlides(): List<Slide> {
    // This slide has no footer block, unlike goalsSlide, so the preview shows a single-choice
    // slide without CTAs.
    val levelSlide = Slide(
        id = "preview-single",
        answerKey = "level",
        header = Blocks(
            listOf(Block.Headline(text = "What's your level?")),
        ),
        body = Blocks(
            listOf(
                Block.SingleChoice(
                    options = listOf(
                        previewOption("beginner", "Beginner"),
                        previewOption("intermediate", "Intermediate"),
                        previewOption("advanced", "Advanced"),
                    ),
                ),
            ),
        ),
    )

    // The two CTAs differ by id, variant and value. Only the secondary "idk" one carries a
    // value, so the preview shows both CTA styles side by side.
    val goalsSlide = Slide(
        id = "preview-multi",
        answerKey = "goals",
        header = Blocks(
            listOf(Block.Headline(text = "What are your goals?")),
        ),
        body = Blocks(
            listOf(
                Block.MultiChoice(
                    options = listOf(
                        previewOption("songs", "Play favorite songs"),
                        previewOption("theory", "Learn music theory"),
                    ),
                    maxSelected = 1,
                ),
            ),
        ),
        footer = Blocks(
            listOf(
                Block.Cta(id = "continue", label = "Continue"),
                Block.Cta(
                    id = "idk",
                    label = "I don't know yet",
                    variant = CtaVariant.Secondary,
                    value = "i-do-not-know",
                ),
            ),
        ),
    )

    // The order is single-choice first, then multi-choice, so index 0 and 1 pick those slides.
    return listOf(levelSlide, goalsSlide)
}

/**
 * The id is reused as the value, so a selected preview option reports the same string for both.
 */
private fun previewOption(id: String, label: String) = Option(
    id = id,
    value = id,
    content = OptionContent(neutral = label),
)
