/*
 * Finds a piano among the MIDI service's devices or over BLE, keeps one attached MIDI device with
 * its two ports at a time, and serves it as MIDI input, output and engine, with LED and button
 * control on top. Scans, probes, BLE connects and auto-connect all go through attach and detach,
 * which share the device and port fields, and probeLock keeps a scan and each auto-connect from
 * probing at once. Incoming bytes pass through receiver: channel messages go to midiEventStream,
 * and whole SysEx messages go to onSysex, which settles the pending identity or control deferred.
 * Every stage change goes through setStage.
 */
package com.dralanex.solsania.service.devicestatusservice

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiInputPort
import android.media.midi.MidiManager
import android.media.midi.MidiOutputPort
import android.media.midi.MidiReceiver
import android.os.Handler
import android.os.Looper
import com.dralanex.mirga.wrapper.model.MIRMIDIEvent
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.midi.MIDIDevice
import com.dralanex.solsania.view.midi.MIDIEngine
import com.dralanex.solsania.view.midi.MIDIInput
import com.dralanex.solsania.view.midi.MIDIOutput
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The SMP piano engine: finds the piano over USB cable or BLE-MIDI, keeps one MIDI connection to it, and serves
 * it to the trainer as MIDI input, output and engine, plus the piano's LED and Piano Sphere Button control.
 *
 * The piano is probed with the standard MIDI Identity Request (Universal Non-Real-Time, F0 7E 7F 06 01 F7); its
 * Identity Reply gives the product info. LED and button control travel as SysEx under [SYSEX_ID]
 * (see [CMD_SET_LED] and the other command bytes).
 */
