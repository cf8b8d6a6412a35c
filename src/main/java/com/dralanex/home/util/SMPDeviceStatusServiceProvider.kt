/*
 * Adapts a native device-status service to the shared SMPDeviceStatusService interface on Android,
 * and also serves as an AndroidBTMidiConnector. Every call forwards to one native instance created
 * at construction. Native enums and sealed results, including callback arguments, pass through
 * private toKMP converters into the shared types, while LED patterns go the other way through
 * toInternal. Suspending scans, connects and button-control requests switch to the injected
 * coroutine context; disconnects, stop calls, release, setLed and the Bluetooth name helpers run
 * on the caller's thread. The three callback properties are the only state kept besides the native
 * instance.
 */
package com.dralanex.home.util

import android.bluetooth.BluetoothDevice
import android.content.Context
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusServiceInternal
import com.dralanex.solsania.service.devicestatusservice.createSMPDeviceStatusService
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusBTConnectError
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusBTConnectResult
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusBTMidiDeviceInfo
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusButtonAction
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusButtonControlState
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusConnectionError
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusConnectionStage
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusControlError
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusLedError
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusLedPattern
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusProductInfo
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusProductType
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusReleaseButtonControlResult
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusRequestButtonControlResult
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusScanAndConnectResult
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusSetLedResult

/**
 * The shared SMP device-status service on Android: every call goes to the trainer's native
 * service (which the trainer reuses through [nativeService]) and its results are mapped to the
 * shared types. The suspending calls run on [backgroundContext].
 */
