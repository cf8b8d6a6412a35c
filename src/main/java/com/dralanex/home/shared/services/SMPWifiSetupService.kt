/*
 * Declares the contract for setting up a keyboard's WiFi. Callers send Action values through
 * dispatch and watch progress on stateFlow, which starts at NotStarted and moves through the
 * connection, scan and WiFi connection stages. Each stage reports its progress, outcome and an
 * Error case. Credentials come from wifiDefaultSettings, parseQRCode or the caller, and start can
 * run the flow with a chosen TestResult to simulate success or failure.
 */
package com.dralanex.home.shared.services

import kotlinx.coroutines.flow.StateFlow

interface SMPWifiSetupService {
    sealed class State {
        data object NotStarted : State()

        /**
         * Each stage state carries its own InProgress, Success and Error fields, so observers read
         * the outcome from the state alone.
         */
        data class ConnectingToKeyboardCable(val InProgress: Boolean, val Success: Boolean, val Error: Error?): State()
        data class ConnectingToKeyboardBT(val InProgress: Boolean, val Success: Boolean, val Error: Error?): State()

        /**
         * Result stays null until a scan has produced a network list.
         */
        data class KeyboardScanningWiFi(val InProgress: Boolean, val Result: List<WifiNetwork>?, val Error: Error?): State()
        data class KeyboardConnectingWiFi(val InProgress: Boolean, val Success: Boolean, val Error: Error?): State()
    }

    data class WifiCredentials(
        val ssid: String,
        var network: WifiNetwork,
        val password: String,
        val securityType: String
        ) {
        companion object {
            const val DIRECT_CONNECT = 0x40
        }


        /**
         * Wraps the ssid in a placeholder WifiNetwork so credentials can be built without a scan
         * result.
         */
        constructor(ssid: String, password: String, securityType: String) : this(ssid, WifiNetwork(ssid), password, securityType)
        /**
         * Used when a scanned network is picked; ssid and securityType are left empty.
         */
        constructor(network: WifiNetwork, password: String) : this("", network, password, "")

            // Password is masked so it never shows up in logs
            override fun toString(): String {
                return "WifiCredentials(ssid=$ssid, network=$network, password=***, securityType=$securityType)"
            }
    }

    data class WifiNetwork(val index: Int, val ssid: String, val security: Int, val rssi: Int, val band: String, val bssid: String) {
        /**
         * Marks a network that came from no scan: index is -1, security and rssi are 0, and band
         * and bssid are empty.
         */
        constructor(ssid: String) : this(-1, ssid, 0, 0, "", "")
    }
    // Actions
    sealed class Action {
        data object OpenLearnMore: Action()
        data object ScanForKeyboard: Action()

        /**
         * Only this action carries data; it hands the chosen credentials to the connection stage.
         */
        data class ConnectToWifi(val data: WifiCredentials): Action()

        data object Reset : Action()
        data object CancelScanForKeyboard : Action()
        data object StartWifiScanning: Action()
        data object StopWifiScanning: Action()
        data object ConnectToKeyboard: Action()
        data object DisconnectFromKeyboard: Action()
    }

    sealed class Error {
        data class WifiValidationFailed(val message: String) : Error()
        data object BluetoothPermissionsRequired : Error()
        data object BluetoothNotEnabled : Error()
        data object BluetoothConnectionFailed : Error()
        data object KeyboardNotFound : Error()
        data object WifiScanFailed : Error()
        data object WifiLoginFailed : Error()
        data object WifiConnectionFailed : Error()
        data object OpenSettingsFailed : Error()
    }

    fun wifiDefaultSettings() : WifiCredentials

    val stateFlow: StateFlow<State>

    fun dispatch(action: Action)

    fun parseQRCode( data: String ): WifiCredentials?

    enum class TestResult {
        NONE, KEYBOARD_SCAN_FAILURE, BT_NOT_ENABLED, BT_CONNECTION_FAILURE, WIFI_SCAN_FAILURE, WIFI_INVALID_CREDENTIALS, WIFI_CONNECTION_FAILURE
    }

    /**
     * Use to simulate various failures/success in the WiFi flow
     */
    fun start(
        testAction: TestResult,
        delayTimeInMillis: Long = 3000,
    )
}
