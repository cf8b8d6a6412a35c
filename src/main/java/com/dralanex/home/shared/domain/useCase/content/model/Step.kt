package com.dralanex.home.shared.domain.useCase.content.model

/**
 * internally to understand where the user is: course, lesson and step
 */
data class Step(
    val courseId: Int,
    val lessonId: Int,
    val stepId: Int
)
