/*
 * Actions fed into the screen's update loop: the screen was shown, an answer was picked, or the
 * submission finished.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer

sealed class LessonSatisfactionViewAction {
    data object ScreenShown : LessonSatisfactionViewAction()

    data class AnswerSelected(val answer: LessonAssessmentAnswer) : LessonSatisfactionViewAction()

    data object SubmissionCompleted : LessonSatisfactionViewAction()
}
