/*
 * Immutable snapshot of the lesson steps screen: optional step content, the loading and error
 * fields LoadableViewState requires, plus navigation details such as an optional step to focus.
 */
package com.dralanex.home.shared.ui.viewmodel.lessonSteps

import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewResource
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.viewmodel.LoadableViewState

data class LessonStepsViewState(
    val lessonStepViewResource: LessonStepViewResource? = null,
    override val isLoading: Boolean = true,
    override val error: AppError? = null,
    val backFromTrainer: Boolean = false,
    val backButtonTitle: String = "",
    val focusStepId: Int? = null
) : LoadableViewState {
    companion object {
        /**
         * Starts with isLoading true and no resource or error, so only the navigation fields come
         * from the caller.
         */
        fun initial(
            backFromTrainer: Boolean,
            backButtonTitle: String = "",
            focusStepId: Int? = null
        ) = LessonStepsViewState(
            backFromTrainer = backFromTrainer,
            backButtonTitle = backButtonTitle,
            focusStepId = focusStepId
        )
    }
}
