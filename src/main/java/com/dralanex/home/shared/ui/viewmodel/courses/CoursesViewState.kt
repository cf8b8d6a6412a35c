/*
 * Immutable state for the courses screen, holding the aligned course sections plus the loading
 * flag and error that LoadableViewState requires; it starts loading, with no error.
 */
package com.dralanex.home.shared.ui.viewmodel.courses

import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseSections
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.viewmodel.LoadableViewState

data class CoursesViewState(
    val alignedCourses: AlignedCourseSections = AlignedCourseSections.initial(),
    override val isLoading: Boolean = true,
    override val error: AppError? = null,
) : LoadableViewState {

    companion object {
        /**
         * Same as the default constructor, so the screen begins with isLoading true.
         */
        fun initial(): CoursesViewState = CoursesViewState()
    }
}
