/*
 * Turns each transition of the hardware setup flow into analytics events that are sent to the
 * host. After every update, afterUpdate receives the state before and after, the action that
 * caused it and the effects it produced, then runs four passes: flow lifecycle, stage results,
 * button clicks and page visits. Repeats are filtered by comparing the input state with the output
 * state, so an action that leaves the screen unchanged is not tracked twice. The interceptor holds
 * no mutable state of its own. Every event ends in track, which hands the event's asMap to
 * HostInterface.trackEvent.
 */
package com.dralanex.home.shared.features.hardwareSetup.tracking

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupConfig
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupEffect
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupFlowResult
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState
import com.dralanex.home.shared.features.hardwareSetup.skipWifi.SkipWifiAction
import com.dralanex.home.shared.features.hardwareSetup.unsupportedPiano.UnsupportedPianoAction
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionState
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedAction
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkAction
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningAction
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningState
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.MidiTransport
import com.dralanex.home.shared.services.host.HostInterface

/**
 * Reads state and effects but changes neither; its only outputs are calls to hostInterface, plus
 * lookups of connected MIDI devices through midiInfoService for cable results.
 */
class HardwareSetupTrackingInterceptor(
    private val hostInterface: HostInterface,
    private val midiInfoService: MidiInfoService,
    config: HardwareSetupConfig,
) : Interceptor<HardwareSetupState, HardwareSetupAction, HardwareSetupEffect> {
    /**
     * Read once at construction and copied into the lifecycle and result events; ButtonClicked,
     * PageVisited and KeyboardSetupUserProperty do not carry it.
     */
    private val isFunnelMode = config.isFunnelMode

    /**
     * Runs after the reducer has produced outputState and outputEffects for inputAction, so each
     * pass can compare the state before and after the same action.
     */
    override fun afterUpdate(
        inputState: HardwareSetupState,
        outputState: HardwareSetupState,
        inputAction: HardwareSetupAction,
        outputEffects: List<HardwareSetupEffect>,
    ) {
        // The passes run in this order, so within one update FlowStarted reaches the host before
        // result and click events, and before the first PageVisited.
        trackFlowLifecycle(inputState, outputState, outputEffects)
        trackStageResults(inputState, outputState, inputAction)
        trackButtonClicks(inputState, outputState, inputAction)
        trackPageVisits(inputState, outputState, outputEffects)
    }

    /**
     * Emits FlowStarted when the flow begins or restarts, and one FlowCompleted per CompleteFlow
     * effect in this update.
     */
    private fun trackFlowLifecycle(
        inputState: HardwareSetupState,
        outputState: HardwareSetupState,
        outputEffects: List<HardwareSetupEffect>,
    ) {
        // True when an update moves the flow out of Completed, for example when setup is run again
        // after finishing; this counts as a fresh start even though tracking.started may already
        // be true.
        val restartedAfterCompletion =
            inputState.currentStage is HardwareSetupState.SetupStage.Completed &&
                    outputState.currentStage !is HardwareSetupState.SetupStage.Completed
        // The started flag must flip from false to true within this update, so later updates with
        // started already true do not repeat FlowStarted.
        if ((!inputState.tracking.started && outputState.tracking.started) || restartedAfterCompletion) {
            track(HardwareSetupTrackingEvents.FlowStarted(isFunnelMode = isFunnelMode))
        }

        // The connection type and wifiConnected come from outputState, so they reflect the state
        // after the update that closes the flow; connection is null when no MIDI connection was
        // made.
        outputEffects
            .filterIsInstance<HardwareSetupEffect.CompleteFlow>()
            .forEach { completion ->
                val connection = outputState.midiConnection?.getTracking()
                track(
                    HardwareSetupTrackingEvents.FlowCompleted(
                        result = completion.result,
                        connectionType = connection,
                        wifiConnected = outputState.tracking.wifiConnected,
                        isFunnelMode = isFunnelMode,
                    )
                )
                // The keyboard user property is set only for a COMPLETED result with a known
                // transport; other results, or a null connection, send only FlowCompleted.
                if (completion.result == HardwareSetupFlowResult.COMPLETED && connection != null) {
                    track(HardwareSetupTrackingEvents.KeyboardSetupUserProperty(connection))
                }
            }
    }

    /**
     * Routes each sub-screen action to its result tracker, using the input stage's sub-state for
     * comparison and the output tracking for retry counts.
     */
    private fun trackStageResults(
        inputState: HardwareSetupState,
        outputState: HardwareSetupState,
        action: HardwareSetupAction,
    ) {
        val inputStage = inputState.currentStage
        val tracking = outputState.tracking
        // Each branch needs the input stage to match the action's screen, so an action that
        // arrives for a screen the user has already left produces no result event.
        when (action) {
            is HardwareSetupAction.CableConnection -> if (inputStage is HardwareSetupState.SetupStage.CableConnection) {
                // Passes the stage's own state so trackCableResult can tell a new outcome from one
                // already shown.
                trackCableResult(inputStage.state, action.action, tracking)
            }

            is HardwareSetupAction.BluetoothMIDIDeviceSelection -> if (inputStage is HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection) {
                trackBluetoothMIDIResult(action.action)
            }

            is HardwareSetupAction.BluetoothConnection -> if (inputStage is HardwareSetupState.SetupStage.BluetoothConnection) {
                trackBluetoothSetupResult(inputStage.state, action.action, tracking)
            }

            is HardwareSetupAction.WifiScanning -> if (inputStage is HardwareSetupState.SetupStage.WifiScanning) {
                trackWifiScanningResult(inputStage.state, action.action)
            }

            is HardwareSetupAction.WifiConnection -> if (inputStage is HardwareSetupState.SetupStage.WifiConnection) {
                trackWifiConnectionResult(inputStage.state, action.action, tracking)
            }

            is HardwareSetupAction.WifiIsConnected -> if (
                action.action == WifiIsConnectedAction.AlreadyConnected &&
                inputStage !is HardwareSetupState.SetupStage.WifiIsConnected
            ) {
                // Sent when AlreadyConnected arrives while the flow is not yet on the
                // WifiIsConnected stage, so repeats while that screen is showing are not counted
                // again.
                track(HardwareSetupTrackingEvents.DeviceAlreadyOnlineDetected(isFunnelMode = isFunnelMode))
            }

            else -> Unit
        }
    }

    /**
     * Emits cable detection results and Bluetooth permission outcomes. Success and Failed are
     * compared with the status already showing, so only a change of outcome is tracked.
     */
    private fun trackCableResult(
        inputState: CableConnectionState,
        action: CableConnectionAction,
        tracking: HardwareSetupState.Tracking,
    ) {
        val inputStatus = inputState.status
        when (action) {
            // A Success that arrives while the status is already Success is a repeat and is not
            // tracked again.
            CableConnectionAction.Success -> if (inputStatus !is CableConnectionState.Status.Success) {
                track(
                    HardwareSetupTrackingEvents.CableDetectionResult(
                        error = null,
                        retryCount = tracking.cableRetryCount,
                        isFunnelMode = isFunnelMode,
                        midiKeyboardName = connectedMidiKeyboardName()
                    )
                )
            }

            // An idle state already showing the same error has been tracked before
            is CableConnectionAction.Failed -> if (inputState.isLoading || (inputStatus as? CableConnectionState.Status.Error)?.error != action.error) {
                // For example, with status Error(E) and isLoading false, Failed(E) is skipped and
                // Failed(F) is tracked; with isLoading true, Failed(E) is tracked because it
                // closes a new attempt.
                track(
                    HardwareSetupTrackingEvents.CableDetectionResult(
                        error = action.error,
                        retryCount = tracking.cableRetryCount,
                        isFunnelMode = isFunnelMode,
                        midiKeyboardName = connectedMidiKeyboardName()
                    )
                )
            }

            // Permission and Bluetooth-disabled outcomes are sent on every such action, with no
            // comparison against the input state.
            CableConnectionAction.BluetoothPermissionsGranted -> trackBluetoothPermission(
                HardwareSetupTrackingEvents.BluetoothPermissionStatus.Granted
            )

            CableConnectionAction.BluetoothPermissionsDenied -> trackBluetoothPermission(
                HardwareSetupTrackingEvents.BluetoothPermissionStatus.Denied
            )

            CableConnectionAction.BluetoothDisabled -> trackBluetoothPermission(
                HardwareSetupTrackingEvents.BluetoothPermissionStatus.BluetoothDisabled
            )

            else -> Unit
        }
    }

    /**
     * Takes the first name from getConnectedMidiDevices; when that list is empty the event records
     * "NA".
     */
    private fun connectedMidiKeyboardName(): String =
        midiInfoService.getConnectedMidiDevices().firstOrNull() ?: "NA"

    /**
     * Wraps a permission status in BluetoothPermissionResult so the three permission branches in
     * trackCableResult share one event shape.
     */
    private fun trackBluetoothPermission(
        status: HardwareSetupTrackingEvents.BluetoothPermissionStatus,
    ) {
        track(
            HardwareSetupTrackingEvents.BluetoothPermissionResult(
                status = status,
                isFunnelMode = isFunnelMode,
            )
        )
    }

    /**
     * Sends a result on every ConnectionSucceeded or ConnectionFailed action, with no comparison
     * to the previous state, unlike the cable and Wi-Fi trackers.
     */
    private fun trackBluetoothMIDIResult(action: BluetoothMIDIDeviceSelectionAction) {
        when (action) {
            is BluetoothMIDIDeviceSelectionAction.ConnectionSucceeded ->
                track(
                    HardwareSetupTrackingEvents.BluetoothMIDIConnectionResult(
                        error = null,
                        isFunnelMode = isFunnelMode,
                    )
                )

            is BluetoothMIDIDeviceSelectionAction.ConnectionFailed ->
                track(
                    HardwareSetupTrackingEvents.BluetoothMIDIConnectionResult(
                        error = action.error,
                        isFunnelMode = isFunnelMode,
                    )
                )

            else -> Unit
        }
    }

    /**
     * Uses the same rule as trackCableResult: Success only when not already successful, Failed
     * only when loading or when the error differs from the one shown; the retry count is
     * bluetoothRetryCount.
     */
    private fun trackBluetoothSetupResult(
        inputState: BluetoothConnectionState,
        action: BluetoothConnectionAction,
        tracking: HardwareSetupState.Tracking,
    ) {
        val inputStatus = inputState.status
        when (action) {
            // A second Success while the status is already Success sends nothing.
            BluetoothConnectionAction.Success -> if (inputStatus !is BluetoothConnectionState.Status.Success) {
                track(
                    HardwareSetupTrackingEvents.BluetoothSetupConnectionResult(
                        error = null,
                        retryCount = tracking.bluetoothRetryCount,
                        isFunnelMode = isFunnelMode,
                    )
                )
            }

            is BluetoothConnectionAction.Failed -> if (inputState.isLoading || (inputStatus as? BluetoothConnectionState.Status.Error)?.error != action.error) {
                track(
                    HardwareSetupTrackingEvents.BluetoothSetupConnectionResult(
                        error = action.error,
                        retryCount = tracking.bluetoothRetryCount,
                        isFunnelMode = isFunnelMode,
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Scan results are filtered like the other stages; QR and camera outcomes are sent on every
     * action.
     */
    private fun trackWifiScanningResult(
        inputState: WifiScanningState,
        action: WifiScanningAction,
    ) {
        val inputStatus = inputState.status
        when (action) {
            is WifiScanningAction.Success -> if (inputStatus !is WifiScanningState.Status.Success) {
                // networkCount is the size of the list carried by the Success action, so an empty
                // scan that succeeds reports 0 with a null error.
                track(
                    HardwareSetupTrackingEvents.WifiScanResult(
                        error = null,
                        networkCount = action.networks.size,
                        isFunnelMode = isFunnelMode,
                    )
                )
            }

            is WifiScanningAction.Failed -> if (inputState.isLoading || (inputStatus as? WifiScanningState.Status.Error)?.error != action.error) {
                // A failed scan always reports networkCount 0, whatever the previous scan found.
                track(
                    HardwareSetupTrackingEvents.WifiScanResult(
                        error = action.error,
                        networkCount = 0,
                        isFunnelMode = isFunnelMode,
                    )
                )
            }

            is WifiScanningAction.QRCredentialsReady -> track(
                HardwareSetupTrackingEvents.WifiQRScanResult(
                    status = HardwareSetupTrackingEvents.QRScanStatus.Parsed,
                    isFunnelMode = isFunnelMode,
                )
            )

            // A QR code that cannot be parsed is recorded as ParseFailed, as distinct from
            // QRCredentialsReady, which is recorded as Parsed.
            WifiScanningAction.QRScanFailed -> track(
                HardwareSetupTrackingEvents.WifiQRScanResult(
                    status = HardwareSetupTrackingEvents.QRScanStatus.ParseFailed,
                    isFunnelMode = isFunnelMode,
                )
            )

            is WifiScanningAction.CameraPermissionDenied -> track(
                HardwareSetupTrackingEvents.WifiQRScanResult(
                    status = if (action.isPermanentlyDenied) {
                        // Chooses between the two camera statuses from the action's
                        // isPermanentlyDenied flag.
                        HardwareSetupTrackingEvents.QRScanStatus.CameraPermanentlyDenied
                    } else {
                        HardwareSetupTrackingEvents.QRScanStatus.CameraDenied
                    },
                    isFunnelMode = isFunnelMode,
                )
            )

            else -> Unit
        }
    }

    /**
     * Compares against the whole WifiConnectionState rather than a status field. The method and
     * retry count come from the output tracking, so they reflect how the network was chosen during
     * this flow.
     */
    private fun trackWifiConnectionResult(
        inputState: WifiConnectionState,
        action: WifiConnectionAction,
        tracking: HardwareSetupState.Tracking,
    ) {
        when (action) {
            // Tracked only when the input state is not already Success, so a repeated Success
            // counts once.
            WifiConnectionAction.Success -> if (inputState !is WifiConnectionState.Success) {
                track(
                    HardwareSetupTrackingEvents.WifiConnectionResult(
                        error = null,
                        method = tracking.wifiMethod.getTracking(),
                        retryCount = tracking.wifiRetryCount,
                        isFunnelMode = isFunnelMode,
                    )
                )
            }

            is WifiConnectionAction.Failed -> if ((inputState as? WifiConnectionState.Error)?.error != action.error) {
                // Only the error is compared, with no loading check: Failed(E) while the state is
                // already Error(E) is skipped, and any other error is tracked.
                track(
                    HardwareSetupTrackingEvents.WifiConnectionResult(
                        error = action.error,
                        method = tracking.wifiMethod.getTracking(),
                        retryCount = tracking.wifiRetryCount,
                        isFunnelMode = isFunnelMode,
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Maps user actions to ButtonClicked events, each tied to a fixed page except on the
     * unsupported-piano screen. Unlike the result trackers, clicks are not filtered by the input
     * stage.
     */
    private fun trackButtonClicks(
        inputState: HardwareSetupState,
        outputState: HardwareSetupState,
        action: HardwareSetupAction,
    ) {
        // Retry counts are read from the output state, so any change the reducer made to them for
        // this action is included in the click event.
        val tracking = outputState.tracking
        when (action) {
            is HardwareSetupAction.CableConnection -> when (action.action) {
                // Only the three Retry clicks carry a retry count; every other click passes null.
                CableConnectionAction.Retry ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Retry,
                        HardwareSetupTrackingEvents.Page.CableConnection,
                        tracking.cableRetryCount
                    )

                CableConnectionAction.ConfirmBluetoothConnection ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.SwitchToBluetooth,
                        HardwareSetupTrackingEvents.Page.CableConnection
                    )

                CableConnectionAction.BackPressed ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Back,
                        HardwareSetupTrackingEvents.Page.CableConnection
                    )

                CableConnectionAction.Dismiss ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Dismiss,
                        HardwareSetupTrackingEvents.Page.CableConnection
                    )

                CableConnectionAction.NeedHelp ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.NeedHelp,
                        HardwareSetupTrackingEvents.Page.CableConnection
                    )

                else -> Unit
            }

            is HardwareSetupAction.BluetoothMIDIDeviceSelection -> when (action.action) {
                BluetoothMIDIDeviceSelectionAction.NeedHelp ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.NeedHelp,
                        HardwareSetupTrackingEvents.Page.BluetoothDeviceSelection
                    )

                else -> Unit
            }

            is HardwareSetupAction.UnsupportedPiano -> {
                // The page comes from the stage the user was on before the action. With an empty
                // effect list, Completed maps to Page.Completed rather than null.
                val page = inputState.currentStage.page(emptyList())
                when (action.action) {
                    UnsupportedPianoAction.ContactSupport ->
                        if (page != null) {
                            // The same ContactSupport button is tracked against whichever page the
                            // unsupported-piano message appeared on.
                            trackClick(HardwareSetupTrackingEvents.Button.ContactSupport, page)
                        }

                    UnsupportedPianoAction.LearnMore ->
                        if (page != null) {
                            trackClick(HardwareSetupTrackingEvents.Button.LearnMore, page)
                        }

                    else -> Unit
                }
            }

            is HardwareSetupAction.BluetoothMIDINotEnabled -> when (action.action) {
                // Both buttons on the not-enabled screen are tracked with fixed pages,
                // BluetoothDisabled and BluetoothPermission, not with the page derived from the
                // stage's reason.
                BluetoothMIDINotEnabledAction.EnableBluetooth ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.EnableBluetooth,
                        HardwareSetupTrackingEvents.Page.BluetoothDisabled
                    )

                BluetoothMIDINotEnabledAction.OpenPermissionSettings ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.OpenSettings,
                        HardwareSetupTrackingEvents.Page.BluetoothPermission
                    )

                else -> Unit
            }

            is HardwareSetupAction.BluetoothConnection -> when (action.action) {
                BluetoothConnectionAction.Retry ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Retry,
                        HardwareSetupTrackingEvents.Page.BluetoothConnection,
                        tracking.bluetoothRetryCount
                    )

                BluetoothConnectionAction.LearnMore ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.LearnMore,
                        HardwareSetupTrackingEvents.Page.BluetoothConnection
                    )

                BluetoothConnectionAction.BackPressed ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Back,
                        HardwareSetupTrackingEvents.Page.BluetoothConnection
                    )

                BluetoothConnectionAction.Skip ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Skip,
                        HardwareSetupTrackingEvents.Page.BluetoothConnection
                    )

                else -> Unit
            }

            is HardwareSetupAction.WifiScanning -> when (action.action) {
                is WifiScanningAction.SelectNetwork ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.SelectNetwork,
                        HardwareSetupTrackingEvents.Page.WifiScanning
                    )

                // Other network, QR scanning and Skip on the scan screen each get their own button
                // value, so the analytics can tell the three ways of leaving the list apart.
                WifiScanningAction.SelectOtherNetwork ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.OtherNetwork,
                        HardwareSetupTrackingEvents.Page.WifiScanning
                    )

                WifiScanningAction.ShowQRScanner ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.ScanQRCode,
                        HardwareSetupTrackingEvents.Page.WifiScanning
                    )

                WifiScanningAction.ShowSkipScreen ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Skip,
                        HardwareSetupTrackingEvents.Page.WifiScanning
                    )

                WifiScanningAction.BackPressed ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Back,
                        HardwareSetupTrackingEvents.Page.WifiScanning
                    )

                else -> Unit
            }

            is HardwareSetupAction.WifiConnection -> when (action.action) {
                WifiConnectionAction.Submit ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Connect,
                        HardwareSetupTrackingEvents.Page.WifiPassword
                    )

                WifiConnectionAction.Retry ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Retry,
                        HardwareSetupTrackingEvents.Page.WifiPassword,
                        tracking.wifiRetryCount
                    )

                WifiConnectionAction.Skip ->
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Skip,
                        HardwareSetupTrackingEvents.Page.WifiPassword
                    )

                else -> Unit
            }

            is HardwareSetupAction.WifiOtherNetwork ->
                if (action.action == WifiOtherNetworkAction.Submit) {
                    // Other Wi-Fi actions send no click; only Submit is tracked as Connect on the
                    // other-network page.
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Connect,
                        HardwareSetupTrackingEvents.Page.WifiOtherNetwork
                    )
                }

            is HardwareSetupAction.SkipWifi ->
                if (action.action == SkipWifiAction.ContinuePressed) {
                    // Only ContinuePressed is tracked on the skip screen.
                    trackClick(
                        HardwareSetupTrackingEvents.Button.Continue,
                        HardwareSetupTrackingEvents.Page.SkipWifi
                    )
                }

            is HardwareSetupAction.WifiIsConnected ->
                if (action.action == WifiIsConnectedAction.OpenFaq) {
                    // OpenFaq is the only click tracked here; AlreadyConnected is handled by
                    // trackStageResults.
                    trackClick(
                        HardwareSetupTrackingEvents.Button.OpenFaq,
                        HardwareSetupTrackingEvents.Page.WifiAlreadyConnected
                    )
                }

            else -> Unit
        }
    }

    /**
     * Emits PageVisited when the visible page differs from the one before the update, or on the
     * first update after tracking starts.
     */
    private fun trackPageVisits(
        inputState: HardwareSetupState,
        outputState: HardwareSetupState,
        outputEffects: List<HardwareSetupEffect>,
    ) {
        // No page visits are sent until the flow has started tracking, even if a stage is already
        // set.
        if (!outputState.tracking.started) return
        // A null page means the flow is closing in this update, so no visit is recorded.
        val page = outputState.currentStage.page(outputEffects) ?: return
        // The previous page is computed with no effects, so an input Completed stage counts as
        // Page.Completed. For example, WifiScanning switching isShowingQRScanner from false to
        // true changes the page from WifiScanning to WifiQRScanner and sends a visit, while a
        // repeat of the same page sends nothing.
        if (!inputState.tracking.started || page != inputState.currentStage.page(emptyList())) {
            track(HardwareSetupTrackingEvents.PageVisited(page))
        }
    }

    /**
     * Maps a stage to the analytics page shown to the user; a single stage can map to two pages
     * depending on its sub-state.
     */
    private fun HardwareSetupState.SetupStage.page(
        outputEffects: List<HardwareSetupEffect>,
    ): HardwareSetupTrackingEvents.Page? = when (this) {
        is HardwareSetupState.SetupStage.CableConnection ->
            HardwareSetupTrackingEvents.Page.CableConnection

        is HardwareSetupState.SetupStage.BluetoothMIDINotEnabled -> if (state.reason == BluetoothMIDINotEnabledState.Reason.BluetoothDisabled) {
            // The not-enabled stage is split by reason: BluetoothDisabled gets its own page, and
            // every other reason is reported as the permission page.
            HardwareSetupTrackingEvents.Page.BluetoothDisabled
        } else {
            HardwareSetupTrackingEvents.Page.BluetoothPermission
        }

        is HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection ->
            HardwareSetupTrackingEvents.Page.BluetoothDeviceSelection

        is HardwareSetupState.SetupStage.BluetoothConnection ->
            HardwareSetupTrackingEvents.Page.BluetoothConnection

        is HardwareSetupState.SetupStage.WifiScanning -> if (state.isShowingQRScanner) {
            // The QR scanner is reported as its own page while it is open over the scan list.
            HardwareSetupTrackingEvents.Page.WifiQRScanner
        } else {
            HardwareSetupTrackingEvents.Page.WifiScanning
        }

        is HardwareSetupState.SetupStage.WifiConnection ->
            HardwareSetupTrackingEvents.Page.WifiPassword

        is HardwareSetupState.SetupStage.WifiOtherNetwork ->
            HardwareSetupTrackingEvents.Page.WifiOtherNetwork

        is HardwareSetupState.SetupStage.WifiIsConnected ->
            HardwareSetupTrackingEvents.Page.WifiAlreadyConnected

        is HardwareSetupState.SetupStage.SkipWifi ->
            HardwareSetupTrackingEvents.Page.SkipWifi

        // No completion page when the flow is being closed in the same update
        is HardwareSetupState.SetupStage.Completed ->
            if (outputEffects.any { effect -> effect is HardwareSetupEffect.CompleteFlow }) {
                // Returning null lets trackPageVisits skip the completion page when a CompleteFlow
                // effect closes the flow in the same update.
                null
            } else {
                HardwareSetupTrackingEvents.Page.Completed
            }
    }

    /**
     * Maps the state's connection enum onto the MidiTransport value used by the completion events.
     */
    private fun HardwareSetupState.MidiConnection.getTracking(): MidiTransport =
        when (this) {
            HardwareSetupState.MidiConnection.CABLE -> MidiTransport.CABLE
            HardwareSetupState.MidiConnection.BLUETOOTH -> MidiTransport.BLUETOOTH
        }

    /**
     * Converts how the network was chosen into the event enum; each of the three methods has its
     * own value.
     */
    private fun HardwareSetupState.Tracking.WifiMethod.getTracking():
            HardwareSetupTrackingEvents.WifiConnectionMethod =
        when (this) {
            HardwareSetupState.Tracking.WifiMethod.SELECTED_NETWORK ->
                HardwareSetupTrackingEvents.WifiConnectionMethod.SelectedNetwork

            HardwareSetupState.Tracking.WifiMethod.OTHER_NETWORK ->
                HardwareSetupTrackingEvents.WifiConnectionMethod.OtherNetwork

            HardwareSetupState.Tracking.WifiMethod.QR_CODE ->
                HardwareSetupTrackingEvents.WifiConnectionMethod.QRCode
        }

    /**
     * Single exit point for all events, so every event type goes through the same asMap
     * conversion.
     */
    private fun track(
        event: HardwareSetupTrackingEvents,
    ) {
        // The host receives a map built by the event's asMap, not the event object.
        hostInterface.trackEvent(event.asMap, false)
    }

    /**
     * Builds a ButtonClicked for a button and page; retryCount defaults to null for buttons that
     * do not retry.
     */
    private fun trackClick(
        button: HardwareSetupTrackingEvents.Button,
        page: HardwareSetupTrackingEvents.Page,
        retryCount: Int? = null,
    ) {
        track(
            HardwareSetupTrackingEvents.ButtonClicked(
                button = button,
                page = page,
                retryCount = retryCount,
            )
        )
    }
}
