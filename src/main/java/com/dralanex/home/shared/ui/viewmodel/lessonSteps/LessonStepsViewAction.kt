/*
 * Closed set of user inputs for the lesson steps screen; objects carry no data, while data classes
 * carry a payload.
 */
package com.dralanex.home.shared.ui.viewmodel.lessonSteps

import com.dralanex.home.shared.ui.error.model.ErrorViewAction

sealed class LessonStepsViewAction {
    data object BackPressed : LessonStepsViewAction()
    data object SmartButtonClicked : LessonStepsViewAction()
    data object FavoritePressed : LessonStepsViewAction()
    data class StepSelected(val stepId: Int) : LessonStepsViewAction()
    data object NextLessonPressed : LessonStepsViewAction()
    /**
     * Wraps an ErrorViewAction so error input arrives through the same action type.
     */
    data class Error(val action: ErrorViewAction) : LessonStepsViewAction()
}
