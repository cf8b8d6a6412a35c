/*
 * Builds test tags for the step navigation screen, each prefixed with the same screen key.
 */
package com.dralanex.home.shared.ui.viewmodel.lessonSteps

object StepNavTestIds {
    private const val SCREEN = "stepNav"
    val header = "$SCREEN-header"
    val buttonNext = "$SCREEN-button-next"
    val buttonFavorite = "$SCREEN-button-favorite"
    val listSteps = "$SCREEN-list-steps"
    fun viewStep(stepId: Int) = "$SCREEN-view-step-$stepId"
}
