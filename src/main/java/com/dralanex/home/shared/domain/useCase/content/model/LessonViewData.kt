/*
 * Pairs a lesson with its progress and whether it is accessible, as one immutable value.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress

data class LessonViewData(
    val lesson: Lesson,
    val isAccessible: Boolean,
    val lessonProgress: LessonProgress
)
