/*
 * Builds a fixed set of hardware-setup states and sample Wi-Fi data for previews. Screen-level
 * states for the cable, Bluetooth, Bluetooth MIDI, Wi-Fi scanning, Wi-Fi connection and
 * other-network steps are declared first. Each is then wrapped in a HardwareSetupState.SetupStage
 * variant through createHardwareSetupState, which attaches the shared mockConfig. Object
 * properties are initialized top to bottom on first access, so every value here refers only to
 * values declared above it. The object also holds a skip-Wi-Fi stage that keeps its previous
 * scanning stage, a completed stage, two already-connected stages, and a
 * BluetoothPermissionServiceDummy instance.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.PasswordInput
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionState
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedState
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkSecurityType
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkState
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningState
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.permission.BluetoothPermissionServiceDummy

/**
 * Preview data for hardware setup screens
 */
object HardwareSetupPreviewData {

    /**
     * Every state built by createHardwareSetupState shares this one instance, so changing a field
     * here changes the config of every wrapped preview. It must stay declared above the first
     * createHardwareSetupState call, or that call reads it before it is initialized.
     */
    val mockConfig = HardwareSetupConfig(
        showSkipButton = false,
    )

    /**
     * Sets only the stage and config on HardwareSetupState; every other field keeps its
     * constructor default. hardwareSetupCableIdleWithUnsupportedPiano relies on this and uses copy
     * to change one field on top of the result.
     */
    fun createHardwareSetupState(stage: HardwareSetupState.SetupStage) =
        HardwareSetupState(
            currentStage = stage,
            config = mockConfig
        )

    /**
     * Seven sample scan results ordered by rssi from strongest (-45) to weakest (-80). Each index
     * matches its list position. "Home WiFi" and "Neighbor WiFi" each appear twice with different
     * bssid and channel, which gives previews duplicate SSIDs. take(2) yields the two "Home WiFi"
     * entries (indexes 0 and 1), and take(1) yields only index 0.
     */
    val mockNetworks = listOf(
        SMPWifiSetupService.WifiNetwork(
            index = 0,
            ssid = "Home WiFi",
            authFlags = 2,
            rssi = -45,
            channel = "2.4GHz",
            bssid = "AA:BB:CC:DD:EE:01"
        ),
        SMPWifiSetupService.WifiNetwork(
            index = 1,
            ssid = "Home WiFi",
            authFlags = 0,
            rssi = -50,
            channel = "5GHz",
            bssid = "AA:BB:CC:DD:EE:02"
        ),
        SMPWifiSetupService.WifiNetwork(
            index = 2,
            ssid = "Office Network",
            authFlags = 2,
            rssi = -55,
            channel = "5GHz",
            bssid = "AA:BB:CC:DD:EE:03"
        ),
        SMPWifiSetupService.WifiNetwork(
            index = 3,
            ssid = "Guest WiFi",
            authFlags = 1,
            rssi = -65,
            channel = "2.4GHz",
            bssid = "AA:BB:CC:DD:EE:04"
        ),
        SMPWifiSetupService.WifiNetwork(
            index = 4,
            ssid = "Coffee Shop",
            authFlags = 0,
            rssi = -70,
            channel = "2.4GHz",
            bssid = "AA:BB:CC:DD:EE:05"
        ),
        SMPWifiSetupService.WifiNetwork(
            index = 5,
            ssid = "Neighbor WiFi",
            authFlags = 2,
            rssi = -75,
            channel = "2.4GHz",
            bssid = "AA:BB:CC:DD:EE:06"
        ),
        SMPWifiSetupService.WifiNetwork(
            index = 6,
            ssid = "Neighbor WiFi",
            authFlags = 2,
            rssi = -80,
            channel = "5GHz",
            bssid = "AA:BB:CC:DD:EE:07"
        )
    )

    /**
     * Only ssid is given, so the other WifiNetwork fields take their constructor defaults. This is
     * a separate object from the matching "Home WiFi" entries in mockNetworks.
     */
    val mockSelectedNetwork = SMPWifiSetupService.WifiNetwork(
                            ssid = "Home WiFi"
    )

    /**
     * Shares the ssid of mockSelectedNetwork, so wifiConnectionConnecting pairs a network and
     * credentials that name the same SSID.
     */
    val mockCredentials = SMPWifiSetupService.WifiCredentials(
        ssid = "Home WiFi",
        password = "password123",
        encryption = "WPA2"
    )

    // CableConnectionState
    val cableConnectionIdle =
        CableConnectionState(
            status = CableConnectionState.Status.Idle,
            isLoading = false,
        )

