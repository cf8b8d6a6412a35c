/*
 * Loadable state for the lesson list screen, which starts out loading, with no lesson resource and
 * no error.
 */
package com.dralanex.home.shared.ui.viewmodel.lessons

import com.dralanex.home.shared.domain.useCase.content.model.LessonListViewResource
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.viewmodel.LoadableViewState

data class LessonsViewState(
    val lessonListViewResource: LessonListViewResource? = null,
    override val isLoading: Boolean = true,
    override val error: AppError? = null,
) : LoadableViewState {
    companion object {
        /**
         * Returns the all-defaults value: isLoading true and both nullable fields null.
         */
        fun initial(): LessonsViewState = LessonsViewState()
    }
}
