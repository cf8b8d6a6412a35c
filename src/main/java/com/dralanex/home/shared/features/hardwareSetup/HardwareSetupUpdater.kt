/*
 * Reduces hardware-setup actions into a new setup state plus a list of effects for the caller to
 * run, working only on immutable copies. invoke first handles flow-level actions itself (view
 * appearance, start, cancel, skip, complete). It sends every stage action to a per-stage handler,
 * which ignores the action unless the current stage matches, runs that stage's child updater, and
 * then either turns a child transition effect into a new currentStage or wraps the child's state
 * and effects back into the parent types. After the handler returns, invoke recomputes
 * midiConnection, tracking and screenOnExit by comparing the input state, the output state and the
 * action, so these fields depend on both the old and the new stage. A SkipWifi stage stores the
 * stage it was entered from, so that BackPressed can resume that stage later.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionEffect
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionUpdater
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionEffect
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionUpdater
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledEffect
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledUpdater
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionEffect
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionUpdater
import com.dralanex.home.shared.features.hardwareSetup.skipWifi.SkipWifiAction
import com.dralanex.home.shared.features.hardwareSetup.unsupportedPiano.UnsupportedPianoAction
import com.dralanex.home.shared.features.hardwareSetup.unsupportedPiano.UnsupportedPianoExit
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionState
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionUpdater
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedAction
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedState
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedUpdater
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkAction
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkState
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkUpdater
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningAction
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningState
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningUpdater
import com.dralanex.home.shared.platform.Updater

/**
 * Holds no fields, so a single instance can serve any number of flows; every piece of state
 * travels in HardwareSetupState and comes back in the returned pair.
 */