    /**
     * Same as cableConnectionIdle except that isFunnel is set.
     */
    val cableConnectionIdleFunnel =
        CableConnectionState(
            status = CableConnectionState.Status.Idle,
            isLoading = false,
            isFunnel = true,
        )

    /**
     * Loading is carried by the isLoading flag while the status stays Idle; the status alone does
     * not show a request in progress.
     */
    val cableConnectionLoading =
        CableConnectionState(
            status = CableConnectionState.Status.Idle,
            isLoading = true,
        )

    /**
     * Adds isFirstSetup to the loading state; every other field stays at its default.
     */
    val cableConnectionLoadingWithSkip =
        CableConnectionState(
            status = CableConnectionState.Status.Idle,
            isLoading = true,
            isFirstSetup = true,
        )

    /**
     * A BluetoothConnectionState declared among the cable states. isLoading is left at its
     * default, and only isCheckingInitialWifiStatus is set.
     */
    val bluetoothConnectionCheckingInitialWifiStatus =
        BluetoothConnectionState(
            status = BluetoothConnectionState.Status.Idle,
            isCheckingInitialWifiStatus = true,
        )

    /**
     * Success status with loading off, used by hardwareSetupCableSuccess.
     */
    val cableConnectionSuccess =
        CableConnectionState(
            status = CableConnectionState.Status.Success,
            isLoading = false,
        )

    /**
     * Idle, not loading, with only the confirm-Bluetooth bottom-sheet flag raised.
     */
    val cableConnectionConfirmBluetoothBottomSheet =
        CableConnectionState(
            status = CableConnectionState.Status.Idle,
            isLoading = false,
            showConfirmBluetoothBottomSheet = true,
        )

    /**
     * The error sits inside the status as CableConnectionState.Status.Error, not in a separate
     * field.
     */
    val cableConnectionError =
        CableConnectionState(
            status =
                CableConnectionState.Status.Error(
                    error = SMPWifiSetupService.Error.KeyboardNotFound,
                ),
            isLoading = false,
        )

    /**
     * Same error as cableConnectionError but with isLoading true, so error status and loading are
     * present together.
     */
    val cableConnectionErrorWithLoading =
        CableConnectionState(
            status =
                CableConnectionState.Status.Error(
                    error = SMPWifiSetupService.Error.KeyboardNotFound,
                ),
            isLoading = true,
        )

    // BluetoothConnectionState
    val bluetoothConnectionIdle =
        BluetoothConnectionState(
            status = BluetoothConnectionState.Status.Idle,
            isLoading = false,
        )

    /**
     * Bluetooth counterpart of cableConnectionLoadingWithSkip without loading: Idle with
     * isFirstSetup set.
     */
    val bluetoothConnectionIdleWithSkip =
        BluetoothConnectionState(
            status = BluetoothConnectionState.Status.Idle,
            isLoading = false,
            isFirstSetup = true,
        )

    /**
     * As on the cable side, connecting is shown by isLoading with an Idle status.
     */
    val bluetoothConnectionConnecting =
        BluetoothConnectionState(
            status = BluetoothConnectionState.Status.Idle,
            isLoading = true,
        )

    /**
     * Success with loading off, wrapped by hardwareSetupBluetoothSuccess.
     */
    val bluetoothConnectionSuccess =
        BluetoothConnectionState(
            status = BluetoothConnectionState.Status.Success,
            isLoading = false,
        )

    /**
     * Carries the BluetoothNotEnabled error from SMPWifiSetupService inside the Bluetooth status.
     */
    val bluetoothConnectionErrorNotEnabled =
        BluetoothConnectionState(
            status =
                BluetoothConnectionState.Status.Error(
                    error = SMPWifiSetupService.Error.BluetoothNotEnabled,
                ),
            isLoading = false,
        )

    /**
     * The not-enabled error together with isLoading true.
     */
    val bluetoothConnectionErrorNotEnabledWithLoading =
        BluetoothConnectionState(
            status =
                BluetoothConnectionState.Status.Error(
                    error = SMPWifiSetupService.Error.BluetoothNotEnabled,
                ),
            isLoading = true,
        )

    /**
     * Differs from bluetoothConnectionErrorNotEnabled only in the error value,
     * BluetoothConnectionFailed.
     */
    val bluetoothConnectionErrorFailed =
        BluetoothConnectionState(
            status =
                BluetoothConnectionState.Status.Error(
                    error = SMPWifiSetupService.Error.BluetoothConnectionFailed,
                ),
            isLoading = false,
        )