class SMPDeviceStatusServiceProvider(
    context: Context,
    private val backgroundContext: CoroutineContext,
) : SMPDeviceStatusService, AndroidBTMidiConnector {
    /**
     * Built once from the constructor's Context, and never replaced, so all forwarded calls and
     * installed callbacks share this single instance.
     */
    internal val nativeService: SMPDeviceStatusServiceInternal = createSMPDeviceStatusService(context)

    /**
     * Setting this stores the caller's lambda, which the getter returns, and installs a separate
     * wrapper on the native service that converts each stage before calling it; for example, a
     * native CONNECTING event reaches the caller as the shared CONNECTING. Assigning null also
     * clears the native callback, so no old wrapper keeps firing.
     */
    override var onConnectionStageChanged: ((SMPDeviceStatusService.ConnectionStage) -> Unit)? = null
        set(value) {
            field = value
            // The wrapper captures the assigned lambda, so only another assignment, not some other
            // change to field, alters what the native side calls.
            nativeService.onConnectionStageChanged = value?.let { callback -> { stage -> callback(stage.toKMP()) } }
        }

    /**
     * Uses the same wrapping scheme as onConnectionStageChanged, converting Released, Requesting,
     * Acquired and Denied one to one.
     */
    override var onButtonControlStateChanged: ((SMPDeviceStatusService.ButtonControlState) -> Unit)? = null
        set(value) {
            field = value
            nativeService.onButtonControlStateChanged = value?.let { callback -> { state -> callback(state.toKMP()) } }
        }

    /**
     * Uses the same scheme for button presses; a fresh wrapper is built per assignment, so the
     * getter never hands out the native-facing lambda.
     */
    override var onButtonAction: ((SMPDeviceStatusService.ButtonAction) -> Unit)? = null
        set(value) {
            field = value
            nativeService.onButtonAction = value?.let { callback -> { action -> callback(action.toKMP()) } }
        }

    /**
     * The native call and the conversion both run inside backgroundContext, so the caller resumes
     * holding only the shared type. The timeout is passed through unchanged, and this method adds
     * no timing of its own.
     */
    override suspend fun scanAndConnect(timeoutMillis: Long): SMPDeviceStatusService.ScanAndConnectResult =
        withContext(backgroundContext) { nativeService.scanAndConnect(timeoutMillis).toKMP() }

    /**
     * Devices are converted in the order the native list gives them; an empty native list yields
     * an empty list.
     */
    override suspend fun scanForBTMidiDevices(timeoutMillis: Long): List<SMPDeviceStatusService.BTMidiDeviceInfo> =
        withContext(backgroundContext) { nativeService.scanForBTMidiDevices(timeoutMillis).map { it.toKMP() } }

    override suspend fun scanAndConnectToBTDevice(timeoutMillis: Long): SMPDeviceStatusService.BTConnectResult =
        withContext(backgroundContext) { nativeService.scanAndConnectToBTDevice(timeoutMillis).toKMP() }

    /**
     * The two connectBTMidiDevice overloads differ only in how the device is named, either a
     * String identifier or an Android BluetoothDevice. Both go through the same BTConnectResult
     * conversion, where Success keeps midiDeviceId untouched.
     */
    override suspend fun connectBTMidiDevice(identifier: String, timeoutMillis: Long): SMPDeviceStatusService.BTConnectResult =
        withContext(backgroundContext) { nativeService.connectBTMidiDevice(identifier, timeoutMillis).toKMP() }

    override suspend fun connectBTMidiDevice(bleDevice: BluetoothDevice, timeoutMillis: Long): SMPDeviceStatusService.BTConnectResult =
        withContext(backgroundContext) { nativeService.connectBTMidiDevice(bleDevice, timeoutMillis).toKMP() }

    /**
     * From here through forceStopScanAndConnectToBTDevice the calls are plain delegation with no
     * context switch. They run on whichever thread calls them, and nothing in this class holds
     * them back while a suspending scan is running on backgroundContext.
     */
    override fun disconnect() = nativeService.disconnect()

    override fun disconnectBluetooth() = nativeService.disconnectBluetooth()

    override fun enableAutoConnect() = nativeService.enableAutoConnect()

    override fun forceStopScanAndConnect() = nativeService.forceStopScanAndConnect()

    override fun forceStopScanAndConnectToBTDevice() = nativeService.forceStopScanAndConnectToBTDevice()

    /**
     * Only the request for control suspends and moves to backgroundContext; its Failure carries a
     * converted ControlError.
     */
    override suspend fun requestButtonControl(timeoutMillis: Long): SMPDeviceStatusService.RequestButtonControlResult =
        withContext(backgroundContext) { nativeService.requestButtonControl(timeoutMillis).toKMP() }

    /**
     * Unlike the request, release runs synchronously on the caller's thread.
     */
    override fun releaseButtonControl(): SMPDeviceStatusService.ReleaseButtonControlResult =
        nativeService.releaseButtonControl().toKMP()

    /**
     * The shared pattern is converted before the native call. A pattern with no internal match
     * therefore throws IllegalStateException here, and the native setLed is never reached.
     */
    override fun setLed(pattern: SMPDeviceStatusService.LedPattern): SMPDeviceStatusService.SetLedResult =
        nativeService.setLed(pattern.toInternal()).toKMP()

    /**
     * Both Bluetooth helpers return the native answers as they are, with no conversion and no
     * context switch.
     */
    override fun isFp40MidiName(name: String): Boolean = nativeService.isFp40MidiName(name)

    override fun bondedFp40MidiDevices(): List<BluetoothDevice> = nativeService.bondedFp40MidiDevices()
}

// --- mapping helpers to the shared service types ---

private fun SMPDeviceStatusConnectionStage.toKMP(): SMPDeviceStatusService.ConnectionStage = when (this) {
    // Each when below lists every native case and has no else branch. If a case is added on the
    // native side, this file fails to compile until a mapping is written, instead of silently
    // picking a default.
    SMPDeviceStatusConnectionStage.DISCONNECTED -> SMPDeviceStatusService.ConnectionStage.DISCONNECTED
    SMPDeviceStatusConnectionStage.SCANNING -> SMPDeviceStatusService.ConnectionStage.SCANNING
    SMPDeviceStatusConnectionStage.CONNECTING -> SMPDeviceStatusService.ConnectionStage.CONNECTING
    SMPDeviceStatusConnectionStage.CONNECTED -> SMPDeviceStatusService.ConnectionStage.CONNECTED
    SMPDeviceStatusConnectionStage.RECONNECTING -> SMPDeviceStatusService.ConnectionStage.RECONNECTING
}

