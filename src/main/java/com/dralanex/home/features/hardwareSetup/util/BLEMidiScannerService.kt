package com.dralanex.home.features.hardwareSetup.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionAction
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.util.AndroidBTMidiConnector

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Scans for BLE MIDI devices and connects them through [AndroidBTMidiConnector].
 *
 * ## Scan filtering
 * The scan runs without a service-UUID filter (`startScan(null, …)`). Instead,
 * [addDiscoveredDevice] gates surfaced devices by their advertised local name
 * ([AndroidBTMidiConnector.isFp40MidiName]).
 *
 * ## Connecting
 * [connect] runs the sequence: explicit pre-bond via [ensureBonded] (API ≤ 32 only), MIDI open via
 * [AndroidBTMidiConnector.connectBTMidiDevice], and on API 33+, when the open succeeded but the
 * device is still not bonded, a disconnect, an explicit bond (waiting for
 * `ACTION_BOND_STATE_CHANGED`, 60 s timeout) and a second open.
 */
internal class BLEMidiScannerService(
    context: Context,
    private val btMidiConnector: AndroidBTMidiConnector,
) {
    enum class ConnectionState {
        NOT_CONNECTED,
        BONDING,
        CONNECTING,
        CONNECTED
    }

    data class Device(
        val address: String,
        val name: String,
        val state: ConnectionState
    )

    /**
     * Keyed by the same address as _devices. connect needs an entry in both maps.
     */
    private val bleDevices = mutableMapOf<String, BluetoothDevice>()

    private val _devices = MutableStateFlow<Map<String, Device>>(emptyMap())
    val devices = _devices.asStateFlow()

    private val _isScanning = MutableStateFlow(false)
    val isScanning = _isScanning.asStateFlow()

    private val _isConnecting = MutableStateFlow(false)
    val isConnecting = _isConnecting.asStateFlow()

    private val appContext = context.applicationContext
    private val bluetoothAdapter =
        context.getSystemService(BluetoothManager::class.java)?.adapter

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Seeds the bonded FP-40 MIDI devices, starts a BLE scan and auto-connects when exactly one
     * bonded FP-40 MIDI device is found.
     */
    fun startScanAndAutoConnectBonded(
        dispatch: (BluetoothMIDIDeviceSelectionAction) -> Unit
    ) {
        val bondedMIDI = btMidiConnector.bondedFp40MidiDevices()
        for (bd in bondedMIDI) seedDevice(bd)

        startScan()

        // Auto-connect happens only with exactly one bonded candidate. With zero or several, the
        // choice is left to the caller. connect stops the scan started just above.
        if (bondedMIDI.size == 1) {
            Log.i(
                TAG,
                "Single bonded device — auto-connecting ${bondedMIDI.first().address}"
            )
            connect(bondedMIDI.first().address, dispatch)
        }
    }

    private val btStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                when (intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR
                )) {
                    // Devices are dropped because their state is stale once the radio is off.
                    // STATE_ON restarts only the scan. Bonded devices are not reseeded here.
                    BluetoothAdapter.STATE_OFF -> {
                        Log.i(TAG, "Bluetooth turned off — clearing devices")
                        stopScan()
                        bleDevices.clear()
                        _devices.value = emptyMap()
                    }
                    BluetoothAdapter.STATE_ON -> {
                        Log.i(TAG, "Bluetooth turned on — restarting scan")
                        startScan()
                    }
                }
            }
        }
    }

    init {
        appContext.registerReceiver(
            btStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Results are handed to the main-dispatcher scope, so bleDevices, a plain
            // non-synchronized map, and _devices are updated from the main thread here.
            scope.launch { addDiscoveredDevice(result) }
        }

        override fun onBatchScanResults(results: List<ScanResult>) {
            scope.launch {
                for (result in results) {
                    addDiscoveredDevice(result)
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            scope.launch {
                Log.d(TAG, "BLE scan failed with error code: $errorCode")
                // The flag is reset because the scanner does not deliver results after a failure.
                _isScanning.value = false
            }
        }
    }

    fun startScan() {
        val scanner = bluetoothAdapter?.bluetoothLeScanner
        if (scanner == null) {
            Log.d(TAG, "BluetoothLeScanner not available")
            return
        }
        // The running scan using this same callback is stopped first, since starting a scan with a
        // callback that is already registered fails.
        stopScan()
        scanner.startScan(
            null, // no service-UUID filter — devices are filtered by name in addDiscoveredDevice
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0L)
                .build(),
            scanCallback,
        )
        _isScanning.value = true
        Log.i(TAG, "BLE scan started")
    }

    fun stopScan() {
        // stopScan can throw IllegalStateException while the adapter is off. The flag is cleared
        // regardless.
        try {
            bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        } catch (e: IllegalStateException) {
            Log.d(TAG, "Failed to stop scan: ${e.message}")
        }
        _isScanning.value = false
    }

    fun close() {
        stopScan()
        try {
            // A second close would throw IllegalArgumentException here, because the receiver is no
            // longer registered.
            appContext.unregisterReceiver(btStateReceiver)
        } catch (e: IllegalArgumentException) {
            Log.d(TAG, "BT state receiver already unregistered: ${e.message}")
        }
        // This cancels any in-flight connect, including a pending ensureBonded, whose cancellation
        // handler unregisters its receiver. Later launches on this scope do not run, so the
        // instance cannot be reused.
        scope.cancel()
    }

    /**
     * Connects to the device identified by [address] and dispatches a connection-succeeded
     * action via [dispatch] once connected. Does nothing if the device is unknown, not in
     * [ConnectionState.NOT_CONNECTED] or another connection is in progress.
     */
    fun connect(
        address: String,
        dispatch: (BluetoothMIDIDeviceSelectionAction) -> Unit
    ) {
        val bt = _devices.value[address] ?: return
        val bleDevice = bleDevices[address] ?: return

        // Only a device in NOT_CONNECTED can be connected, and only one connection runs at a time.
        if (bt.state != ConnectionState.NOT_CONNECTED) return
        if (_isConnecting.value) return

        stopScan()
        // Set synchronously before launching, so a second connect call made before the coroutine
        // runs is rejected at the check above.
        _isConnecting.value = true
        Log.i(TAG, "Connecting to device: ${bt.name} ($address)")

        scope.launch {
            // On API 33+ pairing happens inside the MIDI open, so the explicit pre-bond is
            // skipped; on older versions the device is bonded before the open.
            if (MIDI_OPEN_CREATES_BOND) {
                Log.i(
                    TAG,
                    "Android 13+: skipping explicit pre-bond — pairing happens inside the MIDI open"
                )
            } else {
                setDeviceState(address, ConnectionState.BONDING)
                val bonded = ensureBonded(bleDevice)
                if (!bonded) {
                    Log.d(TAG, "Bonding failed/cancelled for $address")
                    resetAfterFailure(address)
                    return@launch
                }
            }

            // On API 33+ the open may include pairing, so it gets the bond timeout on top of
            // the connect timeout.
            val connectTimeoutMs = if (MIDI_OPEN_CREATES_BOND) {
                // 60 000 + 20 000 = 80 000 ms, because the open may block on the pairing dialog.
                BT_BOND_TIMEOUT_MS + BT_CONNECT_TIMEOUT_MS
            } else {
                BT_CONNECT_TIMEOUT_MS
            }
            setDeviceState(address, ConnectionState.CONNECTING)
            var result = btMidiConnector.connectBTMidiDevice(bleDevice, connectTimeoutMs)

            // On API 33+ a successful open can leave the device unbonded; bond it explicitly
            // here, then reopen.
            if (MIDI_OPEN_CREATES_BOND &&
                result is SMPDeviceStatusService.BTConnectResult.Success &&
                bleDevice.bondState != BluetoothDevice.BOND_BONDED
            ) {
                Log.i(TAG, "Open succeeded without a bond for $address — bonding explicitly")
                setDeviceState(address, ConnectionState.BONDING)
                // The first ensureBonded waits for the running pairing. If that pairing succeeded,
                // the second ensureBonded call returns true at once without a new dialog. If it
                // failed, the second call requests a fresh bond.
                if (bleDevice.bondState == BluetoothDevice.BOND_BONDING) {
                    // A pairing is already in flight; let it finish first.
                    ensureBonded(bleDevice)
                }
                // Tear the MIDI-only open down, bond explicitly, then reopen.
                btMidiConnector.disconnectBluetooth()
                if (!ensureBonded(bleDevice)) {
                    // A failed bond after a successful first open is reported as ConnectionFailed,
                    // and the device goes through resetAfterFailure.
                    result = SMPDeviceStatusService.BTConnectResult.Failure(
                        SMPDeviceStatusService.BTConnectError.ConnectionFailed
                    )
                } else {
                    setDeviceState(address, ConnectionState.CONNECTING)
                    result = btMidiConnector.connectBTMidiDevice(
                        bleDevice,
                        BT_CONNECT_TIMEOUT_MS
                    )
                }
            }

            when (val r = result) {
                is SMPDeviceStatusService.BTConnectResult.Success -> {
                    Log.i(TAG, "SMP BT connected (${r.midiDeviceId})")
                    // On success the scan is left stopped. Only the failure path restarts it.
                    _isConnecting.value = false
                    setDeviceState(address, ConnectionState.CONNECTED)
                    dispatch(
                        BluetoothMIDIDeviceSelectionAction.ConnectionSucceeded(
                            r.midiDeviceId
                        )
                    )
                }
                is SMPDeviceStatusService.BTConnectResult.Failure -> {
                    Log.d(TAG, "SMP BT connect failed: ${r.error}")
                    resetAfterFailure(address)
                }
            }
        }
    }

    private fun setDeviceState(address: String, state: ConnectionState) {
        _devices.update { devices ->
            val dev = devices[address]
            if (dev != null) {
                // An unknown address leaves the map unchanged. This way a state update that
                // arrives after the map was cleared does not reinsert the device.
                devices + (address to dev.copy(state = state))
            } else {
                devices
            }
        }
    }

    private fun resetAfterFailure(address: String) {
        _isConnecting.value = false
        setDeviceState(address, ConnectionState.NOT_CONNECTED)
        startScan()
    }

    /**
     * Bonds [device] if needed and suspends until `ACTION_BOND_STATE_CHANGED` reports
     * `BOND_BONDED` (true) or `BOND_NONE` after bonding had started (false). Returns false
     * if the bond request is refused or [BT_BOND_TIMEOUT_MS] passes. If already bonded,
     * returns true immediately without triggering a new pairing dialog.
     */
    private suspend fun ensureBonded(device: BluetoothDevice): Boolean {
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            Log.i(TAG, "Already bonded — no pairing dialog needed")
            return true
        }

        return withTimeoutOrNull(BT_BOND_TIMEOUT_MS) {
            suspendCancellableCoroutine { cont ->
                var sawBonding = device.bondState == BluetoothDevice.BOND_BONDING
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (intent == null || intent.action != "android.bluetooth.device.action.BOND_STATE_CHANGED") return
                        
                        val bonded = intent.getParcelableExtra<BluetoothDevice>(
                            "android.bluetooth.device.extra.DEVICE"
                        )
                        if (bonded?.address != device.address) return

                        when (
                            intent.getIntExtra(
                                "android.bluetooth.device.extra.BOND_STATE",
                                BluetoothDevice.ERROR
                            )
                        ) {
                            BluetoothDevice.BOND_BONDING -> {
                                sawBonding = true
                            }
                            BluetoothDevice.BOND_BONDED -> {
                                runCatching { appContext.unregisterReceiver(this) }
                                // The isActive checks make sure the continuation is resumed at
                                // most once, whichever of bonded, none, refusal or timeout comes
                                // first.
                                if (cont.isActive) cont.resume(true)
                            }
                            BluetoothDevice.BOND_NONE -> {
                                if (sawBonding) {
                                    runCatching { appContext.unregisterReceiver(this) }
                                    if (cont.isActive) cont.resume(false)
                                }
                            }
                        }
                    }
                }
                // The receiver is registered before the bond is requested, so a state change that
                // arrives quickly after createBondLe is not missed.
                appContext.registerReceiver(
                    receiver,
                    IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED")
                )
                // withTimeoutOrNull cancels this continuation after BT_BOND_TIMEOUT_MS, and this
                // handler then removes the receiver. runCatching absorbs the
                // IllegalArgumentException if a branch below already unregistered it.
                cont.invokeOnCancellation {
                    runCatching { appContext.unregisterReceiver(receiver) }
                }

                // If a pairing is already in flight, no new bond is requested; this only waits for
                // its outcome.
                if (device.bondState != BluetoothDevice.BOND_BONDING) {
                    Log.i(TAG, "Requesting bond for ${device.address}")
                    val started = createBondLe(device)
                    if (!started) {
                        Log.d(TAG, "createBond() refused to start for ${device.address}")
                        runCatching { appContext.unregisterReceiver(receiver) }
                        if (cont.isActive) cont.resume(false)
                    }
                }
            }
        }.also {
            if (it == null) {
                Log.d(TAG, "Bonding timed out for ${device.address}")
            }
        } == true
    }

    /**
     * Starts a bond, preferring the LE transport variant `BluetoothDevice.createBond(int)`
     * (called via reflection) with `TRANSPORT_LE`, and falling back to the default-transport
     * `createBond()` if the transport-qualified call throws.
     */
    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    private fun createBondLe(device: BluetoothDevice): Boolean {
        // Any failure, such as a missing method, an invocation error or a bad cast, falls back to
        // createBond().
        return runCatching {
            val method = BluetoothDevice::class.java
                .getMethod("createBond", Int::class.javaPrimitiveType)
            method.invoke(device, BluetoothDevice.TRANSPORT_LE) as Boolean
        }.onFailure { e ->
            Log.i(
                TAG,
                "createBond(TRANSPORT_LE) unavailable (${e.message}) — using createBond()"
            )
        }.getOrElse { device.createBond() }
    }

    /**
     * Keeps a discovered FP-40 MIDI device in [devices] (keyed by MAC address). Devices whose
     * advertised name is not an FP-40 MIDI name are ignored; an address already present is
     * not added again.
     */
    private fun addDiscoveredDevice(result: ScanResult) {
        val device = result.device
        // The name from the scan record is preferred. The device's cached name is used only when
        // the advertisement carries none.
        val name = result.scanRecord?.deviceName ?: device.name
        if (!btMidiConnector.isFp40MidiName(name)) {
            return
        }

        seedDevice(device, name)
    }

    private fun seedDevice(
        bd: BluetoothDevice,
        name: String? = bd.name,
    ) {
        // A device with no name is not added, so connect returns early for its address.
        if (name != null) {
            val key = bd.address
            bleDevices[key] = bd
            _devices.update { devices ->
                if (devices.containsKey(key)) {
                    devices
                } else {
                    devices + (key to Device(key, name, ConnectionState.NOT_CONNECTED))
                }
            }
        }
    }

    companion object {
        private const val TAG = "BLEMidiScannerService"

        // How long to wait for the user to accept the Android pairing dialog
        private const val BT_BOND_TIMEOUT_MS = 60_000L

        // How long to wait for the MIDI connection to open
        private const val BT_CONNECT_TIMEOUT_MS = 20_000L

        // True on API 33+, where pairing happens inside the MIDI open instead of an explicit
        // pre-bond.
        private val MIDI_OPEN_CREATES_BOND: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