    /**
     * The connection-failed error with isLoading true; this is the state wrapped by
     * hardwareSetupBluetoothErrorWithRetryLoading.
     */
    val bluetoothConnectionErrorWithRetryLoading =
        BluetoothConnectionState(
            status =
                BluetoothConnectionState.Status.Error(
                    error = SMPWifiSetupService.Error.BluetoothConnectionFailed,
                ),
            isLoading = true,
        )

    /**
     * PermissionsDenied is its own status, not an Error case.
     */
    val bluetoothConnectionPermissionsDenied =
        BluetoothConnectionState(
            status = BluetoothConnectionState.Status.PermissionsDenied,
            isLoading = false,
        )

    /**
     * All fields at their defaults.
     */
    val bluetoothMIDIDeviceSelectionIdle = BluetoothMIDIDeviceSelectionState()

    /**
     * Only isWaitingOnPeripheral differs from the idle selection state.
     */
    val bluetoothMIDIDeviceSelectionWaiting = BluetoothMIDIDeviceSelectionState(
        isWaitingOnPeripheral = true
    )

    /**
     * No reason is passed, so reason keeps its default.
     */
    val bluetoothMIDINotEnabledIdle = BluetoothMIDINotEnabledState()

    /**
     * Sets the BluetoothDisabled reason; the stage wrapper for it is
     * hardwareSetupBluetoothMIDINotEnabledBluetoothDisabled.
     */
    val bluetoothMIDINotEnabledBluetoothDisabled = BluetoothMIDINotEnabledState(
        reason = BluetoothMIDINotEnabledState.Reason.BluetoothDisabled
    )

    /**
     * Sets the PermissionsDenied reason, the other reason value used in this object.
     */
    val bluetoothMIDINotEnabledPermissionsDenied = BluetoothMIDINotEnabledState(
        reason = BluetoothMIDINotEnabledState.Reason.PermissionsDenied
    )

    // WifiScanningState
    val wifiScanningIdle =
        WifiScanningState(
            status = WifiScanningState.Status.Idle,
            isLoading = true,
            networks = emptyList(),
        )

    /**
     * Success with the first two sample networks, both named "Home WiFi".
     */
    val wifiScanningWithNetworks =
        WifiScanningState(
            status = WifiScanningState.Status.Success,
            isLoading = false,
            networks = mockNetworks.take(2),
        )

    /**
     * Same two networks as wifiScanningWithNetworks, with isLoading true, so a list and loading
     * are present together.
     */
    val wifiScanningWithNetworksLoading =
        WifiScanningState(
            status = WifiScanningState.Status.Success,
            isLoading = true,
            networks = mockNetworks.take(2),
        )

    /**
     * The full seven-network list with loading off.
     */
    val wifiScanningSuccess =
        WifiScanningState(
            status = WifiScanningState.Status.Success,
            isLoading = false,
            networks = mockNetworks,
        )

    /**
     * Differs from wifiScanningIdle only in isLoading (false here, true there); both have an Idle
     * status and an empty list.
     */
    val wifiScanningEmpty =
        WifiScanningState(
            status = WifiScanningState.Status.Idle,
            isLoading = false,
            networks = emptyList(),
        )

    /**
     * Keeps one network (index 0) next to the WifiScanFailed error, so the error state still has a
     * non-empty list.
     */
    val wifiScanningError =
        WifiScanningState(
            status =
                WifiScanningState.Status.Error(
                    error = SMPWifiSetupService.Error.WifiScanFailed,
                ),
            isLoading = false,
            networks = mockNetworks.take(1),
        )

    /**
     * Adds showQRScanner to the two-network success state.
     */
    val wifiScanningWithQRScanner =
        WifiScanningState(
            status = WifiScanningState.Status.Success,
            isLoading = false,
            showQRScanner = true,
            networks = mockNetworks.take(2),
        )

    /**
     * Same as wifiScanningWithQRScanner plus a qrError message string.
     */
    val wifiScanningWithQRScannerError =
        WifiScanningState(
            status = WifiScanningState.Status.Success,
            isLoading = false,
            showQRScanner = true,
            qrError = "Could not read QR code. Please try again.",
            networks = mockNetworks.take(2),
        )

    /**
     * Sets showQRScanner to false explicitly and raises cameraPermissionDenied on the two-network
     * success state.
     */
    val wifiScanningCameraPermissionDenied =
        WifiScanningState(
            status = WifiScanningState.Status.Success,
            isLoading = false,
            showQRScanner = false,
            networks = mockNetworks.take(2),
            cameraPermissionDenied = true,
        )

