/*
 * Builds stable test identifiers for the screen and for each answer card.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer

object LessonSatisfactionTestIds {
    private const val SCREEN = "lessonSatisfaction"
    val screen: String = SCREEN
    /**
     * Lowercases the answer's name, so a name of "Good" would give "lessonSatisfaction-card-good".
     */
    fun cardAnswer(answer: LessonAssessmentAnswer): String = "$SCREEN-card-${answer.name.lowercase()}"
}
