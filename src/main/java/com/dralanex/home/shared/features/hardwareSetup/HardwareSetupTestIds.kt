/*
 * Holds the string identifiers that tag hardware setup stages, fields, lists and buttons for UI
 * tests. Each one joins a single prefix with path segments: first the stage or modal, then the
 * element kind, then the action. A function builds the id for each item in the scanned Wi-Fi list.
 */
package com.dralanex.home.shared.features.hardwareSetup

object HardwareSetupTestIds {
    /**
     * Every identifier below interpolates this prefix, so changing it changes all of them at once.
     */
    private const val PREFIX = "screen-hwsetup"

    /**
     * Stage ids follow PREFIX-<stage>; for example stageCompleted is screen-hwsetup-completed.
     */
    val stageCableConnection = "$PREFIX-cableConnection"
    val stageBluetoothMIDINotEnabled = "$PREFIX-bluetoothMIDINotEnabled"
    val stageBluetoothMIDIDeviceSelection = "$PREFIX-bluetoothMIDIDeviceSelection"
    val stageBluetoothConnection = "$PREFIX-bluetoothConnection"
    val stageWifiScanning = "$PREFIX-wifiScanning"
    val stageWifiConnection = "$PREFIX-wifiConnection"
    val stageWifiOtherNetwork = "$PREFIX-wifiOtherNetwork"
    val stageWifiIsConnected = "$PREFIX-wifiIsConnected"
    val stageSkipWifi = "$PREFIX-skipWifi"
    val stageCompleted = "$PREFIX-completed"

    val topBar = "$PREFIX-topBar"

    val buttonCableConnected = "$PREFIX-button-cableConnected"
    val buttonContinueWithoutCable = "$PREFIX-button-continueWithoutCable"
    val buttonContinue = "$PREFIX-button-continue"
    val buttonNeedHelp = "$PREFIX-button-needHelp"
    val buttonTryAgain = "$PREFIX-button-tryAgain"
    /**
     * The extra error segment keeps these strings distinct from buttonContinueWithoutCable and
     * buttonNeedHelp, which share the same action names.
     */
    val buttonErrorContinueWithoutCable = "$PREFIX-button-error-continueWithoutCable"
    val buttonErrorNeedHelp = "$PREFIX-button-error-needHelp"
    /**
     * Unlike the buttons above, this id adds a cable segment before button.
     */
    val buttonCancelLoading = "$PREFIX-cable-button-cancelLoading"

    /**
     * Modal buttons follow PREFIX-modal-<modal>-button-<action>, where the modal segment
     * (btConfirm, qrJoin, unsupportedPiano) groups the buttons of one dialog.
     */
    val buttonModalBtContinueBluetooth = "$PREFIX-modal-btConfirm-button-continueBluetooth"
    val buttonModalBtConnectCable = "$PREFIX-modal-btConfirm-button-connectCable"
    val buttonModalBtClose = "$PREFIX-modal-btConfirm-button-close"
    val buttonModalQrJoin = "$PREFIX-modal-qrJoin-button-join"
    val buttonModalQrCancel = "$PREFIX-modal-qrJoin-button-cancel"
    val buttonModalQrJoinClose = "$PREFIX-modal-qrJoin-button-close"
    val buttonModalUnsupportedPianoClose = "$PREFIX-modal-unsupportedPiano-button-close"
    val buttonModalUnsupportedPianoContactSupport = "$PREFIX-modal-unsupportedPiano-button-contactSupport"
    val buttonModalUnsupportedPianoLearnMore = "$PREFIX-modal-unsupportedPiano-button-learnMore"

    /**
     * From here the ids follow PREFIX-<scope>-<kind>-<name>, where the scope is the stage
     * (btMidiDevices, btMidi, bt, wifiScan, wifiConn, wifiOther, wifiIsConnected, skipWifi,
     * completed) and the kind is button, field or list.
     */
    val buttonPairingNeedHelp = "$PREFIX-btMidiDevices-button-needHelp"
    val buttonMidiEnableBluetooth = "$PREFIX-btMidi-button-enableBluetooth"
    val buttonMidiOpenSettings = "$PREFIX-btMidi-button-openSettings"
    val buttonBtConnectWifi = "$PREFIX-bt-button-connectWifi"
    val buttonBtLearnMore = "$PREFIX-bt-button-learnMore"
    val buttonBtRetry = "$PREFIX-bt-button-retry"
    val buttonBtFailureSkip = "$PREFIX-bt-button-skip"
    val buttonBtEnableBluetooth = "$PREFIX-bt-button-enableBluetooth"
    val buttonBtOpenSettings = "$PREFIX-bt-button-openSettings"
    val buttonWifiScanQR = "$PREFIX-wifiScan-button-qr"
    val buttonWifiScanSkip = "$PREFIX-wifiScan-button-skip"
    val listWifiNetworks = "$PREFIX-wifiScan-list-networks"
    val buttonWifiOtherNetwork = "$PREFIX-wifiScan-button-otherNetwork"
    /**
     * Each id is built from the network's SSID and band, so one SSID on two bands gives two ids.
     * For example, ssid Home and band 5GHz give screen-hwsetup-wifiScan-network-Home-5GHz. The
     * SSID is inserted as is, so any hyphens in it become part of the id.
     */
    fun buttonWifiNetwork(ssid: String, band: String) = "$PREFIX-wifiScan-network-$ssid-$band"
    val buttonWifiScanCameraSettings = "$PREFIX-wifiScan-modal-camera-button-openSettings"
    val buttonWifiScanCameraCancel = "$PREFIX-wifiScan-modal-camera-button-cancel"
    val fieldWifiPassword = "$PREFIX-wifiConn-field-password"
    val buttonWifiConnect = "$PREFIX-wifiConn-button-connect"
    val buttonWifiRetry = "$PREFIX-wifiConn-button-retry"
    val buttonWifiFailureSkip = "$PREFIX-wifiConn-button-skip"
    val buttonWifiLearnMore = "$PREFIX-wifiConn-button-learnMore"
    val fieldOtherNetworkSsid = "$PREFIX-wifiOther-field-ssid"
    val fieldOtherNetworkPassword = "$PREFIX-wifiOther-field-password"
    /**
     * There is one button for each security option on the other-network form: none, wpa and
     * wpaTkip.
     */
    val buttonOtherNetworkSecurityNone = "$PREFIX-wifiOther-button-security-none"
    val buttonOtherNetworkSecurityWpa = "$PREFIX-wifiOther-button-security-wpa"
    val buttonOtherNetworkSecurityWpaTkip = "$PREFIX-wifiOther-button-security-wpaTkip"
    val buttonOtherNetworkJoin = "$PREFIX-wifiOther-button-join"
    val buttonWifiIsConnectedContinue = "$PREFIX-wifiIsConnected-button-continue"
    val buttonWifiIsConnectedFaq = "$PREFIX-wifiIsConnected-button-faq"
    val buttonWifiIsConnectedLearnMore = "$PREFIX-wifiIsConnected-button-learnMore"
    val buttonSkipWifiContinue = "$PREFIX-skipWifi-button-continue"
    val buttonCompletedContinue = "$PREFIX-completed-button-continue"
}
