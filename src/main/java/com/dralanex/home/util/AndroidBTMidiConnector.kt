/*
 * Declares the Bluetooth MIDI operations an implementation must provide: a suspending connect with
 * a timeout, a disconnect, and name-based selection of bonded devices.
 */
package com.dralanex.home.util

import android.bluetooth.BluetoothDevice
import com.dralanex.home.shared.services.SMPDeviceStatusService

interface AndroidBTMidiConnector {
    suspend fun connectBTMidiDevice(
        bleDevice: BluetoothDevice,
        timeoutMillis: Long,
    ): SMPDeviceStatusService.BTConnectResult

    fun disconnectBluetooth()

    fun isFp40MidiName(name: String): Boolean

    fun bondedFp40MidiDevices(): List<BluetoothDevice>
}
