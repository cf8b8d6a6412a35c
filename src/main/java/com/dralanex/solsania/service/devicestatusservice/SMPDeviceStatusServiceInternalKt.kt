@file:JvmName("SMPDeviceStatusServiceInternalKt")

package com.dralanex.solsania.service.devicestatusservice

import android.annotation.SuppressLint
import android.content.Context
import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiInputPort
import android.media.midi.MidiOutputPort
import com.dralanex.mirga.wrapper.model.MIRMIDIEvent
import com.dralanex.mirga.wrapper.model.MIRMIDIEventType
import com.dralanex.solsania.extension.bluetoothDevice
import com.dralanex.solsania.util.logger.SLog

/** Whether [deviceInfo] advertises a non-empty name. */
internal fun hasDeviceName(deviceInfo: MidiDeviceInfo): Boolean =
    !deviceInfo.properties?.getString(MidiDeviceInfo.PROPERTY_NAME).isNullOrEmpty()

/**
 * Opens input+output ports for [device], returning null if the service refuses
 * to open either port. On partial failure (one opened, one null) the opened
 * port is closed before returning.
 */
@SuppressLint("MissingPermission")
internal fun openPortsOrNull(device: MidiDevice): Pair<MidiInputPort, MidiOutputPort>? {
    var inputPort: MidiInputPort? = null
    // inputPort is assigned inside the try so that, if openOutputPort throws, the already opened
    // input port is still known and gets closed below.
    val outputPort: MidiOutputPort? = try {
        inputPort = device.openInputPort(0)
        device.openOutputPort(0)
    } catch (e: RuntimeException) {
        SLog.i(
            title = "SMPDeviceStatusServiceProviderInternal",
            message = "openPorts: MIDI service rejected port open: ${e::class.simpleName}: ${e.message}",
        )
        null
    }
    // Either open call may also return null without throwing, so both must be checked.
    if (inputPort != null && outputPort != null) return inputPort to outputPort

    val info = device.info
    SLog.i(
        title = "SMPDeviceStatusServiceProviderInternal",
        message = "openPorts: unusable device id=${info?.id} name=${info?.properties?.getString(MidiDeviceInfo.PROPERTY_NAME)} " +
            "inputPorts=${info?.inputPortCount} outputPorts=${info?.outputPortCount} " +
            "openedInput=${inputPort != null} openedOutput=${outputPort != null}",
    )
    // runCatching keeps a failing close from hiding the null result.
    runCatching { inputPort?.close() }
    runCatching { outputPort?.close() }
    return null
}

/**
 * Returns the Bluetooth address of the device behind [deviceInfo], or null if
 * there is none or access to it is denied.
 */
@SuppressLint("MissingPermission")
internal fun btAddressOrNull(deviceInfo: MidiDeviceInfo?): String? {
    if (deviceInfo == null) return null
    return try {
        deviceInfo.bluetoothDevice?.address
    } catch (_: SecurityException) {
        null
    }
}

/**
 * Whether the sidecar connection path may be used: always on the final attempt,
 * otherwise only when [deviceId] is the same device as [previousDeviceId].
 */
internal fun sidecarAllowed(finalAttempt: Boolean, previousDeviceId: Int?, deviceId: Int?): Boolean =
    finalAttempt || (deviceId != null && deviceId == previousDeviceId)

/**
 * Converts a 3-byte MIDI channel message to a [MIRMIDIEvent]. The channel is
 * taken from the low nibble of the status byte, and note-on with velocity 0 is
 * mapped to NOTE_OFF per MIDI convention.
 *
 * Only note-on, note-off and control-change are handled; any other status
 * returns null.
 */
internal fun parseMidiChannelMessage(
    statusByte: Int,
    d1: Byte,
    d2: Byte,
    ts: Double,
): MIRMIDIEvent? {
    // Low nibble is the channel, high nibble the message kind: 0x93 gives channel 3 in the 0x90
    // branch.
    val channel = (statusByte and 0x0F).toByte()
    return when (statusByte and 0xF0) {
        0x90 -> {
            // Data bytes are 0..127, so a positive d2 means a nonzero velocity.
            val type = if (d2 > 0) MIRMIDIEventType.NOTE_ON else MIRMIDIEventType.NOTE_OFF
            // The type is passed as an ordinal, so reordering MIRMIDIEventType changes the values
            // produced.
            MIRMIDIEvent(ts, channel, d1, d2, type.ordinal)
        }
        0x80 -> MIRMIDIEvent(ts, channel, d1, d2, MIRMIDIEventType.NOTE_OFF.ordinal)
        0xB0 -> MIRMIDIEvent(ts, channel, d1, d2, MIRMIDIEventType.CONTROL_CHANGE.ordinal)
        else -> null
    }
}

/**
 * The concrete provider stays hidden behind the interface.
 */
internal fun createSMPDeviceStatusService(context: Context): SMPDeviceStatusServiceInternal =
    SMPDeviceStatusServiceProviderInternal(context)
