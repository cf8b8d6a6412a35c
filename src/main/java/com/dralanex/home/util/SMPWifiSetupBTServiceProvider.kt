/*
 * Connects the app's suspend API for setting up a device's WiFi over Bluetooth LE to two event
 * sources: BLECentralManager callbacks and a hidden WebView running a script from the assets. Each
 * suspending step stores a CancellableContinuation in one of six slot fields and then starts a BLE
 * operation or calls into the script. A later callback or @JavascriptInterface method takes that
 * slot under the instance lock and resumes the continuation. The script reaches the peripheral
 * only through bluetooth_writevalue and receives every GATT value change. The WiFi preparation
 * step always runs before the network scan.
 */
package com.dralanex.home.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dralanex.home.shared.data.repository.smp.SMPDeviceCloudRepository
import com.dralanex.home.shared.services.ConnectToPeripheralResult
import com.dralanex.home.shared.services.ConnectToWifiResult
import com.dralanex.home.shared.services.SMPWifiSetupBTService
import com.dralanex.home.shared.services.SMPWifiSetupBTServiceError
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.ScanForWifiNetworksResult
import java.util.Arrays
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implementation of the SMPWifiSetupBTService that uses native Android Bluetooth APIs.
 */
class SMPWifiSetupBTServiceProvider(
    private val context: Context,
    private val smpDeviceCloudRepository: SMPDeviceCloudRepository,
) : SMPWifiSetupBTService, BLECentralManager.Callback {

    /**
     * Shared log tag for native messages and for lines the script forwards through debug_log.
     */
    private val TAG = "SMPWifiSetupBTService"

    // Background scope for calls made from the JS bridge
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Passes this instance as the callback target, so every scan, connect, GATT and permission
     * event lands in the override methods further down.
     */
    private val btManager = BLECentralManager(context, this)

    // Results of the current BLE scan, guarded by the instance lock
    private val scanResults = mutableListOf<ScanResult>()

    /**
     * 120 000 ms, which is two minutes: the longest scanForDevices waits before it resumes with
     * whatever has been collected, possibly an empty list.
     */
    private val scanTimeoutMs = 120_000L

    /**
     * Each slot holds at most one waiting caller for its operation. Readers empty a slot under
     * synchronized(this) through takeAndClear or clearIfSameContinuation, so one continuation is
     * resumed or cleared by only one path.
     */
    @Volatile private var scanContinuation: CancellableContinuation<List<ScanResult>>? = null
    @Volatile private var connectContinuation: CancellableContinuation<Unit>? = null
    @Volatile private var gattValueContinuation: CancellableContinuation<ByteArray>? = null
    @Volatile private var prepareContinuation: CancellableContinuation<DeviceInfo>? = null
    @Volatile private var wifiScanContinuation: CancellableContinuation<List<SMPWifiSetupService.WifiNetwork>>? = null
    @Volatile private var connectToWifiContinuation: CancellableContinuation<Unit>? = null

    // WebView bridge setup (loads html/index.html from the assets)
    private val webView: WebView by lazy {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Exposes the @JavascriptInterface methods of this class to the page as the global
            // object named native.
            addJavascriptInterface(this@SMPWifiSetupBTServiceProvider, "native")

            val assetPath = "html/index.html"
            // Opening the asset first means a missing file is logged instead of loading an error
            // page. The WebView still exists either way, so later script calls go to an empty
            // page.
            if (isAssetFileValid(assetPath)) {
                loadUrl("file:///android_asset/$assetPath")
            } else {
                Log.e(TAG, "Asset file does not exist: $assetPath")
            }
        }
    }

    init {
        Handler(Looper.getMainLooper()).post {
            // Reading the lazy property forces the WebView to be built on the main thread, so the
            // page starts loading before the first evaluateJavaScript call.
            webView.toString()
            Log.d(TAG, "WebView initialization started")
        }
    }

    // This allows us to check for assets availability
    private fun isAssetFileValid(assetPath: String): Boolean {
        return try {
            // use closes the stream at once. Only whether open throws matters here.
            context.assets.open(assetPath).use { true }
        } catch (e: Exception) {
            Log.e(TAG, "Asset file not found: $assetPath", e)
            false
        }
    }

    /**
     * Scans for peripherals and connects to the first one found.
     */
    override suspend fun scanAndConnectToPeripheral(): ConnectToPeripheralResult {
        Log.d(TAG, "Starting scan for peripherals")
        // Stops any scan still running from an earlier call before the continuation slots are
        // emptied.
        btManager.stopScan()

        // Cancel any existing continuations
        val (scanCont, connectCont) = synchronized(this) {
            val s = scanContinuation
            scanContinuation = null

            val c = connectContinuation
            connectContinuation = null

            s to c
        }
        // Cancelling the old waiters outside the lock makes any earlier caller still suspended in
        // scanForDevices or connectToDevice fail, so this call can own the slots.
        scanCont?.cancel()
        connectCont?.cancel()

        // When a link is already up, it is reused, and no new scan or connect happens.
        if (btManager.hasConnectedPeripheral()) {
            Log.d(TAG, "Peripheral already connected, skipping scan/connect")
            return ConnectToPeripheralResult.Success
        }

        try {
            val scanResults = scanForDevices()
            Log.d(TAG, "Found ${scanResults.size} devices")

            if (scanResults.isEmpty()) {
                Log.w(TAG, "No devices found during scan")
                return ConnectToPeripheralResult.Failure(SMPWifiSetupBTServiceError.BT_CONNECTION_FAILED)
            }

            // scanForDevices usually resumes on the first discovery, so this is normally the only
            // device. After a timeout the list may hold several, in discovery order.
            val device = scanResults.first()
            Log.d(TAG, "Connecting to ${device.name} (${device.address})")
            // Suspends until bluetoothGattConnected resumes it. A disconnect, missing permissions
            // or disabled Bluetooth fail it instead, and the catch below turns that into
            // BT_CONNECTION_FAILED.
            connectToDevice(device.address)

            return ConnectToPeripheralResult.Success
        } catch (e: Exception) {
            Log.e(TAG, "Error during scan and connect", e)
            return ConnectToPeripheralResult.Failure(SMPWifiSetupBTServiceError.BT_CONNECTION_FAILED)
        }
    }

    /**
     * Scans for available WiFi networks.
     */
    override suspend fun scanForWifiNetworks(): ScanForWifiNetworksResult {
        try {
            // Step one: the script prepares the device and replies through
            // onWillScanWifiNetworksCompleted or onWillScanWifiNetworksError. The DeviceInfo it
            // returns is only logged.
            val deviceInfo = onWillScanForWifiNetworks()
            Log.d(TAG, "Device Info: $deviceInfo")

            // Step two starts only after the preparation step has succeeded.
            val networks = _scanForWifiNetworks()
            Log.d(TAG, "Scanned ${networks.size} WiFi networks")

            return ScanForWifiNetworksResult.Success(networks)
        } catch (e: CancellationException) {
            Log.d(TAG, "WiFi scan cancelled")
            return ScanForWifiNetworksResult.Cancelled
        } catch (e: Exception) {
            Log.e(TAG, "Error during preparation for WiFi scan", e)
            return ScanForWifiNetworksResult.Failure(SMPWifiSetupBTServiceError.WIFI_SCAN_FAILED)
        }
    }

    /**
     * Forces a stop to scanning for WiFi networks.
     */
    override fun forceStopScanForWifiNetworks() {
        // Both slots are emptied in one locked block, and the continuations are cancelled after
        // the lock is released.
        val prepareCont: CancellableContinuation<DeviceInfo>?
        val wifiScanCont: CancellableContinuation<List<SMPWifiSetupService.WifiNetwork>>?
        synchronized(this) {
            prepareCont = prepareContinuation
            prepareContinuation = null
            wifiScanCont = wifiScanContinuation
            wifiScanContinuation = null
        }
        prepareCont?.cancel()
        wifiScanCont?.cancel()
    }

    /**
     * Connects the device to a WiFi network with the given credentials.
     */
    override suspend fun connectToWifi(
        credentials: SMPWifiSetupService.WifiCredentials,
        idToken: String,
    ): ConnectToWifiResult {
        Log.d(TAG, "Connecting to WiFi SSID: ${credentials.network.ssid}")

        return try {
            _connectToWifi(credentials, idToken)
            ConnectToWifiResult.Success
        } catch (e: Exception) {
            // Any failure, including one the script reports through onConnectToWifiNetworkError,
            // is mapped by its message text in toWifiError.
            ConnectToWifiResult.Failure(toWifiError(e))
        }
    }

    private suspend fun _connectToWifi(credentials: SMPWifiSetupService.WifiCredentials, idToken: String) {
        return suspendCancellableCoroutine { continuation ->
            connectToWifiContinuation = continuation
            continuation.invokeOnCancellation {
                clearIfSameContinuation(::connectToWifiContinuation, continuation)
            }

            // org.json escapes the SSID, password and token. Its toString output is a valid
            // JavaScript object literal, so it can be pasted straight into the call below.
            val credentialsJson = JSONObject()

            try {
                credentialsJson.put("index", credentials.network.index)
                credentialsJson.put("ssid", credentials.network.ssid)
                credentialsJson.put("security", credentials.network.security)
                credentialsJson.put("password", credentials.password)
                credentialsJson.put("idToken", idToken)
            } catch (e: JSONException) {
                val cont = takeAndClear(::connectToWifiContinuation)
                cont?.resumeWithException(e)
            }

            // Ask the JavaScript side to connect the device to the WiFi network
            evaluateJavaScript("iotSetup.connectToWifiNetwork($credentialsJson)")
        }
    }

    // --- Internal Scan & Connect Implementation ---
    private suspend fun scanForDevices(): List<ScanResult> {
        // Starts a BLE scan and resumes in one of two ways: with the first device that
        // bluetoothScanResult sees, or with the collected list when the timeout fires.
        return suspendCancellableCoroutine { continuation ->
            scanContinuation = continuation
            synchronized(this) {
                // Results from a previous scan are dropped, so the list only reflects this scan.
                scanResults.clear()
            }

            continuation.invokeOnCancellation {
                synchronized(this) {
                    btManager.stopScan()
                }
                clearIfSameContinuation(::scanContinuation, continuation)
            }

            btManager.startScan()

            // Timeout after 2 minutes if still scanning
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    synchronized(this) {
                        // The identity check means a timer left over from an older scan cannot
                        // resume a newer scan's continuation. If a device was already found, the
                        // slot is empty and the timer does nothing.
                        if (continuation.isActive && scanContinuation == continuation) {
                            continuation.resume(scanResults.toList())
                            scanContinuation = null
                        }
                    }
                },
                scanTimeoutMs,
            )
        }
    }

    /**
     * Suspend function to connect to a BLE device and wait for connection.
     */
    private suspend fun connectToDevice(address: String) {
        // Completes only when a BLECentralManager callback takes connectContinuation. Cancellation
        // disconnects the link that is still being set up.
        suspendCancellableCoroutine<Unit> { continuation ->
            connectContinuation = continuation
            continuation.invokeOnCancellation {
                synchronized(this) {
                    btManager.disconnect()
                }
                clearIfSameContinuation(::connectContinuation, continuation)
            }

            btManager.connect(address)
        }
    }

    // Suspends until the next GATT value change arrives
    suspend fun waitForGattValue(): ByteArray {
        // Resumed with the next value delivered to bluetoothGattValueChanged, or failed by
        // bluetoothGattDisconnected. A second call replaces the stored continuation, so only the
        // latest waiter is resumed.
        return suspendCancellableCoroutine { continuation ->
            gattValueContinuation = continuation
            continuation.invokeOnCancellation {
                clearIfSameContinuation(::gattValueContinuation, continuation)
            }
        }
    }

    /**
     * Writes a value to the connected peripheral
     */
    suspend fun writeValue(value: ByteArray) {
        // Sends the bytes straight to the manager without waiting for any reply. Pair it with
        // waitForGattValue when an answer is expected.
        btManager.writeValue(value)
    }

    /**
     * Disconnects from the currently connected peripheral
     */
    override fun disconnectFromPeripheral() {
        // Scan and connect waiters are cancelled before the disconnect. WiFi-related slots and the
        // GATT waiter are left untouched.
        btManager.stopScan()
        takeAndClear(::scanContinuation)?.cancel()
        takeAndClear(::connectContinuation)?.cancel()
        synchronized(this) {
            btManager.disconnect()
        }
    }

    // ---- BLECentralManager Callbacks ----

    override fun bluetoothScanResult(name: String, address: String, rssi: Int) {
        Log.d(TAG, "Discovered device: Name=$name, Address=$address, RSSI=$rssi")
        var resultsToResume: List<ScanResult> = emptyList()

        // The return inside this inline lock block exits the whole method. When no active scan is
        // waiting, the device is only added to the list.
        val cont = synchronized(this) {
            scanResults.add(ScanResult(name, address, rssi))

            val continuationToResume = scanContinuation?.takeIf { it.isActive } ?: return
            // The first discovery ends the scan. Stopping it and emptying the slot inside the lock
            // means later results and the timeout cannot resume the same continuation again.
            btManager.stopScan()
            scanContinuation = null

            resultsToResume = scanResults.toList()
            continuationToResume
        }
        // Resumed outside the lock so the caller's code does not run while the lock is held.
        cont.resume(resultsToResume)
    }

    override fun bluetoothGattDisconnected() {
        Log.d(TAG, "Bluetooth GATT disconnected")
        // A pending GATT wait and a pending connect are failed here; the scan slot is left as it is.
        takeAndClear(::gattValueContinuation)?.resumeWithException(Exception("Bluetooth disconnected"))
        takeAndClear(::connectContinuation)?.resumeWithException(Exception("Bluetooth disconnected"))
    }

    override fun bluetoothGattConnected() {
        Log.d(TAG, "Bluetooth GATT connected")
        // Completes connectToDevice. Without a waiting connect, the event is only logged.
        takeAndClear(::connectContinuation)?.resume(Unit)
    }

    override fun bluetoothGattValueChanged(value: ByteArray) {
        // Formats the bytes for the log only.
        val bytesAsStr = Arrays.toString(value)
        Log.d(TAG, "GATT value changed: $bytesAsStr")
        // Sends the raw value to the script as a signed byte array. For example, bytes 0x01 and
        // 0xFE become bluetooth.gattvaluechanged([1,-2]).
        evaluateJavaScript("bluetooth.gattvaluechanged(${value.joinToString(",", "[", "]")})")

        // If there is a command awaiting an answer then resume it with the value
        takeAndClear(::gattValueContinuation)?.resume(value)
    }

    override fun requestBluetoothPermissions(permissions: List<String>) {
        Log.d(TAG, "Bluetooth permissions required: $permissions")
        // Only a connect that is waiting is failed. The permission list is logged and not passed
        // on.
        takeAndClear(::connectContinuation)?.resumeWithException(SMPWifiSetupBTServiceError.BT_PERMISSIONS_REQUIRED)
    }

    override fun requestEnableBluetooth() {
        Log.d(TAG, "Bluetooth needs to be enabled")
        takeAndClear(::connectContinuation)?.resumeWithException(SMPWifiSetupBTServiceError.BT_DISABLED)
    }

    /**
     * Reads and empties a slot in one locked step, so each continuation is handed to exactly one
     * resumer. With onlyIfActive true, a cancelled or completed continuation is left in place and
     * null is returned.
     */
    private fun <T> takeAndClear(
        continuationRef: KMutableProperty0<CancellableContinuation<T>?>,
        onlyIfActive: Boolean = false,
    ): CancellableContinuation<T>? = synchronized(this) {
        val continuation = continuationRef.get()?.takeIf { !onlyIfActive || it.isActive }
        continuation?.let {
            continuationRef.set(null)
        }
        continuation
    }

    /**
     * Used by cancellation handlers. The slot is emptied only if it still holds the same
     * continuation, so a handler firing late cannot wipe a newer call's waiter.
     */
    private fun <T> clearIfSameContinuation(
        continuationRef: KMutableProperty0<CancellableContinuation<T>?>,
        expectedContinuation: CancellableContinuation<T>,
    ) {
        synchronized(this) {
            if (continuationRef.get() === expectedContinuation) {
                continuationRef.set(null)
            }
        }
    }

    // Maps a WiFi connection exception to an SMPWifiSetupBTServiceError
    private fun toWifiError(e: Exception): SMPWifiSetupBTServiceError {
        Log.d(TAG, "SMP WiFi connection Error: ${e.message}")

        // An exception without a message is treated as a general connection failure.
        val msg = e.message ?: return SMPWifiSetupBTServiceError.WIFI_CONNECTION_FAILED

        // An exact match is needed here. The prefix checks below keep the full message for the
        // caller.
        if (msg == "WRONG-PASSWORD") {
            return SMPWifiSetupBTServiceError.WIFI_LOGIN_FAILED
        }
        if (msg.startsWith("Invalid password length") ||
            msg.startsWith("Invalid SSID length") ||
            msg.startsWith("Unsupported security type") ||
            msg.startsWith("Invalid credentials")
        ) {
            return SMPWifiSetupBTServiceError.WIFI_VALIDATION_FAILED(msg)
        }

        return SMPWifiSetupBTServiceError.WIFI_CONNECTION_FAILED
    }

    // ---- JS Integration ----
    private fun evaluateJavaScript(script: String) {
        // WebView methods must run on the main thread, so every script call is posted there and
        // runs later. It is fire-and-forget: results come back only through the
        // @JavascriptInterface methods.
        Handler(Looper.getMainLooper()).post { webView.loadUrl("javascript:$script") }
    }

    private suspend fun onWillScanForWifiNetworks(): DeviceInfo {
        return suspendCancellableCoroutine { continuation ->
            prepareContinuation = continuation
            continuation.invokeOnCancellation {
                clearIfSameContinuation(::prepareContinuation, continuation)
            }
            // The script answers through onWillScanWifiNetworksCompleted or
            // onWillScanWifiNetworksError.
            evaluateJavaScript("iotSetup.onWillScanWifiNetworks()")
        }
    }

    private suspend fun _scanForWifiNetworks(): List<SMPWifiSetupService.WifiNetwork> {
        return suspendCancellableCoroutine { continuation ->
            wifiScanContinuation = continuation
            continuation.invokeOnCancellation {
                clearIfSameContinuation(::wifiScanContinuation, continuation)
            }

            // The script answers through onScanForWifiNetworksCompleted or
            // onScanForWifiNetworksError.
            evaluateJavaScript("iotSetup.scanForWifiNetworks()")
        }
    }

    /**
     * Called by the script, on the WebView's bridge thread rather than the main thread, to send
     * bytes to the connected peripheral.
     */
    @JavascriptInterface
    fun bluetooth_writevalue(value: ByteArray) {
        btManager.writeValue(value)
    }

    @JavascriptInterface
    fun debug_log(level: String, message: String) {
        // Unknown levels, including INFO, are logged at info level.
        when (level) {
            "DEBUG" -> Log.d(TAG, message)
            "WARN" -> Log.w(TAG, message)
            "ERROR" -> Log.e(TAG, message)
            else -> Log.i(TAG, message)
        }
    }

    @JavascriptInterface
    fun register_device(body: String, idToken: String) {
        // Fails at once through the page's optional error handler, without calling the repository.
        if (idToken.isBlank()) {
            Log.e(TAG, "Missing idToken")
            evaluateJavaScript("if(window.onRegisterDeviceError) window.onRegisterDeviceError('Missing idToken')")
            return
        }

        // Runs on the IO scope. The SupervisorJob means one failed registration does not cancel
        // the scope.
        coroutineScope.launch {
            try {
                val responseJson = smpDeviceCloudRepository.registerDevice(idToken, body)
                // Base64 with NO_WRAP contains no quotes or line breaks, so the server's JSON can
                // be embedded safely in a single-quoted script string.
                val responseB64 = Base64.encodeToString(
                    responseJson.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP,
                )
                evaluateJavaScript("if(window.onRegisterDeviceCompleted) window.onRegisterDeviceCompleted('$responseB64')")
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not reported to the page as a registration
                // error.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Device registration failed: ${e.message}")
                // Escape the message so it stays inside the JS string literal
                val safeMessage = e.message
                    ?.replace("\\", "\\\\")
                    ?.replace("'", "\\'")
                    ?.replace("\n", "\\n")
                    ?.replace("\r", "\\r")
                    ?: "Unknown error"
                evaluateJavaScript("if(window.onRegisterDeviceError) window.onRegisterDeviceError('$safeMessage')")
            }
        }
    }

    @JavascriptInterface
    fun onWillScanWifiNetworksCompleted(resultJson: String) {
        Log.d(TAG, "Prepare complete: $resultJson")
        try {
            val json = JSONObject(resultJson)
            // A missing name, uuid or macAddress key throws JSONException, and the catch fails the
            // preparation step with it.
            val deviceInfo = DeviceInfo(
                name = json.getString("name"),
                uuid = json.getString("uuid"),
                macAddress = json.getString("macAddress"),
            )
            // onlyIfActive skips a continuation that was already cancelled, for example by
            // forceStopScanForWifiNetworks.
            takeAndClear(::prepareContinuation, onlyIfActive = true)?.resume(deviceInfo)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse device info", e)
            takeAndClear(::prepareContinuation)?.resumeWithException(e)
        }
    }

    @JavascriptInterface
    fun onWillScanWifiNetworksError(error: String) {
        Log.e(TAG, "Prepare error: $error")
        takeAndClear(::prepareContinuation, onlyIfActive = true)
            ?.resumeWithException(Exception(error))
    }

    @JavascriptInterface
    fun onScanForWifiNetworksCompleted(resultJson: String) {
        Log.d(TAG, "Scanning complete: $resultJson")
        try {
            // Each element needs index, ssid, security and rssi, and any missing one fails the
            // whole scan. band and bssid default to empty strings when absent.
            val jsonArray = JSONArray(resultJson)
            val networks = mutableListOf<SMPWifiSetupService.WifiNetwork>()

            for (i in 0 until jsonArray.length()) {
                val networkJson = jsonArray.getJSONObject(i)

                val network = SMPWifiSetupService.WifiNetwork(
                    index = networkJson.getInt("index"),
                    ssid = networkJson.getString("ssid"),
                    security = networkJson.getInt("security"),
                    rssi = networkJson.getInt("rssi"),
                    band = networkJson.optString("band", ""),
                    bssid = networkJson.optString("bssid", ""),
                )
                networks.add(network)
            }

            takeAndClear(::wifiScanContinuation, onlyIfActive = true)?.resume(networks)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to scan WiFi networks", e)
            takeAndClear(::wifiScanContinuation)?.resumeWithException(e)
        }
    }

    @JavascriptInterface
    fun onScanForWifiNetworksError(error: String) {
        Log.e(TAG, "Scanning error: $error")
        takeAndClear(::wifiScanContinuation, onlyIfActive = true)
            ?.resumeWithException(Exception(error))
    }

    @JavascriptInterface
    fun onConnectToWifiNetworkCompleted(result: String) {
        Log.d(TAG, "Connect to WiFi complete: $result")
        // The result text is only logged. The caller just receives Unit.
        takeAndClear(::connectToWifiContinuation, onlyIfActive = true)?.resume(Unit)

        // Disconnect from BLE once the WiFi connection is done
        btManager.disconnect()
    }

    @JavascriptInterface
    fun onConnectToWifiNetworkError(error: String) {
        Log.e(TAG, "Connect to WiFi error: $error")
        takeAndClear(::connectToWifiContinuation, onlyIfActive = true)
            ?.resumeWithException(Exception(error))
    }

    /**
     * One BLE discovery, built in bluetoothScanResult and collected in scanResults.
     */
    data class ScanResult(val name: String, val address: String, val rssi: Int)

    /**
     * Device identity returned by the preparation step, parsed in onWillScanWifiNetworksCompleted.
     */
    data class DeviceInfo(val name: String, val uuid: String, val macAddress: String)

    class BluetoothPermissionException(val permissions: List<String>) :
        SecurityException("Bluetooth permissions required: $permissions")

    class BluetoothDisabledException : IllegalStateException("Bluetooth is disabled")
}
