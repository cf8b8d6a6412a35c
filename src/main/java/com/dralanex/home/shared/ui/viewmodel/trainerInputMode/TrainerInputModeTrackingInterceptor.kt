/*
 * Sends hardware setup tracking events after each update of the trainer input mode store,
 * comparing the state before and after the action. afterUpdate first checks whether the popup was
 * just shown or changed phase. It then maps the action itself to a retry-result, fallback-choice
 * or microphone-permission event. Every event goes through track, which hands the event's asMap to
 * the host interface.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

import com.dralanex.home.shared.features.hardwareSetup.tracking.HardwareSetupTrackingEvents
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.inputSetup.InputSetupTracker

/**
 * Turns trainer input mode actions and popup state changes into hardware setup
 * tracking events: `MIDIInputFallbackShown` when the popup appears or changes phase,
 * `MIDIInputRetryResult` after a reconnection check, `MIDIInputFallbackChoice` for
 * each popup choice and `MicrophonePermissionResult` for definite mic permission results.
 */
class TrainerInputModeTrackingInterceptor(
    private val hostInterface: HostInterface,
    private val inputSetupTracker: InputSetupTracker,
) : Interceptor<TrainerInputModeState, TrainerInputModeAction, TrainerInputModeEffect> {
    override fun afterUpdate(
        inputState: TrainerInputModeState,
        outputState: TrainerInputModeState,
        inputAction: TrainerInputModeAction,
        outputEffects: List<TrainerInputModeEffect>,
    ) {
        trackPopupShown(inputState, outputState, inputAction)
        // The funnel flag is read from the input state because reconnect, dismiss, open-settings
        // and granted actions make the updater return initial(). In that output state
        // openedFromFunnel is always false.
        val fromFunnel = inputState.openedFromFunnel
        when (inputAction) {
            TrainerInputModeAction.DeviceReconnected -> {
                track(HardwareSetupTrackingEvents.MIDIInputRetryResult(true, fromFunnel))
                // Besides the retry event, a successful reconnect is also reported to the input
                // setup tracker as a MIDI connection.
                inputSetupTracker.onMidiConnected(fromFunnel)
            }
            TrainerInputModeAction.DeviceStillDisconnected ->
                track(HardwareSetupTrackingEvents.MIDIInputRetryResult(false, fromFunnel))
            TrainerInputModeAction.UseMicrophoneSelected ->
                trackChoice(HardwareSetupTrackingEvents.MIDIFallbackChoice.UseMicrophone, fromFunnel)
            TrainerInputModeAction.OpenSettingsSelected ->
                trackChoice(HardwareSetupTrackingEvents.MIDIFallbackChoice.OpenSettings, fromFunnel)
            TrainerInputModeAction.DismissPopup ->
                trackChoice(HardwareSetupTrackingEvents.MIDIFallbackChoice.Dismiss, fromFunnel)
            // Permission-check results are counted only if the popup was visible before the
            // action. A check answering after the popup closed produces no event.
            TrainerInputModeAction.MicPermission.Granted ->
                if (inputState.isPopupVisible) trackMicPermission(granted = true, fromFunnel)
            TrainerInputModeAction.MicPermission.Denied ->
                if (inputState.isPopupVisible) trackMicPermission(granted = false, fromFunnel)
            is TrainerInputModeAction.SystemMicPermissionResult -> {
                // Only a system dialog answer that follows NeedsRequest is tracked. The updater
                // clears isAwaitingMicPermission on denial and resets the whole state on grant, so
                // a repeated result is not tracked twice.
                if (inputState.isAwaitingMicPermission) {
                    trackMicPermission(granted = inputAction.granted, fromFunnel = fromFunnel)
                }
            }
            else -> Unit
        }
    }

    private fun trackPopupShown(
        inputState: TrainerInputModeState,
        outputState: TrainerInputModeState,
        inputAction: TrainerInputModeAction,
    ) {
        // A hidden popup after the update, for example after DismissPopup, never yields a shown
        // event.
        if (!outputState.isPopupVisible) return
        val detectionChanged = inputState.inputDetectionState != outputState.inputDetectionState
        // ShowPopup always counts, even when the phase stays DISCONNECTED. A visible popup moving
        // from DISCONNECTED to MIC_PERMISSION_DENIED after Denied sends a second shown event with
        // phase MicPermissionDenied.
        if (inputAction is TrainerInputModeAction.ShowPopup || detectionChanged) {
            track(
                HardwareSetupTrackingEvents.MIDIInputFallbackShown(
                    phase = when (outputState.inputDetectionState) {
                        TrainerInputModePhase.DISCONNECTED ->
                            HardwareSetupTrackingEvents.MIDIFallbackPhase.Disconnected
                        TrainerInputModePhase.MIC_PERMISSION_DENIED ->
                            HardwareSetupTrackingEvents.MIDIFallbackPhase.MicPermissionDenied
                    },
                    courseId = outputState.courseId,
                    openedFromFunnel = outputState.openedFromFunnel,
                )
            )
        }
    }

    private fun trackChoice(
        choice: HardwareSetupTrackingEvents.MIDIFallbackChoice,
        fromFunnel: Boolean,
    ) {
        track(HardwareSetupTrackingEvents.MIDIInputFallbackChoice(choice, fromFunnel))
    }

    private fun trackMicPermission(granted: Boolean, fromFunnel: Boolean) {
        track(HardwareSetupTrackingEvents.MicrophonePermissionResult(granted, fromFunnel))
    }

    private fun track(event: HardwareSetupTrackingEvents) {
        hostInterface.trackEvent(event.asMap, false)
    }
}