private fun SMPDeviceStatusButtonControlState.toKMP(): SMPDeviceStatusService.ButtonControlState = when (this) {
    SMPDeviceStatusButtonControlState.Released -> SMPDeviceStatusService.ButtonControlState.Released
    SMPDeviceStatusButtonControlState.Requesting -> SMPDeviceStatusService.ButtonControlState.Requesting
    SMPDeviceStatusButtonControlState.Acquired -> SMPDeviceStatusService.ButtonControlState.Acquired
    SMPDeviceStatusButtonControlState.Denied -> SMPDeviceStatusService.ButtonControlState.Denied
}

private fun SMPDeviceStatusButtonAction.toKMP(): SMPDeviceStatusService.ButtonAction = when (this) {
    SMPDeviceStatusButtonAction.SINGLE_CLICK -> SMPDeviceStatusService.ButtonAction.SINGLE_CLICK
    SMPDeviceStatusButtonAction.DOUBLE_CLICK -> SMPDeviceStatusService.ButtonAction.DOUBLE_CLICK
    SMPDeviceStatusButtonAction.LONG_PRESS -> SMPDeviceStatusService.ButtonAction.LONG_PRESS
}

/**
 * OTHER_RESERVED is carried over as its own value, not folded into PIANO.
 */
private fun SMPDeviceStatusProductType.toKMP(): SMPDeviceStatusService.ProductType = when (this) {
    SMPDeviceStatusProductType.PIANO -> SMPDeviceStatusService.ProductType.PIANO
    SMPDeviceStatusProductType.OTHER_RESERVED -> SMPDeviceStatusService.ProductType.OTHER_RESERVED
}

/**
 * Only type needs converting; version, buildNumber and name are handed to the shared constructor
 * as they are.
 */
private fun SMPDeviceStatusProductInfo.toKMP(): SMPDeviceStatusService.ProductInfo =
    SMPDeviceStatusService.ProductInfo(
        type = type.toKMP(),
        version = version,
        buildNumber = buildNumber,
        name = name,
    )

/**
 * Connection, control, LED and Bluetooth errors each have their own converter because the shared
 * results carry distinct error types. ControlError serves both button-control results.
 */
private fun SMPDeviceStatusConnectionError.toKMP(): SMPDeviceStatusService.ConnectionError = when (this) {
    SMPDeviceStatusConnectionError.Timeout -> SMPDeviceStatusService.ConnectionError.Timeout
    SMPDeviceStatusConnectionError.NoDeviceFound -> SMPDeviceStatusService.ConnectionError.NoDeviceFound
    SMPDeviceStatusConnectionError.HandshakeFailed -> SMPDeviceStatusService.ConnectionError.HandshakeFailed
}

private fun SMPDeviceStatusControlError.toKMP(): SMPDeviceStatusService.ControlError = when (this) {
    SMPDeviceStatusControlError.NotConnected -> SMPDeviceStatusService.ControlError.NotConnected
    SMPDeviceStatusControlError.Denied -> SMPDeviceStatusService.ControlError.Denied
    SMPDeviceStatusControlError.Timeout -> SMPDeviceStatusService.ControlError.Timeout
    SMPDeviceStatusControlError.SendFailed -> SMPDeviceStatusService.ControlError.SendFailed
}

private fun SMPDeviceStatusLedError.toKMP(): SMPDeviceStatusService.LedError = when (this) {
    SMPDeviceStatusLedError.NotConnected -> SMPDeviceStatusService.LedError.NotConnected
    SMPDeviceStatusLedError.ControlNotAcquired -> SMPDeviceStatusService.LedError.ControlNotAcquired
    SMPDeviceStatusLedError.SendFailed -> SMPDeviceStatusService.LedError.SendFailed
}