    // WifiConnectionState
    val wifiConnectionIdle = WifiConnectionState.Idle

    /**
     * Starts password entry with an empty, hidden PasswordInput for mockSelectedNetwork.
     */
    val wifiConnectionEnteringPassword =
        WifiConnectionState.EnteringPassword(
            network = mockSelectedNetwork,
            passwordInput = PasswordInput(password = "", isVisible = false),
        )

    /**
     * Same network with a typed password that stays hidden.
     */
    val wifiConnectionEnteringPasswordWithText =
        WifiConnectionState.EnteringPassword(
            network = mockSelectedNetwork,
            passwordInput = PasswordInput(password = "mypassword", isVisible = false),
        )

    /**
     * Same text as wifiConnectionEnteringPasswordWithText, with isVisible true.
     */
    val wifiConnectionEnteringPasswordVisible =
        WifiConnectionState.EnteringPassword(
            network = mockSelectedNetwork,
            passwordInput = PasswordInput(password = "mypassword", isVisible = true),
        )

    /**
     * Connecting carries both the chosen network and the credentials sent for it.
     */
    val wifiConnectionConnecting =
        WifiConnectionState.Connecting(
            network = mockSelectedNetwork,
            credentials = mockCredentials,
        )

    /**
     * Success is a single value with no fields, like Idle.
     */
    val wifiConnectionSuccess = WifiConnectionState.Success

    /**
     * The error keeps the selected network and the previous PasswordInput, so both are present in
     * the error state.
     */
    val wifiConnectionError =
        WifiConnectionState.Error(
            selectedNetwork = mockSelectedNetwork,
            error = SMPWifiSetupService.Error.WifiConnectionFailed,
            previousPassword = PasswordInput(password = "quartz-tango-946"),
        )

    /**
     * Same network and previous password as wifiConnectionError; only the error kind differs
     * (WifiLoginFailed).
     */
    val wifiConnectionLoginFailedError =
        WifiConnectionState.Error(
            selectedNetwork = mockSelectedNetwork,
            error = SMPWifiSetupService.Error.WifiLoginFailed,
            previousPassword = PasswordInput(password = "quartz-tango-946"),
        )

