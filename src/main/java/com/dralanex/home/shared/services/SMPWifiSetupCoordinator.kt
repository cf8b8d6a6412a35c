package com.dralanex.home.shared.services

import com.dralanex.home.shared.domain.useCase.smpAuth.GetSMPAuthIdTokenUseCase
import com.dralanex.home.shared.services.log.Log
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Coordinator service for SMP Wi-Fi setup. Orchestration lives here;
 * low-level operations live in [SMPWifiSetupBTService].
 */
class SMPWifiSetupCoordinator(
    private val scope: CoroutineScope,
    private val deviceStatusService: SMPDeviceStatusService,
    private val bluetoothService: SMPWifiSetupBTService,
    private val getSMPAuthIdTokenUseCase: GetSMPAuthIdTokenUseCase
) : SMPWifiSetupService {

    /**
     * Guard for the Wi-Fi scan loop in onScanForWifiNetworks. The loop re-checks it before each
     * attempt, and it is cleared by stopWifiScanIfRunning, by the loop's own end and by the scan
     * job's finally block.
     */
    private var isWifiScanningActive: Boolean = false
    /**
     * The scan coroutine now running, if any. Its finally block compares itself with this
     * reference, so a job that a newer scan has replaced leaves the newer scan's flag and
     * reference alone.
     */
    private var wifiScanJob: Job? = null

    /**
     * Single source of state for observers. Each handler writes whole State values, so when
     * launched coroutines finish out of order, the last write wins.
     */
    private val _stateFlow =
        MutableStateFlow<SMPWifiSetupService.State>(SMPWifiSetupService.State.NotStarted)
    override val stateFlow: StateFlow<SMPWifiSetupService.State> = _stateFlow.asStateFlow()

    override fun dispatch(action: SMPWifiSetupService.Action) {
        // Every action except StopWifiScanning first ends an active Wi-Fi scan, so a running scan
        // cannot keep overwriting the state of a later step. StopWifiScanning is left out here
        // because its own branch does the stop.
        val isStopWifi = action is SMPWifiSetupService.Action.StopWifiScanning
        if (!isStopWifi && isWifiScanningActive) {
            stopWifiScanIfRunning()
        }
        when (action) {
            is SMPWifiSetupService.Action.ScanForKeyboard -> onScanForKeyboard()
            is SMPWifiSetupService.Action.ConnectToKeyboard -> onConnectToKeyboardBT()
            is SMPWifiSetupService.Action.StartWifiScanning -> onScanForWifiNetworks()
            is SMPWifiSetupService.Action.ConnectToWifi -> onConnectToWifi(action.data)
            is SMPWifiSetupService.Action.OpenLearnMore -> onOpenLearnMore()
            is SMPWifiSetupService.Action.CancelScanForKeyboard -> onCancelScanForKeyboard()
            is SMPWifiSetupService.Action.Reset -> _stateFlow.value =
                SMPWifiSetupService.State.NotStarted

            is SMPWifiSetupService.Action.StopWifiScanning -> {
                stopWifiScanIfRunning()
            }

            is SMPWifiSetupService.Action.DisconnectFromKeyboard -> {
                // This runs even when the flag is false, so the forced Bluetooth scan stop and the
                // job cancel always happen before the disconnect.
                stopWifiScanIfRunning()
                bluetoothService.disconnectFromPeripheral()
            }
        }
    }

    /**
     * Returns the same fixed SSID, password and "WPA2" string on every call; nothing here reads
     * stored state.
     */
    override fun wifiDefaultSettings(): SMPWifiSetupService.WifiCredentials {
        return SMPWifiSetupService.WifiCredentials(
            ssid = "My network",
            password = "password123",
            securityType = "WPA2"
        )
    }

    // Map QR textual security values to numeric types used by WifiNetwork
    private fun parseQRCodeSecurityType(value: String?): Int {
        // Null input yields 0 through the elvis return; otherwise matching ignores case because it
        // works on an uppercase copy.
        val upper = value?.uppercase() ?: return 0
        // Checks run in order and use substring matches. So "wpa2-psk" becomes "WPA2-PSK" and maps
        // to 2, "WEP" maps to 1, and a value containing both NONE and WPA maps to 0 because the
        // no-password checks come first; text such as "SAE" also maps to 0.
        return when {
            upper.contains("NOPASS") -> 0
            upper.contains("NONE") -> 0
            upper.contains("WEP") -> 1
            upper.contains("WPA") -> 2
            else -> 0
        }
    }

    /**
     * Tries three text layouts in a fixed order: the WIFI: form, the S=/KA=/E= line form and the
     * WI:/SS:/EN:/PA: line form. It returns credentials from the first one that matches, or null
     * when none does.
     */
    override fun parseQRCode(data: String): SMPWifiSetupService.WifiCredentials? {
        // Without the MULTILINE option, ^ anchors at the start of the whole input, so a WIFI:
        // prefix that appears after other text does not match.
        val standardPattern = "^WIFI:(.+)$".toRegex()
        // Fields must appear in this order, one per line, separated by \n. Only S, KA and E are
        // read below, as SSID, password and security type.
        val complexPattern = "^S=(.+)\nKA=(.+)\nE=(.+)\nM=(.+)\nP=(.+)".toRegex()
        // PA uses .* so an empty password still matches, while SS and EN need at least one
        // character.
        val wiPattern = "^WI:\nSS:(.+)\nEN:(.+)\nPA:(.*)".toRegex()

        standardPattern.find(data)?.let { standardMatch: MatchResult ->
            val credentialsString = standardMatch.groupValues[1]

            // Fields absent from the payload leave ssid and password empty and type null, which
            // later becomes security 0 and an empty type string.
            var ssid = ""
            var password = ""
            var type: String? = null
            var currentField = StringBuilder()
            var index = 0

            // Walks the text one character at a time so that a backslash escapes the next
            // character. For "T:WPA;S:My\;Net;P:pw;;" this yields type "WPA", SSID "My;Net" and
            // password "pw".
            while (index < credentialsString.length) {
                val char = credentialsString[index]

                // An unescaped semicolon closes a field. Fields other than S:, P: and T: (such as
                // H:) are dropped, and a repeated key overwrites the earlier value.
                if (char == ';') {
                    val field = currentField.toString()
                    if (field.startsWith("S:")) {
                        ssid = field.substring(2)
                    } else if (field.startsWith("P:")) {
                        password = field.substring(2)
                    } else if (field.startsWith("T:")) {
                        type = field.substring(2)
                    }

                    currentField = StringBuilder()
                } else if (char == '\\') {
                    // The escaped character is appended literally, and index advances an extra
                    // step so that character is not handled again; a lone backslash at the very
                    // end is kept as it is.
                    if (index + 1 < credentialsString.length) {
                        currentField.append(credentialsString[index + 1])
                        index++
                    } else {
                        currentField.append(char)
                    }
                } else {
                    currentField.append(char)
                }

                index++
            }

            // Flushes a last field that has no closing semicolon, so "WIFI:S:Home;P:pw" still
            // yields password "pw".
            if (currentField.isNotEmpty()) {
                val field = currentField.toString()
                if (field.startsWith("S:")) {
                    ssid = field.substring(2)
                } else if (field.startsWith("P:")) {
                    password = field.substring(2)
                } else if (field.startsWith("T:")) {
                    type = field.substring(2)
                }
            }

            // An SSID made only of hex digits inside double quotes loses its quotes, so "\"4142\""
            // becomes 4142; a quoted SSID with any other characters keeps its quotes.
            if (ssid.matches("^\"[0-9a-fA-F]+\"$".toRegex())) {
                ssid = ssid.substring(1, ssid.length - 1)
            }

            // Only ssid and security come from the payload; the network object gets the constant
            // rssi 64, index -1 and an empty bssid and band.
            return SMPWifiSetupService.WifiCredentials(
                ssid,
                SMPWifiSetupService.WifiNetwork(
                    rssi = 64,
                    ssid = ssid,
                    security = parseQRCodeSecurityType(type),
                    index = -1,
                    bssid = "",
                    band = ""
                ),
                password,
                type ?: ""
            )
        }

        // Reached only when the WIFI: form did not match. The groups here are taken verbatim, with
        // no escape handling.
        complexPattern.find(data)?.let { complexMatch: MatchResult ->
            val ssid = complexMatch.groupValues[1]
            val password = complexMatch.groupValues[2]
            val type = complexMatch.groupValues[3]

            return SMPWifiSetupService.WifiCredentials(
                ssid,
                SMPWifiSetupService.WifiNetwork(
                    rssi = 64,
                    ssid = ssid,
                    security = parseQRCodeSecurityType(type),
                    index = -1,
                    bssid = "",
                    band = ""
                ),
                password,
                type
            )
        }

        // The order differs from the line form above: here EN is the type and PA is the password.
        wiPattern.find(data)?.let { wiMatch: MatchResult ->
            val ssid = wiMatch.groupValues[1]
            val type = wiMatch.groupValues[2]
            val password = wiMatch.groupValues[3]

            return SMPWifiSetupService.WifiCredentials(
                ssid,
                SMPWifiSetupService.WifiNetwork(
                    rssi = 64,
                    ssid = ssid,
                    security = parseQRCodeSecurityType(type),
                    index = -1,
                    bssid = "",
                    band = ""
                ),
                password,
                type
            )
        }

        return null
    }

    /**
     * Only stores both values; it launches nothing and publishes no state.
     */
    override fun start(testResult: SMPWifiSetupService.TestResult, delayTimeInMillis: Long) {
        this.testResult = testResult
        this.delayTimeInMillis = delayTimeInMillis
    }

    private var testResult: SMPWifiSetupService.TestResult = SMPWifiSetupService.TestResult.NONE

    // Timeout configurations (ms)
    private val keyboardScanTimeoutInMillis: Long = 10_000
    /**
     * Time limit for awaitWithin around the Bluetooth peripheral scan and connect. When it runs
     * out, the attempt is cancelled and reported as BluetoothConnectionFailed.
     */
    private val keyboardBluetoothConnectionTimeoutInMillis: Long = 20_000
    /**
     * Also covers fetching the auth ID token, since that fetch runs inside the same timed block.
     */
    private val wifiConnectionTimeoutInMillis: Long = 30_000
    private var delayTimeInMillis: Long = 1_000

    // Wi-Fi scanning
    private val wifiScanIntervalMillis: Long = 10_000
    /**
     * A scan that never fails stops by itself after 100 scans and 100 pauses of 10 s each, so it
     * runs for more than 1,000 s.
     */
    private val maxWifiScanCount: Int = 100

    /**
     * Clearing the flag first makes the loop exit at its next check even if the running scan call
     * ignores cancellation. Nulling the reference means the cancelled job's finally sees a
     * different job and leaves alone the fields a new scan may already own.
     */
    private fun stopWifiScanIfRunning() {
        isWifiScanningActive = false
        bluetoothService.forceStopScanForWifiNetworks()
        wifiScanJob?.cancel()
        wifiScanJob = null
    }

    /**
     * The scan coroutine is not kept as a job, so this class can stop it only through
     * forceStopScanAndConnect. A Cancelled result puts the flow back to NotStarted.
     */
    private fun onScanForKeyboard() {
        _stateFlow.value = SMPWifiSetupService.State.ConnectingToKeyboardCable(true, false, null)
        scope.launch {
            when (val result = deviceStatusService.scanAndConnect(keyboardScanTimeoutInMillis)) {
                is SMPDeviceStatusService.ScanAndConnectResult.Success -> {
                    _stateFlow.value =
                        SMPWifiSetupService.State.ConnectingToKeyboardCable(false, true, null)
                }

                is SMPDeviceStatusService.ScanAndConnectResult.Failure -> {
                    _stateFlow.value = SMPWifiSetupService.State.ConnectingToKeyboardCable(
                        false,
                        false,
                        SMPWifiSetupService.Error.KeyboardNotFound
                    )
                }

                is SMPDeviceStatusService.ScanAndConnectResult.Cancelled -> {
                    _stateFlow.value = SMPWifiSetupService.State.NotStarted
                }
            }
        }
    }

    /**
     * Publishes nothing itself; the state changes when the pending scanAndConnect in
     * onScanForKeyboard returns its result.
     */
    private fun onCancelScanForKeyboard() {
        deviceStatusService.forceStopScanAndConnect()
    }

    private fun onConnectToKeyboardBT() {
        _stateFlow.value = SMPWifiSetupService.State.ConnectingToKeyboardBT(true, false, null)
        scope.launch {
            try {
                Log.i(
                    "SMPWifiSetupCoordinator",
                    "Starting BT connect with timeout=${keyboardBluetoothConnectionTimeoutInMillis}ms"
                )
                // Null means the 20 s limit passed. A non-null Result still has to be unwrapped,
                // because awaitWithin captures exceptions instead of throwing them.
                val outcome =
                    awaitWithin(keyboardBluetoothConnectionTimeoutInMillis) { bluetoothService.scanAndConnectToPeripheral() }
                if (outcome == null) {
                    bluetoothService.forceStopScanForWifiNetworks()
                    _stateFlow.value = SMPWifiSetupService.State.ConnectingToKeyboardBT(
                        false,
                        false,
                        SMPWifiSetupService.Error.BluetoothConnectionFailed
                    )
                    return@launch
                }
                // getOrThrow rethrows any exception captured from scanAndConnectToPeripheral, and
                // the generic catch below turns it into BluetoothConnectionFailed.
                val result = outcome.getOrThrow()
                when (result) {
                    is ConnectToPeripheralResult.Success -> {
                        _stateFlow.value =
                            SMPWifiSetupService.State.ConnectingToKeyboardBT(false, true, null)
                    }

                    is ConnectToPeripheralResult.Failure -> {
                        // Permission errors and a disabled radio get their own states;
                        // BT_CONNECTION_FAILED and any other error code both become
                        // BluetoothConnectionFailed.
                        val err = when (result.error) {
                            SMPWifiSetupBTServiceError.BT_PERMISSIONS_REQUIRED ->
                                SMPWifiSetupService.Error.BluetoothPermissionsRequired

                            SMPWifiSetupBTServiceError.BT_DISABLED ->
                                SMPWifiSetupService.Error.BluetoothNotEnabled

                            SMPWifiSetupBTServiceError.BT_CONNECTION_FAILED ->
                                SMPWifiSetupService.Error.BluetoothConnectionFailed

                            else -> SMPWifiSetupService.Error.BluetoothConnectionFailed
                        }
                        _stateFlow.value =
                            SMPWifiSetupService.State.ConnectingToKeyboardBT(false, false, err)
                    }
                }
            } catch (cancellationException: CancellationException) {
                // Rethrown so that cancelling the scope ends the coroutine instead of being
                // published as a connection failure. On the JVM, this java.util.concurrent type is
                // the one kotlinx coroutines throws.
                throw cancellationException
            } catch (e: Exception) {
                _stateFlow.value = SMPWifiSetupService.State.ConnectingToKeyboardBT(
                    false,
                    false,
                    SMPWifiSetupService.Error.BluetoothConnectionFailed
                )
            }
        }
    }

    private fun onScanForWifiNetworks() {
        // Cancels any earlier scan first, so at most one scan loop runs at a time. The flag must
        // be set after this call, because the stop clears it.
        stopWifiScanIfRunning()
        isWifiScanningActive = true
        wifiScanJob = scope.launch {
            try {
                var attempts = 0
                var lastResult: ScanForWifiNetworksResult? = null
                // Loop until stopped or max attempts reached
                while (isWifiScanningActive && attempts < maxWifiScanCount) {
                    attempts += 1
                    // Each attempt republishes the in-progress state with no networks, so the list
                    // from the previous success is hidden while the next scan runs.
                    _stateFlow.value = SMPWifiSetupService.State.KeyboardScanningWiFi(true, null, null)
                    val result = bluetoothService.scanForWifiNetworks()
                    lastResult = result
                    // Failure or Cancelled ends the loop at once, without the pause. Success
                    // publishes the networks found and then waits the interval.
                    when (result) {
                        is ScanForWifiNetworksResult.Failure -> {
                            break
                        }

                        is ScanForWifiNetworksResult.Cancelled -> {
                            break
                        }

                        is ScanForWifiNetworksResult.Success -> {
                            _stateFlow.value = SMPWifiSetupService.State.KeyboardScanningWiFi(
                                false,
                                result.networks,
                                null
                            )
                        }
                    }

                    // Wait before next scan attempt
                    delay(wifiScanIntervalMillis)
                }

                // Finalize based on the result that ended the loop
                when (lastResult) {
                    is ScanForWifiNetworksResult.Failure -> {
                        // A loop that stopped on Failure publishes WifiScanFailed. One that ran
                        // out of attempts, or whose flag was cleared after a Success, keeps the
                        // last published network list.
                        _stateFlow.value = SMPWifiSetupService.State.KeyboardScanningWiFi(
                            false,
                            null,
                            SMPWifiSetupService.Error.WifiScanFailed
                        )
                        isWifiScanningActive = false
                    }

                    is ScanForWifiNetworksResult.Cancelled -> {
                        // Publishes nothing new, so observers keep the last in-progress state set
                        // inside the loop.
                        isWifiScanningActive = false
                    }

                    else -> {}
                }
            } catch (cancellationException: CancellationException) {
                // Scan job cancelled; cleanup happens in finally
            } catch (e: Exception) {
                // Any non-cancellation exception from scanning or from handling the result ends
                // the loop with WifiScanFailed.
                _stateFlow.value = SMPWifiSetupService.State.KeyboardScanningWiFi(
                    false,
                    null,
                    SMPWifiSetupService.Error.WifiScanFailed
                )
            } finally {
                // This runs on every exit path (completion, break, error or cancellation). The flag
                // and job are cleared only while this job is still the current scan.
                if (wifiScanJob === coroutineContext[Job]) {
                    isWifiScanningActive = false
                    wifiScanJob = null
                }
            }
        }
    }

    private fun onConnectToWifi(data: SMPWifiSetupService.WifiCredentials) {
        _stateFlow.value = SMPWifiSetupService.State.KeyboardConnectingWiFi(true, false, null)
        scope.launch {
            try {
                // The timer covers both the token fetch and connectToWifi, so a slow fetch leaves
                // less of the 30 s for the connect itself.
                val outcome = awaitWithin(wifiConnectionTimeoutInMillis) {
                    // Obtain SMP auth ID token via suspend use case
                    val challenge = getSMPAuthIdTokenUseCase().getOrThrow()
                    bluetoothService.connectToWifi(data, challenge)
                }
                // A timeout is reported as WifiConnectionFailed, the same error a thrown exception
                // gives, so observers cannot tell the two apart; only the log line differs.
                if (outcome == null) {
                    Log.i(
                        "SMPWifiSetupCoordinator",
                        "Wi-Fi connect timed out after ${wifiConnectionTimeoutInMillis}ms"
                    )
                    _stateFlow.value = SMPWifiSetupService.State.KeyboardConnectingWiFi(
                        false,
                        false,
                        SMPWifiSetupService.Error.WifiConnectionFailed
                    )
                    return@launch
                }
                val result = outcome.getOrThrow()
                when (result) {
                    is ConnectToWifiResult.Success -> {
                        _stateFlow.value =
                            SMPWifiSetupService.State.KeyboardConnectingWiFi(false, true, null)
                    }

                    is ConnectToWifiResult.Failure -> {
                        // WIFI_LOGIN_FAILED gets its own state, and WIFI_VALIDATION_FAILED passes
                        // its message into the published error. Every other error code becomes
                        // WifiConnectionFailed.
                        val err = when (val error = result.error) {
                            is SMPWifiSetupBTServiceError.WIFI_LOGIN_FAILED -> SMPWifiSetupService.Error.WifiLoginFailed
                            is SMPWifiSetupBTServiceError.WIFI_VALIDATION_FAILED -> SMPWifiSetupService.Error.WifiValidationFailed(
                                error.message
                            )

                            else -> SMPWifiSetupService.Error.WifiConnectionFailed
                        }
                        _stateFlow.value =
                            SMPWifiSetupService.State.KeyboardConnectingWiFi(false, false, err)
                    }
                }
            } catch (cancellationException: CancellationException) {
                // Rethrown for the same reason as in onConnectToKeyboardBT.
                throw cancellationException
            } catch (e: Exception) {
                // Every other exception here becomes WifiConnectionFailed, including a failed token
                // fetch.
                _stateFlow.value = SMPWifiSetupService.State.KeyboardConnectingWiFi(
                    false,
                    false,
                    SMPWifiSetupService.Error.WifiConnectionFailed
                )
            }
        }
    }

    /**
     * OpenLearnMore changes no state and starts no work here.
     */
    private fun onOpenLearnMore() {}

    /**
     * Runs block as a separate async task in the coordinator's scope and waits at most
     * timeoutMillis for it. It returns the captured Result, or null on timeout.
     */
    private suspend fun <T> awaitWithin(
        timeoutMillis: Long,
        block: suspend () -> T
    ): Result<T>? {
        // runCatching turns an exception from block into a failed Result, so the Deferred
        // completes normally and the caller decides through getOrThrow. Wrapping in Result also
        // keeps null unambiguous as the timeout signal.
        val outcomeDeferred = scope.async { runCatching { block() } }
        return try {
            withTimeoutOrNull(timeoutMillis.milliseconds) { outcomeDeferred.await() }
        } finally {
            // The Deferred belongs to scope, not to the caller, so it would keep running after a
            // timeout or after the caller is cancelled. Cancelling it here in finally stops it on
            // both paths.
            if (!outcomeDeferred.isCompleted) {
                outcomeDeferred.cancel()
            }
        }
    }
}
