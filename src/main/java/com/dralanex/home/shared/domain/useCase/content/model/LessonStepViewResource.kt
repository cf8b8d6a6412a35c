/*
 * Holds a lesson with its steps, course, level, index and next-lesson data as one immutable value.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.UserLevel

/**
 * isFavorite defaults to false; nextLessonId may be null.
 */
data class LessonStepViewResource(
    val lessonStepList: List<LessonStepViewData>,
    val lesson: Lesson,
    val isSong: Boolean,
    val course: Course,
    val nextLessonId: Int?,
    val highlightNextButton: Boolean,
    val level: UserLevel,
    val lessonIndex: Int,
    val isFavorite: Boolean = false
)
