/*
 * A pure reducer for the cable connection step that maps the current CableConnectionState and one
 * action to a new copied state plus effects for the caller to run. Scanning, permission checks and
 * navigation happen only through those effects. No branch checks the previous state, so any action
 * is accepted at any time.
 */
package com.dralanex.home.shared.features.hardwareSetup.cableConnection

import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState

object CableConnectionUpdater {
    /**
     * Every branch returns either an empty list or exactly one effect.
     */
    fun update(
        state: CableConnectionState,
        action: CableConnectionAction
    ): Pair<CableConnectionState, List<CableConnectionEffect>> {
        return when (action) {
            is CableConnectionAction.Start -> {
                // Start forces status back to Idle, which clears any earlier Error and its back
                // button before StartScan is emitted.
                state.copy(
                    status = CableConnectionState.Status.Idle,
                    isLoading = true,
                    showConfirmBluetoothBottomSheet = false
                ) to listOf(CableConnectionEffect.StartScan)
            }

            is CableConnectionAction.Success -> {
                // Success emits nothing, so moving on waits for a later ContinueToNext.
                state.copy(
                    status = CableConnectionState.Status.Success,
                    isLoading = false,
                    showConfirmBluetoothBottomSheet = false
                ) to emptyList()
            }

            is CableConnectionAction.ContinueToNext -> {
                // Only the sheet flag changes; status and isLoading are kept as they were.
                state.copy(
                    showConfirmBluetoothBottomSheet = false
                ) to listOf(CableConnectionEffect.TransitionToNext)
            }

            is CableConnectionAction.ConfirmBluetoothConnection -> {
                // Resetting to Idle here means that opening the sheet from an Error hides the back
                // button. It also brings back the dismiss button unless in funnel mode.
                state.copy(
                    status = CableConnectionState.Status.Idle,
                    showConfirmBluetoothBottomSheet = true
                ) to emptyList()
            }

            is CableConnectionAction.DismissConfirmBluetoothConnection -> {
                state.copy(
                    showConfirmBluetoothBottomSheet = false
                ) to emptyList()
            }

            is CableConnectionAction.Failed -> {
                // Storing the error in status is what turns showBackButton on.
                state.copy(
                    status = CableConnectionState.Status.Error(action.error),
                    isLoading = false,
                    showConfirmBluetoothBottomSheet = false
                ) to emptyList()
            }

            is CableConnectionAction.Retry -> {
                // Unlike Start, Retry keeps the current status, so an Error and its back button
                // remain while the new scan loads.
                state.copy(
                    isLoading = true,
                    showConfirmBluetoothBottomSheet = false
                ) to listOf(CableConnectionEffect.StartScan)
            }

            is CableConnectionAction.Cancel -> {
                // Cancel stops loading but leaves status unchanged.
                state.copy(
                    isLoading = false,
                    showConfirmBluetoothBottomSheet = false
                ) to listOf(CableConnectionEffect.CancelScan)
            }

            is CableConnectionAction.BackPressed -> {
                // Back returns to Idle with no effect and does not touch isLoading.
                state.copy(
                    status = CableConnectionState.Status.Idle,
                    showConfirmBluetoothBottomSheet = false
                ) to emptyList()
            }

            is CableConnectionAction.Dismiss -> {
                // Dismiss and NeedHelp return the same state instance, adding only the effect.
                state to listOf(
                    CableConnectionEffect.DismissFlow
                )
            }

            is CableConnectionAction.NeedHelp -> {
                state to listOf(
                    CableConnectionEffect.ShowUnsupportedPiano
                )
            }

            is CableConnectionAction.CheckBluetoothPermissions -> {
                // Both the sheet and the permission dialog are closed before the check effect is
                // emitted.
                state.copy(
                    showConfirmBluetoothBottomSheet = false,
                    showBluetoothPermissionDialog = false
                ) to listOf(CableConnectionEffect.CheckBluetoothPermissionsAndProceed)
            }

            is CableConnectionAction.RequestBluetoothPermissions -> {
                // The list from the action replaces any earlier one and is not cleared when the
                // dialog later completes.
                state.copy(
                    showBluetoothPermissionDialog = true,
                    requiredPermissions = action.requiredPermissions
                ) to listOf(CableConnectionEffect.RequestBluetoothPermissions)
            }

            is CableConnectionAction.PermissionDialogCompleted -> {
                // The results are passed through to the effect unread; this reducer does not
                // decide grant or denial.
                state.copy(
                    showBluetoothPermissionDialog = false
                ) to listOf(CableConnectionEffect.ProcessPermissionResults(action.results))
            }

            is CableConnectionAction.BluetoothPermissionsGranted -> {
                state to listOf(CableConnectionEffect.TransitionToBluetoothMIDIDeviceSelection)
            }

            is CableConnectionAction.BluetoothPermissionsDenied -> {
                // Denied and BluetoothDisabled emit the same effect, differing only in the Reason
                // they pass.
                state to listOf(
                    CableConnectionEffect.TransitionToBluetoothMIDINotEnabled(
                        BluetoothMIDINotEnabledState.Reason.PermissionsDenied
                    )
                )
            }

            is CableConnectionAction.BluetoothDisabled -> {
                state to listOf(
                    CableConnectionEffect.TransitionToBluetoothMIDINotEnabled(
                        BluetoothMIDINotEnabledState.Reason.BluetoothDisabled
                    )
                )
            }
        }
    }
}
