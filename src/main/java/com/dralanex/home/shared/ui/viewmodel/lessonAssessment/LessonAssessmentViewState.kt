/*
 * Holds the screen's lesson, its course and the step-list interaction that led to the screen. All
 * three are nullable, and a missing lesson or interaction makes answer selection do nothing.
 */
package com.dralanex.home.shared.ui.viewmodel.lessonAssessment

import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.ui.router.UserInteraction

data class LessonAssessmentViewState(
    val lesson: Lesson?,
    val course: Course?,
    val originalInteraction: UserInteraction.LessonStepList?,
) {
    companion object {
        /**
         * Passes its arguments through unchanged, with no defaults or checks.
         */
        fun initial(
            lesson: Lesson?,
            course: Course?,
            originalInteraction: UserInteraction.LessonStepList?,
        ) = LessonAssessmentViewState(
            lesson = lesson,
            course = course,
            originalInteraction = originalInteraction,
        )
    }
}
