/*
 * Declares the side effects that trainer input mode logic asks the screen to perform: showing or
 * hiding the modal, opening settings, checking the device or microphone permission, navigating
 * onward and recording the chosen input.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.ui.router.UserInteraction

sealed class TrainerInputModeEffect {
    data object PresentModal : TrainerInputModeEffect()
    data object DismissModal : TrainerInputModeEffect()
    data object OpenSettings : TrainerInputModeEffect()

    data object CheckDeviceConnection : TrainerInputModeEffect()

    data object CheckMicrophonePermission : TrainerInputModeEffect()

    data object RequestMicrophonePermission : TrainerInputModeEffect()

    /**
     * Takes the same StepSelected type that ShowPopup carries.
     */
    data class NavigateToTrainer(
        val interaction: UserInteraction.LessonStepList.StepSelected,
    ) : TrainerInputModeEffect()
    data object SuppressInputModePromptForSession : TrainerInputModeEffect()
    /**
     * Records which TrainerInputDeviceType becomes the input.
     */
    data class SetInput(val type: TrainerInputDeviceType) : TrainerInputModeEffect()
}
