/*
 * Pairs a Bluetooth device with its connection state in an immutable value. updateState returns a
 * changed copy, and each state carries the string resource that the row view displays.
 */
package com.dralanex.solsania.view.midi.embeded.ble

import android.bluetooth.BluetoothDevice
import com.dralanex.solsania.R

data class BLEMediaMIDIDevice(
    val bleDevice: BluetoothDevice,
    val state: State
) {

    fun updateState(state: State):BLEMediaMIDIDevice {
        return copy(state = state)
    }

    enum class State (val titleResId: Int) {
        NOT_CONNECTED(R.string.bluetooth_midi_devices_not_connected),
        CONNECTING(R.string.bluetooth_midi_devices_connecting),
        CONNECTED(R.string.bluetooth_midi_devices_connected),
    }
}
