/*
 * Reports attached MIDI hardware from MediaMIDIDevices.connectedDevices as readable names. The
 * device list includes USB devices only. The connection summary prefers USB over Bluetooth and
 * returns null when there is neither. Every name comes from getDisplayName, which falls back
 * through several device properties.
 */
package com.dralanex.home.di

import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import com.dralanex.home.shared.services.MidiConnectionInfo
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.MidiTransport
import com.dralanex.solsania.view.midi.embeded.MediaMIDIDevices

class AndroidMidiInfoService(

) : MidiInfoService {
    /**
     * Adds nothing to the interface's default behaviour.
     */
    override fun restartMidiSubsystem() {
        super.restartMidiSubsystem()
    }

    /**
     * Intentionally does nothing on this platform.
     */
    override fun refreshMidiInputs() {
    }

    override fun getConnectedMidiDevices(): List<String> {
        return MediaMIDIDevices
            .connectedDevices
            .filter { it.info?.type == MidiDeviceInfo.TYPE_USB }
            .map { getDisplayName(it) }
    }

    override fun getMidiConnectionInfo(): MidiConnectionInfo? {
        val allDevices = MediaMIDIDevices.connectedDevices

        // Devices whose info is null fail this type check and are skipped.
        val usbDevices = allDevices.filter { it.info?.type == MidiDeviceInfo.TYPE_USB }
        // If one USB and one Bluetooth device are both attached, this returns CABLE with only the
        // USB name.
        if (usbDevices.isNotEmpty()) {
            return MidiConnectionInfo(
                transport = MidiTransport.CABLE,
                deviceNames = usbDevices.map { getDisplayName(it) },
            )
        }

        val bluetoothDevices = allDevices.filter { it.info?.type == MidiDeviceInfo.TYPE_BLUETOOTH }
        if (bluetoothDevices.isNotEmpty()) {
            return MidiConnectionInfo(
                transport = MidiTransport.BLUETOOTH,
                deviceNames = bluetoothDevices.map { getDisplayName(it) },
            )
        }

        return null
    }
}

/**
 * Tries product, then name, then manufacturer, and returns the same placeholder text when the
 * info, the properties or all three strings are missing.
 */
private fun getDisplayName(
    device: MidiDevice
): String {
    val info = device.info ?: return "Failed to get device name"

    with(info) {
        val properties = properties ?: return "Failed to get device name"

        return with(properties) {
            getString(MidiDeviceInfo.PROPERTY_PRODUCT)
                ?: getString(MidiDeviceInfo.PROPERTY_NAME)
                ?: getString(MidiDeviceInfo.PROPERTY_MANUFACTURER)
                ?: "Failed to get device name"
        }
    }
}