class HardwareSetupUpdater : Updater<
        HardwareSetupState,
        HardwareSetupAction,
        HardwareSetupEffect,
        > {
    /**
     * Works in two phases: the when below produces the stage result, and then the derived fields
     * are rebuilt from the original state, the new state and the action. Both phases read the
     * untouched input state, so handlers must be given the state exactly as it arrived.
     */
    override fun invoke(
        state: HardwareSetupState,
        action: HardwareSetupAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {

        val result =
            when (action) {
                is HardwareSetupAction.ViewAppeared -> {
                    // Re-entering a finished flow builds a new state that holds only the stage and
                    // the config, so every other field falls back to its constructor default.
                    // config.initialStage, when set, takes precedence over a fresh idle cable
                    // stage.
                    var stateToUse =
                        if (state.currentStage is HardwareSetupState.SetupStage.Completed) {
                            HardwareSetupState(
                                currentStage = state.config.initialStage ?: cableStage(state),
                                config = state.config,
                            )
                        } else {
                            // An unfinished stage is kept as it is, so a view that reappears
                            // partway through resumes where the user left off.
                            state
                        }

                    val currentStage = stateToUse.currentStage
                    // Only the Bluetooth connection stage needs the initial Wi-Fi check. The flag
                    // set here is cleared by InitialWifiCheckCompleted, which is also the point
                    // where Bluetooth status observation starts.
                    if (currentStage is HardwareSetupState.SetupStage.BluetoothConnection) {
                        val waitingState = currentStage.state.copy(isCheckingInitialWifiStatus = true)
                        // Only the flag changes; the rest of the Bluetooth connection state and
                        // the config are carried over by copy.
                        stateToUse = stateToUse.copy(currentStage = currentStage.copy(state = waitingState))

                        stateToUse to listOf(
                            HardwareSetupEffect.CheckInitialWifiStatus,
                            HardwareSetupEffect.ObserveServiceState,
                        )
                    } else {
                        stateToUse to listOf(HardwareSetupEffect.ObserveServiceState)
                    }
                }

                is HardwareSetupAction.InitialWifiCheckCompleted -> {
                    // This action is the answer to CheckInitialWifiStatus. If the user has left
                    // the Bluetooth connection stage by the time it arrives, it is dropped without
                    // effects.
                    val currentStage = state.currentStage
                    if (currentStage is HardwareSetupState.SetupStage.BluetoothConnection) {
                        val waitingState = currentStage.state.copy(isCheckingInitialWifiStatus = false)
                        // Bluetooth status observation starts only after the Wi-Fi check finishes,
                        // not when the stage is entered.
                        state.copy(currentStage = currentStage.copy(state = waitingState)) to listOf(HardwareSetupEffect.ObserveBluetoothStatus)
                    } else {
                        state to emptyList()
                    }
                }

                // stopBluetoothMIDIWaiting must read the pre-action state: the new stage is
                // Completed, and it would give no stop effect for that.
                HardwareSetupAction.CancelFlow -> {
                    // When a Bluetooth MIDI wait is pending, its stop effect comes first, followed
                    // by the general stop effects and then the CANCELLED completion.
                    state.copy(currentStage = HardwareSetupState.SetupStage.Completed) to
                        stopBluetoothMIDIWaiting(state) +
                        listOf(
                            HardwareSetupEffect.StopWifiScanning,
                            HardwareSetupEffect.StopObservingServiceState,
                            HardwareSetupEffect.StopObservingBluetoothStatus,
                            HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.CANCELLED),
                        )
                }

                is HardwareSetupAction.StartFlow -> {
                    // Restarts at a fresh idle cable stage whatever config.initialStage holds,
                    // unlike the ViewAppeared restart. Skip-flow is off because of the builder
                    // default.
                    state.copy(currentStage = cableStage(state)) to
                        stopBluetoothMIDIWaiting(state) +
                        listOf(HardwareSetupEffect.ObserveServiceState)
                }
                is HardwareSetupAction.SkipFlow -> {
                    // Same teardown as CancelFlow; only the reported result differs (SKIPPED).
                    state.copy(currentStage = HardwareSetupState.SetupStage.Completed) to
                        stopBluetoothMIDIWaiting(state) +
                        listOf(
                            HardwareSetupEffect.StopWifiScanning,
                            HardwareSetupEffect.StopObservingServiceState,
                            HardwareSetupEffect.StopObservingBluetoothStatus,
                            HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.SKIPPED),
                        )
                }
                is HardwareSetupAction.CompleteFlow -> {
                    // Emits the COMPLETED result plus any pending Bluetooth MIDI stop; this branch
                    // adds no stop-observing effects.
                    state.copy(currentStage = HardwareSetupState.SetupStage.Completed) to
                        stopBluetoothMIDIWaiting(state) +
                        listOf(HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.COMPLETED))
                }

                is HardwareSetupAction.CableConnection -> handleCableConnectionAction(state, action.action)

                is HardwareSetupAction.BluetoothMIDIDeviceSelection -> handleBluetoothMIDIDeviceSelectionAction(state, action.action)

                is HardwareSetupAction.BluetoothMIDINotEnabled -> handleBluetoothMIDINotEnabledAction(state, action.action)

                is HardwareSetupAction.BluetoothConnection -> handleBluetoothConnectionAction(state, action.action)

                is HardwareSetupAction.WifiScanning -> handleWifiScanningAction(state, action.action)

                is HardwareSetupAction.WifiConnection -> handleWifiConnectionAction(state, action.action)

                is HardwareSetupAction.WifiOtherNetwork -> handleWifiOtherNetworkAction(state, action.action)

                is HardwareSetupAction.WifiIsConnected -> handleWifiIsConnectedAction(state, action.action)

                is HardwareSetupAction.SkipWifi -> handleSkipWifiAction(state, action.action)

                is HardwareSetupAction.UnsupportedPiano -> handleUnsupportedPianoAction(state, action.action)
            }

        val (newState, effects) = result

        // Handlers carry midiConnection through unchanged; only this step decides its value, and
        // backFromBluetoothConnection reads it on the next Back.
        val midiConnection: HardwareSetupState.MidiConnection? =
            advanceMidiConnection(input = state, output = newState, action = action)

        // Tracking is likewise owned by this step rather than by the handlers, so a handler that
        // builds a fresh state does not lose the counters.
        val tracking = advanceTracking(input = state, output = newState, action = action)

        // screenOnExit survives only when the resulting stage is Completed; any unfinished stage
        // clears it to null. For example, SkipWifi ContinuePressed sets it to the skip stage
        // together with Completed, so it is kept and returned.
        val screenOnExit =
            if (newState.currentStage is HardwareSetupState.SetupStage.Completed) {
                newState.screenOnExit
            } else {
                null
            }

        // The three derived fields overwrite whatever the handler left in newState; the effects
        // pass through unchanged and in order.
        return newState.copy(midiConnection = midiConnection, screenOnExit = screenOnExit, tracking = tracking) to effects
    }

    // region Builders

    private fun cableStage(
        state: HardwareSetupState,
        status: CableConnectionState.Status = CableConnectionState.Status.Idle,
        isSkipFlowEnabled: Boolean = false,
    ): HardwareSetupState.SetupStage.CableConnection =
        HardwareSetupState.SetupStage.CableConnection(
            state =
                CableConnectionState(
                    status = status,
                    isSkipFlowEnabled = isSkipFlowEnabled,
                    isFunnelMode = state.config.isFunnelMode,
                ),
        )

    // endregion

    // region Resulting connection

    private fun advanceMidiConnection(
        input: HardwareSetupState,
        output: HardwareSetupState,
        action: HardwareSetupAction,
    ): HardwareSetupState.MidiConnection? {
        // Decides which connection kind the flow has established. It is keyed on the action and on
        // the stage the action arrived in, not on the effects the child updater produced.
        val currentStage = input.currentStage

        // The flow restarts from Completed: forget the previous MIDI connection.
        if (currentStage is HardwareSetupState.SetupStage.Completed &&
            output.currentStage !is HardwareSetupState.SetupStage.Completed
        ) {
            // Example: a Completed state with midiConnection BLUETOOTH gets ViewAppeared and moves
            // to a cable stage, so the result is null.
            return null
        }

        // A cable Success counts only while the input stage is the cable stage; the same action
        // arriving in another stage was ignored by its handler and sets nothing here.
        if (action is HardwareSetupAction.CableConnection &&
            currentStage is HardwareSetupState.SetupStage.CableConnection &&
            action.action == CableConnectionAction.Success
        ) {
            return HardwareSetupState.MidiConnection.CABLE
        }

        // ConnectionSucceeded is matched with is, so any instance counts whatever it carries, but
        // only in the device-selection stage.
        if (action is HardwareSetupAction.BluetoothMIDIDeviceSelection &&
            currentStage is HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection &&
            action.action is BluetoothMIDIDeviceSelectionAction.ConnectionSucceeded
        ) {
            return HardwareSetupState.MidiConnection.BLUETOOTH
        }

        // Every other case keeps output's value. Handlers that continue an unfinished flow build
        // output with copy, so this carries the last established connection forward.
        return output.midiConnection
    }

    /**
     * Builds the tracking record in a fixed order: reset on restart, mark started, zero the retry
     * counts on a stage change, then apply this action's own change. Each step works on the result
     * of the one before, so reordering them changes the counts.
     */
    private fun advanceTracking(
        input: HardwareSetupState,
        output: HardwareSetupState,
        action: HardwareSetupAction,
    ): HardwareSetupState.Tracking {
        // The input parameter is shadowed here by the input stage; every check below that uses
        // input compares against the stage before the action.
        val input = input.currentStage

        // When the flow restarts from Completed, reset tracking.
        var tracking =
            if (input is HardwareSetupState.SetupStage.Completed &&
                output.currentStage !is HardwareSetupState.SetupStage.Completed
            ) {
                // A restart begins from a default Tracking. If ViewAppeared caused the restart,
                // started is set again just below.
                HardwareSetupState.Tracking()
            } else {
                output.tracking
            }

        // Set isViewAppeared when ViewAppeared is processed
        if (action is HardwareSetupAction.ViewAppeared) {
            // Set on every ViewAppeared, including those that resume an unfinished flow.
            tracking = tracking.copy(started = true)
        }

        // Reset retry counts when entering a new stage
        if (input::class != output.currentStage::class) {
            // Compares runtime classes only, so replacing a stage with another instance of the
            // same type, such as a cable stage with a new status, keeps its count. Moving to any
            // stage other than these three resets nothing.
            tracking =
                when (output.currentStage) {
                    is HardwareSetupState.SetupStage.CableConnection -> tracking.copy(cableRetryCount = 0)

                    is HardwareSetupState.SetupStage.BluetoothConnection -> tracking.copy(bluetoothRetryCount = 0)

                    is HardwareSetupState.SetupStage.WifiConnection -> tracking.copy(wifiRetryCount = 0)

                    else -> tracking
                }
        }

        // Runs after the reset, and its branches key on the input stage while the reset keys on
        // the output stage. A Retry that leaves its stage therefore still increments the old
        // stage's counter.
        tracking =
            when {
                action is HardwareSetupAction.CableConnection && input is HardwareSetupState.SetupStage.CableConnection -> {
                    when (action.action) {
                        // Example: cableRetryCount is 2 and Retry is handled while on the cable
                        // stage, which stays a cable stage, so the count becomes 3.
                        CableConnectionAction.Retry -> tracking.copy(cableRetryCount = tracking.cableRetryCount + 1)
                        else -> tracking
                    }
                }

                action is HardwareSetupAction.BluetoothConnection && input is HardwareSetupState.SetupStage.BluetoothConnection -> {
                    when (action.action) {
                        // Counts Bluetooth retries in the same way as cable retries, but only
                        // while on the Bluetooth connection stage.
                        BluetoothConnectionAction.Retry -> tracking.copy(bluetoothRetryCount = tracking.bluetoothRetryCount + 1)
                        else -> tracking
                    }
                }

                // Records how the network was chosen. A later choice overwrites an earlier one,
                // and going back does not clear it.
                action is HardwareSetupAction.WifiScanning && input is HardwareSetupState.SetupStage.WifiScanning -> {
                    when (action.action) {
                        is WifiScanningAction.SelectNetwork ->
                            tracking.copy(wifiMethod = HardwareSetupState.Tracking.WifiMethod.SELECTED_NETWORK)

                        WifiScanningAction.SelectOtherNetwork ->
                            tracking.copy(wifiMethod = HardwareSetupState.Tracking.WifiMethod.OTHER_NETWORK)

                        is WifiScanningAction.QRCredentialsReady ->
                            tracking.copy(wifiMethod = HardwareSetupState.Tracking.WifiMethod.QR_CODE)

                        else -> tracking
                    }
                }

                action is HardwareSetupAction.WifiConnection && input is HardwareSetupState.SetupStage.WifiConnection -> {
                    when (action.action) {
                        // Example: wifiRetryCount is 1 on the Wi-Fi connection stage and Retry
                        // arrives, so the count becomes 2.
                        WifiConnectionAction.Retry -> tracking.copy(wifiRetryCount = tracking.wifiRetryCount + 1)
                        // Success sets the same wifiConnected flag that AlreadyConnected sets
                        // below.
                        WifiConnectionAction.Success -> tracking.copy(wifiConnected = true)
                        else -> tracking
                    }
                }

                // There is no stage check in this branch, which matches
                // handleWifiIsConnectedAction accepting AlreadyConnected from any stage.
                action is HardwareSetupAction.WifiIsConnected -> {
                    when (action.action) {
                        WifiIsConnectedAction.AlreadyConnected -> tracking.copy(wifiConnected = true)
                        else -> tracking
                    }
                }

                else -> tracking
            }

        return tracking
    }

    // endregion

    // region Cable connection

    private fun handleCableConnectionAction(
        state: HardwareSetupState,
        action: CableConnectionAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        // A cable action that arrives while another stage is showing is dropped with no effects;
        // the same guard opens each per-stage handler below.
        val current = state.currentStage as? HardwareSetupState.SetupStage.CableConnection ?: return state to emptyList()
        // The child effects are checked in the order below. The first matching transition wins and
        // discards both newCableState and all other child effects.
        val (newCableState, effects) = CableConnectionUpdater.update(current.state, action)

        // DismissFlow → stop services and dismiss
        if (effects.any { it is CableConnectionEffect.DismissFlow }) {
            // Dismiss discards the cable stage, stops service and Bluetooth observation, and
            // reports DISMISSED.
            return state.copy(currentStage = HardwareSetupState.SetupStage.Completed) to
                listOf(
                    HardwareSetupEffect.StopObservingServiceState,
                    HardwareSetupEffect.StopObservingBluetoothStatus,
                    HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.DISMISSED),
                )
        }

        // ShowUnsupportedPiano → stay on cable stage with dialog flag
        if (effects.any { it is CableConnectionEffect.ShowUnsupportedPiano }) {
            // Keeps the updated cable state and raises the dialog. unsupportedPianoExit is cleared
            // so that an earlier button choice cannot fire on the next Closed.
            return state.copy(
                currentStage = HardwareSetupState.SetupStage.CableConnection(state = newCableState),
                isUnsupportedPianoShown = true,
                unsupportedPianoExit = null,
            ) to
                emptyList()
        }

        // Transition to BluetoothMIDIDeviceSelection
        if (effects.any { it is CableConnectionEffect.TransitionToBluetoothMIDIDeviceSelection }) {
            // Only the skip-flow setting from the cable state before the update is carried into
            // the fresh device-selection state.
            return state.copy(
                currentStage =
                    HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection(
                        state =
                            BluetoothMIDIDeviceSelectionState(
                                isSkipFlowEnabled = current.state.isSkipFlowEnabled,
                            ),
                    ),
            ) to
                emptyList()
        }

        // Transition to BluetoothMIDINotEnabled
        effects.filterIsInstance<CableConnectionEffect.TransitionToBluetoothMIDINotEnabled>().firstOrNull()?.let { effect ->
            return state.copy(
                currentStage =
                    HardwareSetupState.SetupStage.BluetoothMIDINotEnabled(
                        state =
                            BluetoothMIDINotEnabledState(
                                reason = effect.reason,
                                isSkipFlowEnabled = current.state.isSkipFlowEnabled,
                            ),
                    ),
            ) to
                emptyList()
        }

        // Transition to BluetoothConnection + check initial WiFi status
        if (effects.any { it is CableConnectionEffect.TransitionToNext }) {
            // Sets isCheckingInitialWifiStatus to true and emits CheckInitialWifiStatus together,
            // matching ViewAppeared's handling of this stage; InitialWifiCheckCompleted later
            // clears the flag.
            return state.copy(
                currentStage =
                    HardwareSetupState.SetupStage.BluetoothConnection(
                        state =
                            BluetoothConnectionState(
                                isCheckingInitialWifiStatus = true,
                                isSkipFlowEnabled = current.state.isSkipFlowEnabled,
                            ),
                    ),
            ) to
                listOf(HardwareSetupEffect.CheckInitialWifiStatus)
        }

        // Default → stay on cable stage with updated state
        return state.copy(
            currentStage = HardwareSetupState.SetupStage.CableConnection(state = newCableState),
        ) to
            effects.map { HardwareSetupEffect.CableConnection(it) }
    }

    // endregion

    // region Bluetooth MIDI

    private fun stopBluetoothMIDIWaiting(state: HardwareSetupState): List<HardwareSetupEffect> {
        // Called by the flow-level exits with the pre-action state. It yields a stop effect only
        // for the device-selection stage while it waits for a connection, and an empty list for
        // every other case.
        val current = state.currentStage as? HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection ?: return emptyList()

        return if (current.state.isWaitingForConnection) {
            listOf(
                HardwareSetupEffect.BluetoothMIDIDeviceSelection(BluetoothMIDIDeviceSelectionEffect.StopWaitingForBTMIDIConnection),
            )
        } else {
            emptyList()
        }
    }

    /**
     * Same dispatch shape as the cable handler, plus one extra rule: the child's stop-waiting
     * effects are kept and re-sent on the exits that leave the stage backwards or end the flow.
     */
    private fun handleBluetoothMIDIDeviceSelectionAction(
        state: HardwareSetupState,
        action: BluetoothMIDIDeviceSelectionAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        val current =
            state.currentStage as? HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection
                ?: return state to emptyList()
        // newBTMIDIState is used only by the default branch at the end; every transition branch
        // drops it.
        val (newBTMIDIState, effects) = BluetoothMIDIDeviceSelectionUpdater.update(current.state, action)

        // Only the stop-waiting effects are set aside here. The dismiss and back branches drop the
        // other child effects but must still release a pending connection wait.
        val stopWaitingEffects =
            effects
                .filterIsInstance<BluetoothMIDIDeviceSelectionEffect.StopWaitingForBTMIDIConnection>()
                .map { HardwareSetupEffect.BluetoothMIDIDeviceSelection(it) }

        // DismissFlow → stop services and dismiss
        if (effects.any { it is BluetoothMIDIDeviceSelectionEffect.DismissFlow }) {
            // Stop-waiting effects are emitted before the services are stopped and the DISMISSED
            // result is reported.
            return state.copy(
                currentStage = HardwareSetupState.SetupStage.Completed,
            ) to
                (
                    stopWaitingEffects +
                        listOf(
                            HardwareSetupEffect.StopObservingServiceState,
                            HardwareSetupEffect.StopObservingBluetoothStatus,
                            HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.DISMISSED),
                        )
                )
        }

        // ShowUnsupportedPiano → stay on current BT stage with dialog flag
        if (effects.any { it is BluetoothMIDIDeviceSelectionEffect.ShowUnsupportedPiano }) {
            // currentStage is left as it was, so this step's newBTMIDIState and every child effect
            // are dropped; only the dialog flags change.
            return state.copy(
                isUnsupportedPianoShown = true,
                unsupportedPianoExit = null,
            ) to emptyList()
        }

        // TransitionToNext → navigate to BluetoothConnection + check initial WiFi status
        if (effects.any { it is BluetoothMIDIDeviceSelectionEffect.TransitionToNext }) {
            // Both unsupported-piano flags are reset, so a dialog raised on this stage does not
            // carry into the Bluetooth connection stage. The Wi-Fi check starts in the same way as
            // from the cable stage.
            return state.copy(
                currentStage =
                    HardwareSetupState.SetupStage.BluetoothConnection(
                        state =
                            BluetoothConnectionState(
                                isCheckingInitialWifiStatus = true,
                                isSkipFlowEnabled = current.state.isSkipFlowEnabled,
                            ),
                    ),
                isUnsupportedPianoShown = false,
                unsupportedPianoExit = null,
            ) to
                listOf(HardwareSetupEffect.CheckInitialWifiStatus)
        }

        // TransitionToPrevious → transition to CableConnection
        if (effects.any { it is BluetoothMIDIDeviceSelectionEffect.TransitionToPrevious }) {
            // Returns to a fresh idle cable stage that keeps only the skip-flow setting, and
            // re-sends any stop-waiting effects from the child.
            return state.copy(
                currentStage =
                    cableStage(
                        state,
                        isSkipFlowEnabled = current.state.isSkipFlowEnabled,
                    ),
            ) to
                stopWaitingEffects
        }

        // The default branch keeps the new child state and wraps every child effect, including any
        // stop-waiting ones.
        return state.copy(
            currentStage = HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection(state = newBTMIDIState),
        ) to
            effects.map { HardwareSetupEffect.BluetoothMIDIDeviceSelection(it) }
    }

    /**
     * Same dismiss, next and previous shape as device selection, but there is no connection wait
     * to release.
     */
    private fun handleBluetoothMIDINotEnabledAction(
        state: HardwareSetupState,
        action: BluetoothMIDINotEnabledAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        val current =
            state.currentStage as? HardwareSetupState.SetupStage.BluetoothMIDINotEnabled
                ?: return state to emptyList()

        val (newState, effects) = BluetoothMIDINotEnabledUpdater.update(current.state, action)

        // DismissFlow → stop services and dismiss the flow
        if (effects.any { it is BluetoothMIDINotEnabledEffect.DismissFlow }) {
            // Ends the flow as DISMISSED and drops the stage's reason together with any other
            // child effects.
            return state.copy(currentStage = HardwareSetupState.SetupStage.Completed) to
                listOf(
                    HardwareSetupEffect.StopObservingServiceState,
                    HardwareSetupEffect.StopObservingBluetoothStatus,
                    HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.DISMISSED),
                )
        }

        // TransitionToNext → transition back to BluetoothMIDIDeviceSelection
        if (effects.any { it is BluetoothMIDINotEnabledEffect.TransitionToNext }) {
            // Next leads to a fresh device-selection state, so the reason held by this stage is
            // dropped.
            return state.copy(
                currentStage =
                    HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection(
                        state =
                            BluetoothMIDIDeviceSelectionState(
                                isSkipFlowEnabled = current.state.isSkipFlowEnabled,
                            ),
                    ),
            ) to
                emptyList()
        }

        // TransitionToPrevious → transition back to CableConnection
        if (effects.any { it is BluetoothMIDINotEnabledEffect.TransitionToPrevious }) {
            // Goes back to an idle cable stage and keeps only the skip-flow setting.
            return state.copy(
                currentStage =
                    cableStage(
                        state,
                        isSkipFlowEnabled = current.state.isSkipFlowEnabled,
                    ),
            ) to
                emptyList()
        }

        // Default: keeps the updated state and wraps every child effect.
        return state.copy(currentStage = HardwareSetupState.SetupStage.BluetoothMIDINotEnabled(state = newState)) to
            effects.map { HardwareSetupEffect.BluetoothMIDINotEnabled(it) }
    }

    // endregion

    // region Bluetooth connection

    private fun handleBluetoothConnectionAction(
        state: HardwareSetupState,
        action: BluetoothConnectionAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        val current = state.currentStage as? HardwareSetupState.SetupStage.BluetoothConnection ?: return state to emptyList()
        // Previous, skip Wi-Fi and next are checked in that order; the first one present wins, and
        // the other child effects are dropped.
        val (newBTState, effects) = BluetoothConnectionUpdater.update(current.state, action)

        if (effects.any { it is BluetoothConnectionEffect.TransitionToPrevious }) {
            // Back does not go straight to the cable stage; backFromBluetoothConnection chooses
            // between the cable stage and ending the flow.
            return backFromBluetoothConnection(state, current.state.isSkipFlowEnabled)
        }

        if (effects.any { it is BluetoothConnectionEffect.TransitionToSkipWifi }) {
            // The origin stored in SkipWifi has its permission status and Wi-Fi-check flag
            // cleared. When BackPressed resumes it, the stage therefore shows no stale permission
            // result or pending check, and resume restarts Bluetooth observation.
            val updatedCurrent =
                current.copy(
                    state =
                        current.state.copy(
                            permissionStatus = null,
                            isCheckingInitialWifiStatus = false,
                        ),
                )

            // Bluetooth observation stops while the skip screen is showing.
            return state.copy(
                currentStage = HardwareSetupState.SetupStage.SkipWifi(origin = updatedCurrent),
            ) to
                listOf(
                    HardwareSetupEffect.StopObservingBluetoothStatus,
                )
        }

        if (effects.any { it is BluetoothConnectionEffect.TransitionToNext }) {
            // Scanning starts in its loading state together with StartScan, and Bluetooth
            // observation stops because that stage has been left.
            return state.copy(
                currentStage =
                    HardwareSetupState.SetupStage.WifiScanning(
                        state = WifiScanningState(isLoading = true, isSkipFlowEnabled = current.state.isSkipFlowEnabled),
                    ),
            ) to
                listOf(
                    HardwareSetupEffect.StopObservingBluetoothStatus,
                    HardwareSetupEffect.WifiScanning(WifiScanningEffect.StartScan),
                )
        }

        // Default: keeps the updated Bluetooth state and wraps every child effect.
        return state.copy(
            currentStage = HardwareSetupState.SetupStage.BluetoothConnection(state = newBTState),
        ) to
            effects.map { HardwareSetupEffect.BluetoothConnection(it) }
    }

    /**
     * If a MIDI connection was already made, by cable or Bluetooth, Back returns to a fresh cable
     * stage; otherwise the flow ends as DISMISSED. midiConnection is read from the pre-action
     * state, so a flow that entered this stage through config.initialStage with no connection yet
     * is dismissed.
     */
    private fun backFromBluetoothConnection(
        state: HardwareSetupState,
        isSkipFlowEnabled: Boolean,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        if (state.midiConnection != null) {
            return state.copy(
                currentStage = cableStage(state, isSkipFlowEnabled = isSkipFlowEnabled),
            ) to
                listOf(
                    HardwareSetupEffect.StopObservingBluetoothStatus,
                )
        }

        return state.copy(currentStage = HardwareSetupState.SetupStage.Completed) to
            listOf(
                HardwareSetupEffect.StopObservingServiceState,
                HardwareSetupEffect.StopObservingBluetoothStatus,
                HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.DISMISSED),
            )
    }

    // endregion

    // region WiFi scanning

    private fun handleWifiScanningAction(
        state: HardwareSetupState,
        action: WifiScanningAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        val current = state.currentStage as? HardwareSetupState.SetupStage.WifiScanning ?: return state to emptyList()
        // newWiFiState matters only when no transition effect is present.
        val (newWiFiState, effects) = WifiScanningUpdater.update(current.state, action)

        // One-shot action effects — extract once, drive logic and effect mapping off the same values.
        val transitionToNext = effects.filterIsInstance<WifiScanningEffect.TransitionToNext>().firstOrNull()
        val transitionToOtherNetwork = effects.filterIsInstance<WifiScanningEffect.TransitionToOtherNetwork>().firstOrNull()
        val transitionToSkipWifi = effects.filterIsInstance<WifiScanningEffect.TransitionToSkipWifi>().firstOrNull()
        val transitionToPrevious = effects.filterIsInstance<WifiScanningEffect.TransitionToPrevious>().firstOrNull()
        val transitionToConnect =
            effects.filterIsInstance<WifiScanningEffect.TransitionToConnectWithCredentials>().firstOrNull()

        // If the child emitted several transitions, this when resolves them by precedence:
        // previous, then next, then other network, then skip Wi-Fi, then connect with credentials.
        // The order of the extractions above plays no part in this.
        return when {
            // Goes back to a fresh Bluetooth connection state with its Wi-Fi-check flag left at
            // the default. ObserveBluetoothStatus restarts observation directly, without
            // CheckInitialWifiStatus.
            transitionToPrevious != null ->
                state.copy(
                    currentStage = HardwareSetupState.SetupStage.BluetoothConnection(
                        state =
                            BluetoothConnectionState(
                                isSkipFlowEnabled = current.state.isSkipFlowEnabled,
                            ),
                    ),
                ) to
                    listOf(
                        HardwareSetupEffect.WifiScanning(WifiScanningEffect.StopScan),
                        HardwareSetupEffect.ObserveBluetoothStatus,
                    )

            // Scanning stops, and the chosen network moves into password entry along with the
            // skip-flow setting.
            transitionToNext != null ->
                state.copy(
                    currentStage = HardwareSetupState.SetupStage.WifiConnection(
                        state =
                            WifiConnectionState.EnteringPassword(
                                selectedNetwork = transitionToNext.selectedNetwork,
                                isSkipFlowEnabled = current.state.isSkipFlowEnabled,
                            ),
                    ),
                ) to
                    listOf(HardwareSetupEffect.WifiScanning(WifiScanningEffect.StopScan))

            // Opens a fresh credentials form; no skip-flow setting is passed to this stage.
            transitionToOtherNetwork != null ->
                state.copy(
                    currentStage = HardwareSetupState.SetupStage.WifiOtherNetwork(
                        state = WifiOtherNetworkState.EnteringCredentials(),
                    ),
                ) to
                    listOf(HardwareSetupEffect.WifiScanning(WifiScanningEffect.StopScan))

            // origin is the stage as it was before this update; resume later discards it and
            // restarts scanning from a loading state.
            transitionToSkipWifi != null ->
                state.copy(currentStage = HardwareSetupState.SetupStage.SkipWifi(origin = current)) to
                    listOf(HardwareSetupEffect.WifiScanning(WifiScanningEffect.StopScan))

            // Ready credentials skip password entry: the flow goes straight to Connecting, and the
            // only effect is StartConnection.
            transitionToConnect != null -> {
                val credentials = transitionToConnect.credentials
                // selectedNetwork is taken from the credentials' own network, so the two values
                // match.
                state.copy(
                    currentStage = HardwareSetupState.SetupStage.WifiConnection(
                        state =
                            WifiConnectionState.Connecting(
                                selectedNetwork = credentials.network,
                                credentials = credentials,
                            ),
                    ),
                ) to
                    listOf(HardwareSetupEffect.WifiConnection(WifiConnectionEffect.StartConnection(credentials)))
            }

            else ->
                state.copy(
                    currentStage = HardwareSetupState.SetupStage.WifiScanning(state = newWiFiState),
                ) to
                    effects.map { HardwareSetupEffect.WifiScanning(it) }
        }
    }

    // endregion

    // region WiFi connection

    private fun handleWifiConnectionAction(
        state: HardwareSetupState,
        action: WifiConnectionAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        val current =
            state.currentStage as? HardwareSetupState.SetupStage.WifiConnection
                ?: return state to emptyList()
        // Skip Wi-Fi, previous and next are checked in that order; the default branch keeps
        // newWiFiState and wraps the child effects.
        val (newWiFiState, effects) = WifiConnectionUpdater.update(current.state, action)

        if (effects.any { it is WifiConnectionEffect.TransitionToSkipWifi }) {
            // origin is the Wi-Fi connection stage before this update, and resume's fallback
            // branch restores it unchanged with no effects.
            return state.copy(
                currentStage = HardwareSetupState.SetupStage.SkipWifi(origin = current),
            ) to
                emptyList()
        }

        if (effects.any { it is WifiConnectionEffect.TransitionToPrevious }) {
            // Back restarts scanning in a loading state with StartScan and keeps the skip-flow
            // setting.
            return state.copy(
                currentStage =
                    HardwareSetupState.SetupStage.WifiScanning(
                        state = WifiScanningState(isLoading = true, isSkipFlowEnabled = current.state.isSkipFlowEnabled),
                    ),
            ) to
                listOf(HardwareSetupEffect.WifiScanning(WifiScanningEffect.StartScan))
        }

        if (effects.any { it is WifiConnectionEffect.TransitionToNext }) {
            // Ends the flow through the stage alone; this branch returns an empty effect list.
            return state.copy(
                currentStage = HardwareSetupState.SetupStage.Completed,
            ) to
                emptyList()
        }

        // Default: keeps the updated connection state and wraps every child effect.
        return state.copy(
            currentStage = HardwareSetupState.SetupStage.WifiConnection(state = newWiFiState),
        ) to
            effects.map { HardwareSetupEffect.WifiConnection(it) }
    }

    // endregion

    // region WiFi other network

    private fun handleWifiOtherNetworkAction(
        state: HardwareSetupState,
        action: WifiOtherNetworkAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        val current = state.currentStage as? HardwareSetupState.SetupStage.WifiOtherNetwork ?: return state to emptyList()
        // The connection transition is checked before previous, so it wins when both are emitted.
        val (newState, effects) = WifiOtherNetworkUpdater.update(current.state, action)

        // TransitionToWifiConnection → push WifiConnection stage + start connection
        effects.filterIsInstance<WifiOtherNetworkEffect.TransitionToWifiConnection>().firstOrNull()?.let { effect ->
            return state.copy(
                currentStage = HardwareSetupState.SetupStage.WifiConnection(
                    state =
                        WifiConnectionState.Connecting(
                            selectedNetwork = effect.network,
                            credentials = effect.credentials,
                        ),
                ),
            ) to
                listOf(HardwareSetupEffect.WifiConnection(WifiConnectionEffect.StartConnection(effect.credentials)))
        }

        // TransitionToPrevious → back to WifiScanning
        if (effects.any { it is WifiOtherNetworkEffect.TransitionToPrevious }) {
            // Back to scanning with only isLoading set; no skip-flow setting is passed here, so
            // the scanning state's constructor default applies.
            return state.copy(
                currentStage =
                    HardwareSetupState.SetupStage.WifiScanning(
                        state = WifiScanningState(isLoading = true),
                    ),
            ) to
                listOf(HardwareSetupEffect.WifiScanning(WifiScanningEffect.StartScan))
        }

        // Default → update current stage
        return state.copy(
            currentStage = HardwareSetupState.SetupStage.WifiOtherNetwork(state = newState),
        ) to
            effects.map { HardwareSetupEffect.WifiOtherNetwork(it) }
    }

    // endregion

    private fun handleSkipWifiAction(
        state: HardwareSetupState,
        action: SkipWifiAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> =
        when (action) {
            // ContinuePressed is honoured only on the skip stage; anywhere else it is dropped.
            SkipWifiAction.ContinuePressed -> {
                val wifi =
                    state.currentStage as? HardwareSetupState.SetupStage.SkipWifi
                        ?: return state to emptyList()
                // screenOnExit records the skip stage together with its origin, and invoke keeps
                // it because the new stage is Completed.
                state.copy(
                    currentStage = HardwareSetupState.SetupStage.Completed,
                    screenOnExit = wifi,
                ) to
                    listOf(
                        HardwareSetupEffect.StopWifiScanning,
                        HardwareSetupEffect.StopObservingServiceState,
                        HardwareSetupEffect.StopObservingBluetoothStatus,
                        HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.SKIPPED),
                    )
            }

            // BackPressed needs the skip stage as well, because the stored origin decides where to
            // return.
            SkipWifiAction.BackPressed -> {
                val wifi =
                    state.currentStage as? HardwareSetupState.SetupStage.SkipWifi
                        ?: return state to emptyList()
                resume(state, wifi.origin)
            }
        }

    /**
     * Restores the stage that SkipWifi was entered from and restarts what was stopped on leaving
     * it. Bluetooth connection gets its saved stage back plus ObserveBluetoothStatus. Wi-Fi
     * scanning is rebuilt as a loading state plus StartScan, keeping the skip-flow setting. Any
     * other origin, such as a Wi-Fi connection stage, is restored unchanged with no effects.
     */
    private fun resume(
        state: HardwareSetupState,
        origin: HardwareSetupState.SetupStage,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> =
        when (origin) {
            is HardwareSetupState.SetupStage.BluetoothConnection ->
                state.copy(currentStage = origin) to
                    listOf(
                        HardwareSetupEffect.ObserveBluetoothStatus,
                    )

            is HardwareSetupState.SetupStage.WifiScanning ->
                state.copy(
                    currentStage =
                        HardwareSetupState.SetupStage.WifiScanning(
                            state = WifiScanningState(isLoading = true, isSkipFlowEnabled = origin.state.isSkipFlowEnabled),
                        ),
                ) to
                    listOf(
                        HardwareSetupEffect.WifiScanning(WifiScanningEffect.StartScan),
                    )

            else -> state.copy(currentStage = origin) to emptyList()
        }

    /**
     * Handles the unsupported-piano dialog in two steps. A button hides the dialog and records the
     * user's choice, and the later Closed action turns that choice into an effect.
     */
    private fun handleUnsupportedPianoAction(
        state: HardwareSetupState,
        action: UnsupportedPianoAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        // Every button branch starts from a state with the dialog hidden.
        val next = state.copy(isUnsupportedPianoShown = false)

        when (action) {
            // Dismiss records no exit, so the following Closed emits nothing.
            UnsupportedPianoAction.Dismiss -> return next to emptyList()
            UnsupportedPianoAction.ContactSupport ->
                return next.copy(unsupportedPianoExit = UnsupportedPianoExit.CONTACT_SUPPORT) to emptyList()
            UnsupportedPianoAction.LearnMore ->
                return next.copy(unsupportedPianoExit = UnsupportedPianoExit.LEARN_MORE) to emptyList()
            UnsupportedPianoAction.Closed -> {
                // Closed that arrives while the dialog is still marked as shown is ignored, and
                // the state is returned unchanged.
                if (state.isUnsupportedPianoShown) return state to emptyList()

                val effect =
                    when (state.unsupportedPianoExit) {
                        // The choice is read from the input state, because next differs from it
                        // only in the dialog flag.
                        UnsupportedPianoExit.CONTACT_SUPPORT -> HardwareSetupEffect.OpenContactSupport
                        UnsupportedPianoExit.LEARN_MORE ->
                            HardwareSetupEffect.OpenUnsupportedPianoFaq(
                                getUnsupportedPianoFaqUrl(state.currentStage),
                            )
                        null -> null
                    }
                // The exit is cleared once used, so a second Closed emits nothing. Example:
                // LearnMore on the device-selection stage records LEARN_MORE; Closed then emits
                // OpenUnsupportedPianoFaq with that stage's page and resets the exit to null.
                return next.copy(unsupportedPianoExit = null) to listOfNotNull(effect)
            }
        }
    }

    /**
     * Returns one help page for the Bluetooth MIDI device-selection stage and a second page for
     * every other stage.
     */
    private fun getUnsupportedPianoFaqUrl(stage: HardwareSetupState.SetupStage): String =
        when (stage) {
            is HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection -> {
                "https://help.example/piano_faq5"
            }
            else -> {
                "https://help.example/piano_faq1"
            }
        }

    /**
     * AlreadyConnected is the one stage action accepted from any stage; every other action here
     * needs the WifiIsConnected stage.
     */
    private fun handleWifiIsConnectedAction(
        state: HardwareSetupState,
        action: WifiIsConnectedAction,
    ): Pair<HardwareSetupState, List<HardwareSetupEffect>> {
        // Replaces whatever stage was active with a fresh WifiIsConnected state that carries
        // funnel mode from config, and emits no effects; advanceTracking marks wifiConnected for
        // this action.
        if (action is WifiIsConnectedAction.AlreadyConnected) {
            return state.copy(
                currentStage =
                    HardwareSetupState.SetupStage.WifiIsConnected(
                        WifiIsConnectedState(isFunnelMode = state.config.isFunnelMode),
                    ),
            ) to
                emptyList()
        }

        val wifi =
            state.currentStage as? HardwareSetupState.SetupStage.WifiIsConnected ?: return state to emptyList()
        // The child updater is called directly with the current stage state and the action, and
        // returns the new state and the child effects as a pair.
        val (newWifiIsConnectedState, effects) = WifiIsConnectedUpdater(wifi.state, action)

        // A child CompleteFlow ends the flow as DEVICE_ALREADY_ONLINE; any other child effects in
        // the same batch are dropped.
        if (effects.filterIsInstance<WifiIsConnectedEffect.CompleteFlow>().firstOrNull() != null) {
            return state.copy(currentStage = HardwareSetupState.SetupStage.Completed) to
                listOf(HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.DEVICE_ALREADY_ONLINE))
        }

        // Default: keeps the updated state and wraps every child effect.
        return state.copy(
            currentStage = HardwareSetupState.SetupStage.WifiIsConnected(state = newWifiIsConnectedState),
        ) to
            effects.map { HardwareSetupEffect.WifiIsConnected(it) }
    }
}
