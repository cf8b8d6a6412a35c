/*
 * Fixed string ids for the trainer mock screen and its four buttons, such as
 * trainerMockScreen-button-exit.
 */
package com.dralanex.home.shared.ui.viewmodel.trainer

object TrainerMockTestIds {
    private const val SCREEN = "trainerMockScreen"

    val screen = SCREEN
    val buttonStepStarted = "$SCREEN-button-stepStarted"
    val buttonStepFinished = "$SCREEN-button-stepFinished"
    val buttonExit = "$SCREEN-button-exit"
    val buttonNextStep = "$SCREEN-button-nextStep"
}