private fun SMPDeviceStatusBTConnectError.toKMP(): SMPDeviceStatusService.BTConnectError = when (this) {
    SMPDeviceStatusBTConnectError.NotFound -> SMPDeviceStatusService.BTConnectError.NotFound
    SMPDeviceStatusBTConnectError.Timeout -> SMPDeviceStatusService.BTConnectError.Timeout
    SMPDeviceStatusBTConnectError.ConnectionFailed -> SMPDeviceStatusService.BTConnectError.ConnectionFailed
    SMPDeviceStatusBTConnectError.MidiEndpointNotFound -> SMPDeviceStatusService.BTConnectError.MidiEndpointNotFound
}

/**
 * Success carries converted product info, Failure carries a converted ConnectionError, and
 * Cancelled maps to the shared Cancelled with no payload.
 */
private fun SMPDeviceStatusScanAndConnectResult.toKMP(): SMPDeviceStatusService.ScanAndConnectResult = when (this) {
    is SMPDeviceStatusScanAndConnectResult.Success -> SMPDeviceStatusService.ScanAndConnectResult.Success(productInfo.toKMP())
    is SMPDeviceStatusScanAndConnectResult.Failure -> SMPDeviceStatusService.ScanAndConnectResult.Failure(error.toKMP())
    is SMPDeviceStatusScanAndConnectResult.Cancelled -> SMPDeviceStatusService.ScanAndConnectResult.Cancelled
}

/**
 * Success carries no data, so only the failure side needs an error conversion; the release
 * converter below follows the same shape.
 */
private fun SMPDeviceStatusRequestButtonControlResult.toKMP(): SMPDeviceStatusService.RequestButtonControlResult = when (this) {
    is SMPDeviceStatusRequestButtonControlResult.Success -> SMPDeviceStatusService.RequestButtonControlResult.Success
    is SMPDeviceStatusRequestButtonControlResult.Failure -> SMPDeviceStatusService.RequestButtonControlResult.Failure(error.toKMP())
}

private fun SMPDeviceStatusReleaseButtonControlResult.toKMP(): SMPDeviceStatusService.ReleaseButtonControlResult = when (this) {
    is SMPDeviceStatusReleaseButtonControlResult.Success -> SMPDeviceStatusService.ReleaseButtonControlResult.Success
    is SMPDeviceStatusReleaseButtonControlResult.Failure -> SMPDeviceStatusService.ReleaseButtonControlResult.Failure(error.toKMP())
}

/**
 * A Failure here carries a LedError, which includes ControlNotAcquired, distinct from the
 * ControlError used by the button-control results.
 */
private fun SMPDeviceStatusSetLedResult.toKMP(): SMPDeviceStatusService.SetLedResult = when (this) {
    is SMPDeviceStatusSetLedResult.Success -> SMPDeviceStatusService.SetLedResult.Success
    is SMPDeviceStatusSetLedResult.Failure -> SMPDeviceStatusService.SetLedResult.Failure(error.toKMP())
}

/**
 * Success keeps the native midiDeviceId value as is; Failure converts through the BTConnectError
 * mapping.
 */
private fun SMPDeviceStatusBTConnectResult.toKMP(): SMPDeviceStatusService.BTConnectResult = when (this) {
    is SMPDeviceStatusBTConnectResult.Success -> SMPDeviceStatusService.BTConnectResult.Success(midiDeviceId)
    is SMPDeviceStatusBTConnectResult.Failure -> SMPDeviceStatusService.BTConnectResult.Failure(error.toKMP())
}

/**
 * Both name and identifier are copied without change.
 */
private fun SMPDeviceStatusBTMidiDeviceInfo.toKMP(): SMPDeviceStatusService.BTMidiDeviceInfo =
    SMPDeviceStatusService.BTMidiDeviceInfo(name = name, identifier = identifier)

// Looks up the internal pattern with the same byte value.
internal fun SMPDeviceStatusService.LedPattern.toInternal(): SMPDeviceStatusLedPattern {
    // entries is walked in declaration order and the first entry with an equal byteValue wins. If
    // two internal patterns shared a value, the later one would never be chosen.
    return SMPDeviceStatusLedPattern.entries.firstOrNull { it.byteValue == byteValue }
        ?: throw IllegalStateException("No SMPDeviceStatusLedPattern mapping for byteValue $byteValue")
}
