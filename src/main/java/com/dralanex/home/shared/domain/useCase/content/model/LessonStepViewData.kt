/*
 * Pairs a lesson step with the learner's progress state for that step.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState

data class LessonStepViewData(
    val lessonStep: LessonStep,
    val state: LearnerProgressState,
)
