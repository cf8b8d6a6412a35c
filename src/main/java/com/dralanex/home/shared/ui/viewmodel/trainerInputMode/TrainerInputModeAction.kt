/*
 * Declares the events that drive trainer input mode selection: opening a popup for a selected
 * lesson step, the user's choices in it, microphone permission outcomes and device reconnection
 * checks.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

import com.dralanex.home.shared.ui.router.UserInteraction

sealed class TrainerInputModeAction {
    /**
     * Carries the step-selection interaction so that a later navigation effect can reuse it.
     */
    data class ShowPopup(
        val openStepInteraction: UserInteraction.LessonStepList.StepSelected,
        val courseId: Int,
        val openedFromFunnel: Boolean,
    ) : TrainerInputModeAction()
    data object UseMicrophoneSelected : TrainerInputModeAction()
    data object DismissPopup : TrainerInputModeAction()
    /**
     * Boolean outcome of a system permission prompt, separate from the three-way MicPermission
     * states below.
     */
    data class SystemMicPermissionResult(val granted: Boolean) : TrainerInputModeAction()
    data object DeviceReconnected : TrainerInputModeAction()
    data object DeviceStillDisconnected : TrainerInputModeAction()
    data object OpenSettingsSelected : TrainerInputModeAction()
    data object TryAgainSelected : TrainerInputModeAction()

    sealed class MicPermission : TrainerInputModeAction() {
        data object Granted : MicPermission()
        data object Denied : MicPermission()
        data object NeedsRequest : MicPermission()
    }
}
