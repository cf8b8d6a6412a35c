package com.dralanex.home.shared.domain.useCase.profile

/**
 * Data class representing the initial lesson to navigate to.
 * 
 * @param courseId The ID of the course
 * @param lessonId The ID of the lesson within the course
 */
data class InitialLesson(
    val courseId: Int,
    val lessonId: Int
)