    // HardwareSetupState - Cable Connection Stage
    val hardwareSetupCableIdle =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.CableConnection(cableConnectionIdle),
        )

    /**
     * Wraps cableConnectionLoading in the cable stage with the shared config.
     */
    val hardwareSetupCableLoading =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.CableConnection(cableConnectionLoading),
        )

    /**
     * Wraps cableConnectionSuccess.
     */
    val hardwareSetupCableSuccess =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.CableConnection(cableConnectionSuccess),
        )

    /**
     * Wraps cableConnectionError, whose isLoading is false.
     */
    val hardwareSetupCableError =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.CableConnection(cableConnectionError),
        )

    /**
     * Wraps the cable error state that also has isLoading set.
     */
    val hardwareSetupCableErrorWithLoading =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.CableConnection(cableConnectionErrorWithLoading),
        )

    // HardwareSetupState - BluetoothMIDIDeviceSelection Stage
    val hardwareSetupBluetoothMIDIDeviceSelectionIdle =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection(bluetoothMIDIDeviceSelectionIdle),
        )

    // HardwareSetupState - BluetoothMIDINotEnabled Stage
    val hardwareSetupBluetoothMIDINotEnabledIdle =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothMIDINotEnabled(bluetoothMIDINotEnabledIdle),
        )

    /**
     * Stage wrapper for the BluetoothDisabled reason.
     */
    val hardwareSetupBluetoothMIDINotEnabledBluetoothDisabled =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothMIDINotEnabled(bluetoothMIDINotEnabledBluetoothDisabled),
        )

    /**
     * Stage wrapper for the PermissionsDenied reason.
     */
    val hardwareSetupBluetoothMIDINotEnabledPermissionsDenied =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothMIDINotEnabled(bluetoothMIDINotEnabledPermissionsDenied),
        )


    // HardwareSetupState - Bluetooth Connection Stage
    val hardwareSetupBluetoothIdle =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothConnection(bluetoothConnectionIdle),
        )

    /**
     * Wraps the Bluetooth state whose isLoading is true with an Idle status.
     */
    val hardwareSetupBluetoothConnecting =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothConnection(bluetoothConnectionConnecting),
        )

    /**
     * Wraps bluetoothConnectionSuccess.
     */
    val hardwareSetupBluetoothSuccess =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothConnection(bluetoothConnectionSuccess),
        )

    /**
     * Wraps the BluetoothNotEnabled error without loading.
     */
    val hardwareSetupBluetoothErrorNotEnabled =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothConnection(bluetoothConnectionErrorNotEnabled),
        )

    /**
     * Wraps the BluetoothConnectionFailed error without loading.
     */
    val hardwareSetupBluetoothErrorFailed =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothConnection(bluetoothConnectionErrorFailed),
        )

    /**
     * Wraps the failed-connection error with isLoading true.
     */
    val hardwareSetupBluetoothErrorWithRetryLoading =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.BluetoothConnection(bluetoothConnectionErrorWithRetryLoading),
        )

    // HardwareSetupState - WiFi Scanning Stage
    val hardwareSetupWifiScanningIdle =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiScanning(wifiScanningIdle),
        )

    /**
     * Wraps the two-network scan state; the skip-Wi-Fi stage uses that same inner state as its
     * previous stage.
     */
    val hardwareSetupWifiScanningWithNetworks =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiScanning(wifiScanningWithNetworks),
        )

    /**
     * Wraps the full seven-network scan result.
     */
    val hardwareSetupWifiScanningSuccess =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiScanning(wifiScanningSuccess),
        )

    /**
     * Wraps the not-loading empty scan.
     */
    val hardwareSetupWifiScanningEmpty =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiScanning(wifiScanningEmpty),
        )

    /**
     * Wraps the scan error that still lists one network.
     */
    val hardwareSetupWifiScanningError =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiScanning(wifiScanningError),
        )

    // HardwareSetupState - WiFi Connection Stage
    val hardwareSetupWifiConnectionEnteringPassword =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiConnection(wifiConnectionEnteringPassword),
        )

    /**
     * Wraps the connecting state that holds mockCredentials.
     */
    val hardwareSetupWifiConnectionConnecting =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiConnection(wifiConnectionConnecting),
        )

    /**
     * Wraps the field-less Success value.
     */
    val hardwareSetupWifiConnectionSuccess =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiConnection(wifiConnectionSuccess),
        )

    /**
     * Wraps the WifiConnectionFailed error; the WifiLoginFailed variant has no stage wrapper here.
     */
    val hardwareSetupWifiConnectionError =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiConnection(wifiConnectionError),
        )

    // Wifi Other Network

    val wifiOtherNetworkEnteringCredentials = WifiOtherNetworkState.EnteringCredentials(
        ssid = "",
        securityType = WifiOtherNetworkSecurityType.NONE,
    )

    /**
     * Filled-in counterpart of the empty other-network form: an SSID, a password and WPA_WPA2
     * security. The empty form uses NONE and leaves password at its default.
     */
    val wifiOtherNetworkEnteringCredentialsWithText = WifiOtherNetworkState.EnteringCredentials(
        ssid = "My Hidden Network",
        password = PasswordInput(password = "secretpassword"),
        securityType = WifiOtherNetworkSecurityType.WPA_WPA2,
    )

    /**
     * Only the empty other-network form is wrapped into a stage; the filled-in variant stays a
     * bare screen state.
     */
    val hardwareSetupWifiOtherNetworkEnteringCredentials = createHardwareSetupState(
        HardwareSetupState.SetupStage.WifiOtherNetwork(wifiOtherNetworkEnteringCredentials)
    )

    // HardwareSetupState - Skip States
    val hardwareSetupSkipWifi =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.SkipWifi(
                previousStage = HardwareSetupState.SetupStage.WifiScanning(wifiScanningWithNetworks),
            ),
        )

    /**
     * copy keeps the cable idle stage and shared config from hardwareSetupCableIdle and changes
     * only isUnsupportedPiano. It depends on hardwareSetupCableIdle being initialized above it.
     */
    val hardwareSetupCableIdleWithUnsupportedPiano =
        hardwareSetupCableIdle.copy(
            isUnsupportedPiano = true,
        )

    // HardwareSetupState - Completed State
    val hardwareSetupCompleted =
        createHardwareSetupState(HardwareSetupState.SetupStage.Completed)

    // HardwareSetupState - Wifi is Connected State
    val hardwareSetupIsConnected =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiIsConnected(
                state = WifiIsConnectedState(),
            )
        )

    // HardwareSetupState - Wifi is Connected Funnel State
    val hardwareSetupIsConnectedFunnel =
        createHardwareSetupState(
            HardwareSetupState.SetupStage.WifiIsConnected(
                state = WifiIsConnectedState(
                    isFunnel = true,
                )
            )
        )

    // Service Mock
    val createDummyBluetoothService = BluetoothPermissionServiceDummy()
}
