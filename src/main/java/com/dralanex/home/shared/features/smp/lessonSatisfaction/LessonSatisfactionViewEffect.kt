/*
 * Side effects returned by the update: submit the chosen answer, or pass a
 * LessonSatisfactionViewOutput outward.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer

sealed class LessonSatisfactionViewEffect {
    data class SubmitAssessment(val answer: LessonAssessmentAnswer) : LessonSatisfactionViewEffect()
    data class EmitOutput(val output: LessonSatisfactionViewOutput) : LessonSatisfactionViewEffect()
}
