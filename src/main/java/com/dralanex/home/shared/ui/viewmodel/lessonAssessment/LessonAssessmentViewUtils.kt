/*
 * Maps each assessment answer to the string key for its label. Because the when is exhaustive, any
 * new answer value must be given a key.
 */
package com.dralanex.home.shared.ui.viewmodel.lessonAssessment

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.ui.resource.StringKey

fun lessonAssessmentAnswerToString(answer: LessonAssessmentAnswer): StringKey =
    when (answer) {
        LessonAssessmentAnswer.NOT_GREAT -> StringKey.LessonAssessment.NotGreat
        LessonAssessmentAnswer.GOOD -> StringKey.LessonAssessment.Good
        LessonAssessmentAnswer.EXCELLENT -> StringKey.LessonAssessment.Excellent
    }
