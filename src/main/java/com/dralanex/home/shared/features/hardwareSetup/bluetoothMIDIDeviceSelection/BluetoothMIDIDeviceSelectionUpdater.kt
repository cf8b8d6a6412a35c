/*
 * Reducer that maps the current state and an action to a new state plus a list of effects for the
 * caller to run. Back and Dismiss both clear the waiting flag. Only if a wait was running do they
 * put a stop-waiting effect ahead of the navigation effect. Appearing starts a wait once. Success
 * ends the wait and moves forward. Failure ends it and records the error without emitting any
 * effect. No branch here ever changes isSkipFlowEnabled.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection

object BluetoothMIDIDeviceSelectionUpdater {
    fun update(
        state: BluetoothMIDIDeviceSelectionState,
        action: BluetoothMIDIDeviceSelectionAction,
    ): Pair<BluetoothMIDIDeviceSelectionState, List<BluetoothMIDIDeviceSelectionEffect>> =
        when (action) {
            is BluetoothMIDIDeviceSelectionAction.BackPressed -> {
                leaving(state) to
                    (
                        stopWaitingIfNeeded(state) +
                            BluetoothMIDIDeviceSelectionEffect.TransitionToPrevious
                    )
            }
            is BluetoothMIDIDeviceSelectionAction.Dismiss -> {
                leaving(state) to
                    (
                        stopWaitingIfNeeded(state) +
                            BluetoothMIDIDeviceSelectionEffect.DismissFlow
                    )
            }
            is BluetoothMIDIDeviceSelectionAction.NeedHelp -> {
                state to listOf(BluetoothMIDIDeviceSelectionEffect.ShowUnsupportedPiano)
            }
            is BluetoothMIDIDeviceSelectionAction.ViewAppeared -> {
                // Guards against a second wait effect when the view reappears during a wait; the
                // state comes back unchanged.
                if (state.isWaitingForConnection) {
                    state to emptyList()
                } else {
                    // Clears any earlier error so a fresh wait starts with none recorded.
                    state.copy(
                        isWaitingForConnection = true,
                        connectionError = null,
                    ) to listOf(BluetoothMIDIDeviceSelectionEffect.WaitForBTMIDIConnection)
                }
            }
            is BluetoothMIDIDeviceSelectionAction.ConnectionSucceeded -> {
                // The error is left as it was; only the waiting flag is reset.
                state.copy(
                    isWaitingForConnection = false,
                ) to listOf(BluetoothMIDIDeviceSelectionEffect.TransitionToNext)
            }
            is BluetoothMIDIDeviceSelectionAction.ConnectionFailed -> {
                // Emits no effect, so nothing navigates until another action arrives.
                state.copy(
                    isWaitingForConnection = false,
                    connectionError = action.error,
                ) to emptyList()
            }
        }

    /**
     * Example: if waiting is true, Back yields [StopWaitingForBTMIDIConnection,
     * TransitionToPrevious]; if it is false, Back yields only [TransitionToPrevious].
     */
    private fun stopWaitingIfNeeded(
        state: BluetoothMIDIDeviceSelectionState,
    ): List<BluetoothMIDIDeviceSelectionEffect> =
        if (state.isWaitingForConnection) {
            listOf(BluetoothMIDIDeviceSelectionEffect.StopWaitingForBTMIDIConnection)
        } else {
            emptyList()
        }

    private fun leaving(state: BluetoothMIDIDeviceSelectionState): BluetoothMIDIDeviceSelectionState =
        state.copy(
            isWaitingForConnection = false,
        )
}
