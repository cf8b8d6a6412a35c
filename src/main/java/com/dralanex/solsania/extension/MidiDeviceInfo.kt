/*
 * Read a MidiDeviceInfo's properties Bundle as typed, nullable values. Each getter needs API 23
 * (M) and returns null when the Bundle has no entry for its key.
 */
package com.dralanex.solsania.extension

import android.bluetooth.BluetoothDevice
import android.media.midi.MidiDeviceInfo
import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi

@get:RequiresApi(VERSION_CODES.M)
val MidiDeviceInfo.name: String?
    get() = this.properties.getString(MidiDeviceInfo.PROPERTY_NAME)

@get:RequiresApi(VERSION_CODES.M)
val MidiDeviceInfo.displayName: String?
    get() = this.properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT)

@get:RequiresApi(VERSION_CODES.M)
val MidiDeviceInfo.manufacturer: String?
    get() = this.properties.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER)

/**
 * The Bluetooth device is stored as a Parcelable, so it is read with getParcelable and cast with a
 * nullable cast, which lets a missing entry come through as null.
 */
@get:RequiresApi(VERSION_CODES.M)
val MidiDeviceInfo.bluetoothDevice: BluetoothDevice?
    get() = this.properties.getParcelable(MidiDeviceInfo.PROPERTY_BLUETOOTH_DEVICE) as BluetoothDevice?
