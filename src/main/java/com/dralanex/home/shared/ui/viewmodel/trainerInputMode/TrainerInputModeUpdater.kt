/*
 * Reduces each trainer input mode action to a new state and a list of effects, without side
 * effects of its own. ShowPopup opens the modal in the DISCONNECTED phase. Try again asks for a
 * connection check, whose answer comes back as DeviceReconnected or DeviceStillDisconnected.
 * Choosing the microphone asks for a permission check, which can lead to a system request and then
 * SystemMicPermissionResult. Successful paths close the modal and open the pending lesson step,
 * while a microphone refusal switches the popup to MIC_PERMISSION_DENIED.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.ui.router.MidiAndMicFlowState
import com.dralanex.home.shared.ui.router.UserInteraction

class TrainerInputModeUpdater :
    Updater<TrainerInputModeState, TrainerInputModeAction, TrainerInputModeEffect> {
    override fun invoke(
        state: TrainerInputModeState,
        action: TrainerInputModeAction,
    ): Pair<TrainerInputModeState, List<TrainerInputModeEffect>> = when (action) {
        is TrainerInputModeAction.ShowPopup -> state.copy(
            isPopupVisible = true,
            inputDetectionState = TrainerInputModePhase.DISCONNECTED,
            isLoading = false,
            isAwaitingMicPermission = false,
            pendingStepInteraction = action.openStepInteraction,
            courseId = action.courseId,
            openedFromFunnel = action.openedFromFunnel,
        ) to listOf(TrainerInputModeEffect.PresentModal)

        is TrainerInputModeAction.TryAgainSelected ->
            state.copy(isLoading = true) to listOf(TrainerInputModeEffect.CheckDeviceConnection)

        is TrainerInputModeAction.DeviceReconnected -> {
            // With no pending step, a reconnect only closes the popup. No SetInput or navigation
            // effect is emitted.
            val interaction = state.pendingStepInteraction ?: return dismissOnly()
            dismissAndNavigate(interaction, TrainerInputDeviceType.MIDI)
        }

        is TrainerInputModeAction.DeviceStillDisconnected ->
            state.copy(isLoading = false) to emptyList()

        is TrainerInputModeAction.UseMicrophoneSelected ->
            state to listOf(TrainerInputModeEffect.CheckMicrophonePermission)

        is TrainerInputModeAction.MicPermission.Granted -> {
            // Granting the microphone switches to ACOUSTIC input and marks the step as having
            // chosen microphone mode.
            val interaction = state.pendingStepInteraction ?: return dismissOnly()
            dismissAndNavigate(interactionWithMicrophoneBypass(interaction), TrainerInputDeviceType.ACOUSTIC)
        }

        is TrainerInputModeAction.MicPermission.NeedsRequest -> {
            // A check result arriving after the popup closed just clears the state and requests
            // nothing.
            if (!state.isPopupVisible) return TrainerInputModeState.initial() to emptyList()
            // The flag marks that the next SystemMicPermissionResult answers this request. The
            // tracking interceptor relies on it to decide what to record.
            state.copy(isAwaitingMicPermission = true) to
                listOf(TrainerInputModeEffect.RequestMicrophonePermission)
        }

        is TrainerInputModeAction.MicPermission.Denied -> {
            if (!state.isPopupVisible) return TrainerInputModeState.initial() to emptyList()
            state.copy(
                inputDetectionState = TrainerInputModePhase.MIC_PERMISSION_DENIED,
                isAwaitingMicPermission = false,
            ) to emptyList()
        }

        is TrainerInputModeAction.SystemMicPermissionResult -> {
            // Unlike the MicPermission actions, this branch checks neither popup visibility nor
            // isAwaitingMicPermission.
            if (action.granted) {
                val interaction = state.pendingStepInteraction ?: return dismissOnly()
                dismissAndNavigate(interactionWithMicrophoneBypass(interaction), TrainerInputDeviceType.ACOUSTIC)
            } else {
                state.copy(
                    inputDetectionState = TrainerInputModePhase.MIC_PERMISSION_DENIED,
                    isAwaitingMicPermission = false,
                ) to emptyList()
            }
        }

        is TrainerInputModeAction.OpenSettingsSelected ->
            TrainerInputModeState.initial() to
                listOf(TrainerInputModeEffect.DismissModal, TrainerInputModeEffect.OpenSettings)

        is TrainerInputModeAction.DismissPopup -> dismissOnly()
    }

    /**
     * Closes the popup, resets the state, and emits the effects that switch input and resume the
     * pending step.
     */
    private fun dismissAndNavigate(
        interaction: UserInteraction.LessonStepList.StepSelected,
        inputType: TrainerInputDeviceType,
    ): Pair<TrainerInputModeState, List<TrainerInputModeEffect>> =
        TrainerInputModeState.initial() to buildList {
            // Navigation is emitted last. A microphone grant yields DismissModal,
            // SetInput(ACOUSTIC), SuppressInputModePromptForSession and NavigateToTrainer, while a
            // MIDI reconnect yields the same list without the suppression.
            add(TrainerInputModeEffect.DismissModal)
            add(TrainerInputModeEffect.SetInput(inputType))
            if (inputType == TrainerInputDeviceType.ACOUSTIC) {
                add(TrainerInputModeEffect.SuppressInputModePromptForSession)
            }
            add(TrainerInputModeEffect.NavigateToTrainer(interaction))
        }

    private fun dismissOnly(): Pair<TrainerInputModeState, List<TrainerInputModeEffect>> =
        TrainerInputModeState.initial() to listOf(TrainerInputModeEffect.DismissModal)

    /**
     * Returns a copy of the step selection whose midiAndMicFlow has choseMicrophoneMode set to
     * true, with every other field unchanged. It is used only on the microphone-granted paths.
     */
    private fun interactionWithMicrophoneBypass(
        interaction: UserInteraction.LessonStepList.StepSelected,
    ): UserInteraction.LessonStepList.StepSelected {
        val flow = interaction.midiAndMicFlow
        return interaction.copy(
            midiAndMicFlow = flow.copy(choseMicrophoneMode = true),
        )
    }
}