@SuppressLint("MissingPermission")
internal class SMPDeviceStatusServiceProviderInternal(
    private val context: Context,
) : SMPDeviceStatusServiceInternal, MIDIInput, MIDIEngine, MIDIOutput {

    /**
     * Null when the platform has no MIDI service. Scans and connects then return a failure,
     * enableAutoConnect does nothing, and unregistering is skipped.
     */
    private val midiManager: MidiManager? = context.getSystemService(Context.MIDI_SERVICE) as? MidiManager
    /**
     * Callbacks from the MIDI service's open and device callbacks are delivered on this
     * main-looper handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The SupervisorJob means a failing child does not cancel the scope or its other jobs, so
     * later scans and auto-connect launches still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Fed with stage changes, incoming MIDI and control timeouts. The lambda gives it wall-clock
     * milliseconds.
     */
    private val unresponsiveMonitor = SmpPianoUnresponsiveMonitor { System.currentTimeMillis() }

    /** The connected cable (USB) device, cleared when it is removed. */
    @Volatile var cableDeviceInfo: MidiDeviceInfo? = null
    /** The connected BLE-MIDI device, cleared when it is removed. */
    @Volatile var btDeviceInfo: MidiDeviceInfo? = null

    /**
     * toPiano is the port the app writes to and fromPiano the port it reads from. attach sets all
     * three fields together, and detach closes and clears them together.
     */
    private var device: MidiDevice? = null
    private var toPiano: MidiInputPort? = null
    private var fromPiano: MidiOutputPort? = null
    /**
     * Registered by connected for the device just connected, and unregistered by stopDeviceWatch
     * before any new one is registered.
     */
    private var deviceWatch: DeviceWatchCallback? = null
    /**
     * Non-null while auto-connect is registered. enableAutoConnect uses it to register only once,
     * and tearDown unregisters it and clears it.
     */
    private var autoConnectCallback: MidiManager.DeviceCallback? = null
    /**
     * When false, tearDown leaves the link open instead of calling disconnect.
     */
    private var ownsConnection = true
    /**
     * Gates only the emission of channel messages in receiver. SysEx replies are still parsed
     * while input is stopped.
     */
    private var inputEnabled = true
    /**
     * Follows the last state passed to setButtonControlState. setLed refuses while it is false,
     * and disconnect reports Released only when it is true.
     */
    private var buttonControlAcquired = false

    /** Held by a scan and by each auto-connect, one at a time: each attach closes the device attached before. */
    private val probeLock = Mutex()
    /**
     * Both job handles are kept so the forceStop methods and the scan methods themselves can
     * cancel them.
     */
    private var scanJob: Job? = null
    private var btScanJob: Job? = null
    /**
     * Set by scanAndConnectToBTDevice and never reset. The first resumeBTScanAndConnect completes
     * it, and later calls find it completed and return false.
     */
    @Volatile private var pendingBTConnect: CompletableDeferred<SMPDeviceStatusBTConnectResult>? = null
    /**
     * Set only while probeDevice waits. onSysex completes it with the Identity Reply bytes.
     */
    @Volatile private var pendingIdentity: CompletableDeferred<ByteArray>? = null
    /**
     * Set only while requestButtonControl waits. onSysex completes it with whether control was
     * granted.
     */
    @Volatile private var pendingControl: CompletableDeferred<Boolean>? = null
    /**
     * A non-empty buffer means the receiver is inside a SysEx message and keeps collecting bytes
     * until F7.
     */
    private val sysexBuffer = java.io.ByteArrayOutputStream()

    private val stage = MutableStateFlow(SMPDeviceStatusConnectionStage.DISCONNECTED)
    /**
     * receiver calls tryEmit from the MIDI callback and never suspends. With subscribers and all
     * 64 extra slots full, an event is dropped rather than blocking.
     */
    private val midiEvents = MutableSharedFlow<MIRMIDIEvent>(extraBufferCapacity = 64)
    /**
     * Holds at most one entry, the connected device. connected sets it and disconnect empties it.
     */
    private val devices = MutableStateFlow<List<MIDIDevice>>(emptyList())

    override val connectionStageFlow: Flow<SMPDeviceStatusConnectionStage> = stage.asStateFlow()
    override var onConnectionStageChanged: ((SMPDeviceStatusConnectionStage) -> Unit)? = null
    override var onButtonControlStateChanged: ((SMPDeviceStatusButtonControlState) -> Unit)? = null
    override var onButtonAction: ((SMPDeviceStatusButtonAction) -> Unit)? = null

    override val midiEventStream: Flow<MIRMIDIEvent> = midiEvents.asSharedFlow()
    override val midiDeviceChangeStream: Flow<List<MIDIDevice>> = devices.asStateFlow()
    /**
     * Computed on each read from the current device list.
     */
    override val displayNames: List<String>
        get() = devices.value.map { it.displayName }

    /** With false, the trainer uses a connection its host made: tearDown leaves it open. */
    fun setOwnsConnection(owns: Boolean) {
        ownsConnection = owns
    }

    /**
     * The single path for stage changes: first the state flow, then the monitor (told whether the
     * link is now CONNECTED), then the callback.
     */
    private fun setStage(newStage: SMPDeviceStatusConnectionStage) {
        stage.value = newStage
        unresponsiveMonitor.onStageChanged(newStage == SMPDeviceStatusConnectionStage.CONNECTED)
        onConnectionStageChanged?.invoke(newStage)
    }

    private fun setButtonControlState(state: SMPDeviceStatusButtonControlState) {
        buttonControlAcquired = state == SMPDeviceStatusButtonControlState.Acquired
        onButtonControlStateChanged?.invoke(state)
    }

    // ---- scanning and connecting ----

    override suspend fun scanAndConnect(timeoutMillis: Long): SMPDeviceStatusScanAndConnectResult {
        // Without a MIDI service this returns NoDeviceFound and leaves the stage untouched.
        val manager = midiManager ?: return SMPDeviceStatusScanAndConnectResult.Failure(SMPDeviceStatusConnectionError.NoDeviceFound)
        setStage(SMPDeviceStatusConnectionStage.SCANNING)
        // Completed by whichever happens first: a successful probe, the end of the candidate list,
        // or the job's cancellation or failure.
        val connectionResult = CompletableDeferred<SMPDeviceStatusScanAndConnectResult>()
        scanJob = scope.launch {
            // Newest devices first: a piano plugged in last is tried first.
            @Suppress("DEPRECATION")
            val candidates = manager.devices.filter { hasDeviceName(it) }.sortedWith(DeviceIdDescendingComparator<Unit>())
            // The lock is held over the whole loop, so an auto-connect that arrives meanwhile
            // waits until the scan finishes.
            probeLock.withLock {
                for (candidate in candidates) {
                    // Stops at the first success, so later candidates are never opened.
                    if (connectionResult.isCompleted) break
                    // Each silent candidate costs up to PROBE_TIMEOUT_MILLIS. For example, three
                    // devices that never answer take about 6000 ms.
                    val probeResult = probeDevice(candidate, PROBE_TIMEOUT_MILLIS, shouldAutoConnectUSB = true)
                    if (probeResult is SMPDeviceStatusScanAndConnectResult.Success) connectionResult.complete(probeResult)
                }
            }
            // After a success this complete is a no-op. Otherwise, including when there are no
            // candidates at all, the result is NoDeviceFound.
            connectionResult.complete(SMPDeviceStatusScanAndConnectResult.Failure(SMPDeviceStatusConnectionError.NoDeviceFound))
        }
        // A null cause means the job ended normally and already completed the result. Only a
        // cancelled or failed job turns it into Cancelled.
        scanJob?.invokeOnCompletion { if (it != null) connectionResult.complete(SMPDeviceStatusScanAndConnectResult.Cancelled) }
        // If timeoutMillis passes first, the result is Timeout while the job may still be probing.
        // The cancel below stops it, and probeDevice's catch then closes the device it had open.
        val result = withTimeoutOrNull(timeoutMillis) { connectionResult.await() }
            ?: SMPDeviceStatusScanAndConnectResult.Failure(SMPDeviceStatusConnectionError.Timeout)
        scanJob?.cancel()
        // A success keeps the CONNECTED stage that connected set. Any other result returns the
        // stage to DISCONNECTED.
        if (result !is SMPDeviceStatusScanAndConnectResult.Success) setStage(SMPDeviceStatusConnectionStage.DISCONNECTED)
        return result
    }

    /**
     * Opens [midiDeviceInfo] and asks it for its identity. A device that answers within [timeoutMillis] is the
     * piano: it stays connected when [shouldAutoConnectUSB] is set, else it is closed again.
     */
    suspend fun probeDevice(
        midiDeviceInfo: MidiDeviceInfo,
        timeoutMillis: Long,
        shouldAutoConnectUSB: Boolean = false,
    ): SMPDeviceStatusScanAndConnectResult {
        // Null when there is no MIDI service or the service hands back no device.
        val opened = openMidiDevice(midiDeviceInfo)
            ?: return SMPDeviceStatusScanAndConnectResult.Failure(SMPDeviceStatusConnectionError.NoDeviceFound)
        // attach closes the new device itself when its ports don't open, so nothing stays open on
        // this path.
        if (!attach(opened)) {
            return SMPDeviceStatusScanAndConnectResult.Failure(SMPDeviceStatusConnectionError.HandshakeFailed)
        }
        // Published before the request is sent, so a reply that arrives at once finds a deferred
        // to complete.
        val identity = CompletableDeferred<ByteArray>()
        pendingIdentity = identity
        // send writes through toPiano, the port that attach has just set.
        send(IDENTITY_REQUEST.toList())
        val reply = try {
            withTimeoutOrNull(timeoutMillis) { identity.await() }
        } catch (e: CancellationException) {
            // A scan that times out or is stopped ends the wait: the device is closed all the same.
            detach()
            // The device is closed first and the exception is rethrown, so the caller's
            // cancellation still ends its wait.
            throw e
        }
        pendingIdentity = null
        // No reply within timeoutMillis means the device is closed and the result is Timeout.
        if (reply == null) {
            detach()
            return SMPDeviceStatusScanAndConnectResult.Failure(SMPDeviceStatusConnectionError.Timeout)
        }
        // Empty when the device has no properties or no name.
        val name = midiDeviceInfo.properties?.getString(MidiDeviceInfo.PROPERTY_NAME).orEmpty()
        val productInfo = productInfoFromIdentityReply(reply, name)
        // This is a probe only. The device answered but is closed again, and the stage is left as
        // it was.
        if (!shouldAutoConnectUSB) {
            detach()
            return SMPDeviceStatusScanAndConnectResult.Success(productInfo)
        }
        // Recorded as the cable device. connected publishes it, starts watching it and sets
        // CONNECTED.
        connected(midiDeviceInfo, ConnectionType.CABLE)
        return SMPDeviceStatusScanAndConnectResult.Success(productInfo)
    }

    override suspend fun scanForBTMidiDevices(timeoutMillis: Long): List<SMPDeviceStatusBTMidiDeviceInfo> {
        // With no adapter or no LE scanner this returns an empty list.
        val scanner = bluetoothAdapter()?.bluetoothLeScanner ?: return emptyList()
        // Keyed by address, so a piano seen twice is kept once, in the order it was first found,
        // with the latest name.
        val found = linkedMapOf<String, SMPDeviceStatusBTMidiDeviceInfo>()
        // The timeout only ends the loop. Pianos found so far are still returned.
        withTimeoutOrNull(timeoutMillis) {
            // Each match ends one scan; scanning again collects the other pianos in range.
            while (true) {
                // A null result from scanForBTTargetDevice ends the loop before the timeout.
                val device = scanForBTTargetDevice(scanner, emptyList(), scanSettings()) ?: break
                // A device that reports no name is listed under its address.
                found[device.address] = SMPDeviceStatusBTMidiDeviceInfo(device.name ?: device.address, device.address)
                delay(BT_RESCAN_PAUSE_MILLIS)
            }
        }
        return found.values.toList()
    }

    override suspend fun scanAndConnectToBTDevice(timeoutMillis: Long): SMPDeviceStatusBTConnectResult {
        val deferred = CompletableDeferred<SMPDeviceStatusBTConnectResult>()
        pendingBTConnect = deferred
        setStage(SMPDeviceStatusConnectionStage.SCANNING)
        // The job races a timer against the scan and connect. Whichever calls
        // resumeBTScanAndConnect first decides the result, and the later call has no effect.
        btScanJob = scope.launch {
            launch {
                delay(timeoutMillis)
                resumeBTScanAndConnect(SMPDeviceStatusBTConnectResult.Failure(SMPDeviceStatusBTConnectError.Timeout))
            }
            val scanner = bluetoothAdapter()?.bluetoothLeScanner
            // With no adapter or scanner the device is null, and the result is NotFound.
            val device = scanner?.let { scanForBTTargetDevice(it, emptyList(), scanSettings()) }
            if (device == null) {
                resumeBTScanAndConnect(SMPDeviceStatusBTConnectResult.Failure(SMPDeviceStatusBTConnectError.NotFound))
            } else {
                // The connect may take up to timeoutMillis on its own, so the timer started at the
                // same moment can settle Timeout first.
                resumeBTScanAndConnect(connectBTMidiDevice(device, timeoutMillis))
            }
        }
        // There is no timeout here. The timer child is what bounds the wait.
        val result = deferred.await()
        // Cancelling the job also cancels the timer and any scan or connect still running.
        btScanJob?.cancel()
        // As in scanAndConnect, a failure returns the stage to DISCONNECTED. A success keeps
        // CONNECTED.
        if (result !is SMPDeviceStatusBTConnectResult.Success) setStage(SMPDeviceStatusConnectionStage.DISCONNECTED)
        return result
    }

    /** Settles a pending [scanAndConnectToBTDevice]; true when this call settled it. */
    fun resumeBTScanAndConnect(result: SMPDeviceStatusBTConnectResult): Boolean =
        pendingBTConnect?.complete(result) ?: false

    override suspend fun connectBTMidiDevice(identifier: String, timeoutMillis: Long): SMPDeviceStatusBTConnectResult {
        val device = try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address. That case,
            // like a missing adapter, becomes NotFound.
            bluetoothAdapter()?.getRemoteDevice(identifier)
        } catch (_: IllegalArgumentException) {
            null
        } ?: return SMPDeviceStatusBTConnectResult.Failure(SMPDeviceStatusBTConnectError.NotFound)
        return connectBTMidiDevice(device, timeoutMillis)
    }

    override suspend fun connectBTMidiDevice(bleDevice: BluetoothDevice, timeoutMillis: Long): SMPDeviceStatusBTConnectResult {
        // Without a MIDI service this returns ConnectionFailed before the stage moves to
        // CONNECTING.
        val manager = midiManager ?: return SMPDeviceStatusBTConnectResult.Failure(SMPDeviceStatusBTConnectError.ConnectionFailed)
        setStage(SMPDeviceStatusConnectionStage.CONNECTING)
        // Tells the two null cases apart. If the callback ran but delivered no device, the result
        // is ConnectionFailed; if it never ran in time, the result is Timeout.
        var answered = false
        // When the timeout cancels the wait and the service answers later, the cancellation
        // handler closes the late device, so it is not left open.
        val opened = withTimeoutOrNull(timeoutMillis) {
            suspendCancellableCoroutine<MidiDevice?> { cont ->
                manager.openBluetoothDevice(bleDevice, { answered = true; cont.resume(it) { _, late, _ -> runCatching { late?.close() } } }, handler)
            }
        }
        if (opened == null) {
            setStage(SMPDeviceStatusConnectionStage.DISCONNECTED)
            val error = if (answered) SMPDeviceStatusBTConnectError.ConnectionFailed else SMPDeviceStatusBTConnectError.Timeout
            return SMPDeviceStatusBTConnectResult.Failure(error)
        }
        return finishBTConnect(opened)
    }

    /** Connects a BLE-MIDI device the MIDI service already lists. */
    suspend fun connectBTDeviceInfo(device: MidiDeviceInfo): SMPDeviceStatusBTConnectResult {
        val opened = openMidiDevice(device)
            ?: return SMPDeviceStatusBTConnectResult.Failure(SMPDeviceStatusBTConnectError.ConnectionFailed)
        return finishBTConnect(opened)
    }

    /**
     * When the ports don't open, the result is MidiEndpointNotFound. On success the MIDI device id
     * is returned as text, for example id 3 gives "3".
     */
    private fun finishBTConnect(opened: MidiDevice): SMPDeviceStatusBTConnectResult {
        if (!attach(opened)) {
            setStage(SMPDeviceStatusConnectionStage.DISCONNECTED)
            return SMPDeviceStatusBTConnectResult.Failure(SMPDeviceStatusBTConnectError.MidiEndpointNotFound)
        }
        connected(opened.info, ConnectionType.BLUETOOTH)
        return SMPDeviceStatusBTConnectResult.Success(opened.info.id.toString())
    }

    override fun forceStopScanAndConnect() {
        // Cancelling the job makes scanAndConnect return Cancelled through invokeOnCompletion,
        // unless its result was already completed.
        scanJob?.cancel()
    }

    override fun forceStopScanAndConnectToBTDevice() {
        // The pending result is settled first, so a waiting scanAndConnectToBTDevice returns
        // NotFound. Once settled, this call has no effect.
        resumeBTScanAndConnect(SMPDeviceStatusBTConnectResult.Failure(SMPDeviceStatusBTConnectError.NotFound))
        btScanJob?.cancel()
    }

    /** Connects any piano the MIDI service reports from now on (cable devices are probed, FP-40s joined). */
    override fun enableAutoConnect() {
        val manager = midiManager ?: return
        // Returns early when a callback is already registered, so repeated setUp calls do not
        // register a second one.
        if (autoConnectCallback != null) return
        val callback = object : MidiManager.DeviceCallback() {
            override fun onDeviceAdded(device: MidiDeviceInfo) {
                // A first check in the callback, so no work is launched while already connected.
                if (stage.value == SMPDeviceStatusConnectionStage.CONNECTED) return
                val name = device.properties?.getString(MidiDeviceInfo.PROPERTY_NAME)
                // Launched on the IO scope, so the main-thread callback returns at once while the
                // probe waits for the lock.
                scope.launch {
                    probeLock.withLock {
                        // Asked again in turn: a piano that the scan or probe before connected stays connected.
                        if (stage.value == SMPDeviceStatusConnectionStage.CONNECTED) return@withLock
                        // A BLE device whose name matches FP40_NAME is joined without an identity
                        // probe. A USB device is probed and kept if it answers. Devices of any
                        // other type are ignored.
                        if (device.type == MidiDeviceInfo.TYPE_BLUETOOTH && isFp40MidiName(name)) {
                            connectBTDeviceInfo(device)
                        } else if (device.type == MidiDeviceInfo.TYPE_USB) {
                            probeDevice(device, PROBE_TIMEOUT_MILLIS, shouldAutoConnectUSB = true)
                        }
                    }
                }
            }
        }
        autoConnectCallback = callback
        @Suppress("DEPRECATION")
        manager.registerDeviceCallback(callback, handler)
    }

    /**
     * Stops watching, closes the ports and the device, forgets both infos and the device list,
     * reports Released only if control was held, and ends at DISCONNECTED.
     */
    override fun disconnect() {
        stopDeviceWatch()
        detach()
        cableDeviceInfo = null
        btDeviceInfo = null
        devices.value = emptyList()
        if (buttonControlAcquired) setButtonControlState(SMPDeviceStatusButtonControlState.Released)
        setStage(SMPDeviceStatusConnectionStage.DISCONNECTED)
    }

    override fun disconnectBluetooth() {
        // Acts only when a BLE device is recorded, and then clears both links. A cable-only link
        // is left alone.
        if (btDeviceInfo != null) disconnect()
    }

    // ---- LED and button control ----

    override fun setLed(pattern: SMPDeviceStatusLedPattern): SMPDeviceStatusSetLedResult = when {
        // The checks run in order. For example, a connected piano without granted control gets
        // ControlNotAcquired and nothing is sent.
        toPiano == null -> SMPDeviceStatusSetLedResult.Failure(SMPDeviceStatusLedError.NotConnected)
        !buttonControlAcquired -> SMPDeviceStatusSetLedResult.Failure(SMPDeviceStatusLedError.ControlNotAcquired)
        sendSysex(CMD_SET_LED, pattern.byteValue) -> SMPDeviceStatusSetLedResult.Success
        else -> SMPDeviceStatusSetLedResult.Failure(SMPDeviceStatusLedError.SendFailed)
    }

    override suspend fun requestButtonControl(timeoutMillis: Long): SMPDeviceStatusRequestButtonControlResult {
        if (toPiano == null) return SMPDeviceStatusRequestButtonControlResult.Failure(SMPDeviceStatusControlError.NotConnected)
        // Published before the request is sent, so an early reply completes it.
        val answer = CompletableDeferred<Boolean>()
        pendingControl = answer
        setButtonControlState(SMPDeviceStatusButtonControlState.Requesting)
        // A failed send clears the pending deferred and reports Released before any waiting.
        if (!sendSysex(CMD_REQUEST_CONTROL, 0)) {
            pendingControl = null
            setButtonControlState(SMPDeviceStatusButtonControlState.Released)
            return SMPDeviceStatusRequestButtonControlResult.Failure(SMPDeviceStatusControlError.SendFailed)
        }
        // The result is true or false from the piano's REPLY_CONTROL, or null when nothing arrives
        // within timeoutMillis.
        val granted = withTimeoutOrNull(timeoutMillis) { answer.await() }
        pendingControl = null
        return when (granted) {
            true -> SMPDeviceStatusRequestButtonControlResult.Success.also {
                setButtonControlState(SMPDeviceStatusButtonControlState.Acquired)
            }
            false -> SMPDeviceStatusRequestButtonControlResult.Failure(SMPDeviceStatusControlError.Denied).also {
                setButtonControlState(SMPDeviceStatusButtonControlState.Denied)
            }
            null -> {
                // A connected piano that does not answer is reported once per link.
                unresponsiveMonitor.onControlTimeout()?.let { link ->
                    unresponsiveMonitor.confirm(link)?.let { snapshot ->
                        SLog.e(TAG, SmpPianoUnresponsiveException("no button control answer: $snapshot"))
                    }
                }
                // A timeout reports Released and returns Timeout.
                setButtonControlState(SMPDeviceStatusButtonControlState.Released)
                SMPDeviceStatusRequestButtonControlResult.Failure(SMPDeviceStatusControlError.Timeout)
            }
        }
    }

    override fun releaseButtonControl(): SMPDeviceStatusReleaseButtonControlResult {
        if (toPiano == null) return SMPDeviceStatusReleaseButtonControlResult.Failure(SMPDeviceStatusControlError.NotConnected)
        // The state changes to Released only after the send succeeds. A failed send leaves the
        // state as it was.
        if (!sendSysex(CMD_RELEASE_CONTROL, 0)) {
            return SMPDeviceStatusReleaseButtonControlResult.Failure(SMPDeviceStatusControlError.SendFailed)
        }
        setButtonControlState(SMPDeviceStatusButtonControlState.Released)
        return SMPDeviceStatusReleaseButtonControlResult.Success
    }

    /**
     * A match anywhere in the name counts, with case ignored and with or without the hyphen. A
     * null name never matches.
     */
    override fun isFp40MidiName(name: String?): Boolean = name != null && FP40_NAME.containsMatchIn(name)

    /**
     * A missing adapter gives an empty list. So does a SecurityException, which is thrown when the
     * Bluetooth permission is not granted.
     */
    override fun bondedFp40MidiDevices(): List<BluetoothDevice> = try {
        bluetoothAdapter()?.bondedDevices.orEmpty().filter { isFp40MidiName(it.name) }
    } catch (_: SecurityException) {
        emptyList()
    }

    // ---- MIDIEngine / MIDIOutput ----

    override fun setUp() {
        enableAutoConnect()
    }

    /**
     * The auto-connect callback is always removed, but the link is closed only when this object
     * owns it.
     */
    override fun tearDown() {
        autoConnectCallback?.let {
            @Suppress("DEPRECATION")
            midiManager?.unregisterDeviceCallback(it)
        }
        autoConnectCallback = null
        if (ownsConnection) disconnect()
    }

    override fun startInput() {
        // Toggles only the emission of channel messages. The port stays connected either way.
        inputEnabled = true
    }

    override fun stopInput() {
        inputEnabled = false
    }

    /**
     * Output needs no set-up, because send writes straight to toPiano.
     */
    override fun startOutput() {}

    override fun stopOutput() {}

    override fun send(sysex: List<Byte>) {
        // Bytes are dropped when no device is attached. A failed write is logged, not thrown.
        val port = toPiano ?: return
        try {
            port.send(sysex.toByteArray(), 0, sysex.size)
        } catch (e: java.io.IOException) {
            SLog.e(TAG, "send failed", e)
        }
    }

    fun stopDeviceWatch() {
        deviceWatch?.let {
            @Suppress("DEPRECATION")
            midiManager?.unregisterDeviceCallback(it)
        }
        deviceWatch = null
    }

    // ---- internals ----

    private suspend fun openMidiDevice(info: MidiDeviceInfo): MidiDevice? {
        val manager = midiManager ?: return null
        // The open callback can deliver null when the open fails. A device that arrives after
        // cancellation is closed by the handler.
        return suspendCancellableCoroutine { cont -> manager.openDevice(info, { cont.resume(it) { _, late, _ -> runCatching { late?.close() } } }, handler) }
    }

    /** Opens both ports of [opened] and starts reading from the piano. */
    private fun attach(opened: MidiDevice): Boolean {
        // When no port pair comes back, only the new device is closed, and the current link is
        // left untouched.
        val (input, output) = openPortsOrNull(opened) ?: run {
            runCatching { opened.close() }
            return false
        }
        // The previous device is closed only now, so a failed attach keeps the old link.
        detach()
        device = opened
        toPiano = input
        fromPiano = output
        // From here every byte the piano sends reaches receiver.
        output.connect(receiver)
        return true
    }

    private fun detach() {
        // The receiver is disconnected before its port closes. Each close is wrapped separately,
        // so one failure does not skip the rest, and the fields are cleared afterwards regardless.
        fromPiano?.let { runCatching { it.disconnect(receiver); it.close() } }
        runCatching { toPiano?.close() }
        runCatching { device?.close() }
        fromPiano = null
        toPiano = null
        device = null
    }

    private fun connected(info: MidiDeviceInfo, type: ConnectionType) {
        when (type) {
            ConnectionType.CABLE -> cableDeviceInfo = info
            ConnectionType.BLUETOOTH -> btDeviceInfo = info
            ConnectionType.UNKNOWN -> {}
        }
        // The product name falls back to the device name, and the manufacturer falls back to an
        // empty string.
        val properties = info.properties
        val name = properties?.getString(MidiDeviceInfo.PROPERTY_NAME).orEmpty()
        devices.value = listOf(
            MIDIDevice(name, properties?.getString(MidiDeviceInfo.PROPERTY_PRODUCT) ?: name,
                properties?.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER).orEmpty()),
        )
        // The old watch is removed before the new one is registered, so only one watch is ever
        // active.
        stopDeviceWatch()
        midiManager?.let { manager ->
            deviceWatch = DeviceWatchCallback(info, type, this).also {
                @Suppress("DEPRECATION")
                manager.registerDeviceCallback(it, handler)
            }
        }
        // CONNECTED is set last, so listeners already see the infos and the device list.
        setStage(SMPDeviceStatusConnectionStage.CONNECTED)
    }

    private fun sendSysex(command: Int, value: Int): Boolean {
        val port = toPiano ?: return false
        // Always five bytes: F0, SYSEX_ID, command, value, F7. The value is masked to 7 bits
        // because SysEx data bytes must stay below 0x80, so 0x81 is sent as 0x01.
        val message = byteArrayOf(0xF0.toByte(), SYSEX_ID.toByte(), command.toByte(), (value and 0x7F).toByte(), 0xF7.toByte())
        return try {
            port.send(message, 0, message.size)
            true
        } catch (e: java.io.IOException) {
            SLog.e(TAG, "SysEx send failed", e)
            false
        }
    }

    private val receiver = object : MidiReceiver() {
        override fun onSend(msg: ByteArray, offset: Int, count: Int, timestamp: Long) {
            // Any incoming bytes count as a sign of life, whatever they contain.
            unresponsiveMonitor.onMidiIn()
            var i = offset
            val end = offset + count
            while (i < end) {
                // Read as unsigned, so F0 compares as 0xF0 and not as a negative byte.
                val status = msg[i].toInt() and 0xFF
                // A SysEx starts at F0 and continues while the buffer holds bytes, even across
                // separate onSend calls.
                if (status == 0xF0 || sysexBuffer.size() > 0) {
                    // SysEx may arrive split over several sends: collect up to F7.
                    sysexBuffer.write(status)
                    i++
                    if (status == 0xF7) {
                        onSysex(sysexBuffer.toByteArray())
                        sysexBuffer.reset()
                    }
                } else if (status in 0x80..0xEF && i + 1 < end) {
                    val d1 = msg[i + 1]
                    // A missing second data byte is read as 0.
                    val d2 = if (i + 2 < end) msg[i + 2] else 0
                    // The MIDI timestamp is in nanoseconds, so dividing by 1e9 gives seconds.
                    // Events are emitted only while input is enabled and the parser returns a
                    // value.
                    if (inputEnabled) parseMidiChannelMessage(status, d1, d2, timestamp / 1e9)?.let { midiEvents.tryEmit(it) }
                    // Program Change (Cx) and Channel Pressure (Dx) carry one data byte, so the
                    // index steps 2. Others carry two and step 3, so 0xC0 steps 2 and 0x90 steps
                    // 3.
                    i += if ((status and 0xF0) == 0xC0 || (status and 0xF0) == 0xD0) 2 else 3
                } else {
                    // Other bytes, such as real-time messages or stray data, are skipped one at a
                    // time.
                    i++
                }
            }
        }
    }

    private fun onSysex(message: ByteArray) {
        // An Identity Reply is recognised by 7E at byte 1 and 06 02 at bytes 3 and 4. Byte 2, the
        // device id, is not checked.
        if (message.size >= 5 && message[1] == 0x7E.toByte() && message[3] == 0x06.toByte() && message[4] == 0x02.toByte()) {
            pendingIdentity?.complete(message)
        } else if (message.size >= 5 && message[1] == SYSEX_ID.toByte()) {
            val value = message[3].toInt() and 0x7F
            when (message[2].toInt()) {
                // A value of 1 means granted. Any other value means denied.
                REPLY_CONTROL -> pendingControl?.complete(value == 1)
                REPLY_CONTROL_LOST -> setButtonControlState(SMPDeviceStatusButtonControlState.Released)
                // An action byte that fromByte does not map calls nothing.
                REPLY_BUTTON_ACTION -> SMPDeviceStatusButtonAction.fromByte(value)?.let { onButtonAction?.invoke(it) }
            }
        }
    }

    /**
     * The Bluetooth adapter is looked up on every call and is null without a BluetoothManager.
     */
    private fun bluetoothAdapter() =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    private fun scanSettings(): ScanSettings =
        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

    companion object {
        private const val TAG = "SMPDeviceStatusServiceProviderInternal"
        // The per-device wait for an Identity Reply, used by scans and by auto-connect.
        private const val PROBE_TIMEOUT_MILLIS = 2000L
        private const val BT_RESCAN_PAUSE_MILLIS = 200L
        private val FP40_NAME = Regex("FP-?40", RegexOption.IGNORE_CASE)
        // The MIDI Identity Request broadcast to every device id.
        private val IDENTITY_REQUEST = byteArrayOf(0xF0.toByte(), 0x7E, 0x7F, 0x06, 0x01, 0xF7.toByte())

        /** SysEx id of the piano's control messages: F0 [SYSEX_ID] command value F7. */
        const val SYSEX_ID = 0x7D
        // The CMD values are sent at byte 2. The REPLY values are what onSysex expects back at
        // byte 2.
        const val CMD_SET_LED = 0x01
        const val CMD_REQUEST_CONTROL = 0x02
        const val CMD_RELEASE_CONTROL = 0x03
        const val REPLY_CONTROL = 0x12
        const val REPLY_CONTROL_LOST = 0x13
        const val REPLY_BUTTON_ACTION = 0x14

        /**
         * Identity Reply: F0 7E dev 06 02 manufacturer(1 or 3) family(2) model(2) version(4) F7. The family's low
         * byte gives the product type and the four version bytes give "a.b.c" and the build number.
         */
        fun productInfoFromIdentityReply(reply: ByteArray, name: String): SMPDeviceStatusProductInfo {
            // A zero at byte 5 marks a three-byte manufacturer id, so the family starts at 8.
            // Otherwise it starts at 6, so for a one-byte id the version is read from bytes 10 to
            // 12 and the build from byte 13.
            val body = if (reply.getOrNull(5) == 0.toByte()) 8 else 6
            // A byte past the end reads as 0, so a short reply gives version "0.0.0" and build 0
            // instead of throwing.
            fun at(i: Int) = reply.getOrNull(body + i)?.toInt()?.and(0x7F) ?: 0
            return SMPDeviceStatusProductInfo(
                type = SMPDeviceStatusProductType.fromByte(at(0)),
                version = "${at(4)}.${at(5)}.${at(6)}",
                buildNumber = at(7),
                name = name,
            )
        }
    }
}
