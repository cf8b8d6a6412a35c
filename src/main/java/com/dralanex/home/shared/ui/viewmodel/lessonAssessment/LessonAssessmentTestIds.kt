/*
 * Builds test identifiers for the lesson assessment screen, one per answer card, each prefixed
 * with the screen name.
 */
package com.dralanex.home.shared.ui.viewmodel.lessonAssessment

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer

object LessonAssessmentTestIds {
    val screen = "lessonAssessment"

    /**
     * Example: GOOD gives "lessonAssessment-card-answer-good".
     */
    fun cardAnswer(answer: LessonAssessmentAnswer): String =
        "$screen-card-answer-${
            when (answer) {
                LessonAssessmentAnswer.NOT_GREAT -> "notGreat"
                LessonAssessmentAnswer.GOOD -> "good"
                LessonAssessmentAnswer.EXCELLENT -> "excellent"
            }
        }"
}
