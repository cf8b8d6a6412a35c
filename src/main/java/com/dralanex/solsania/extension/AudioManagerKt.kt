/*
 * Scans the current audio output devices for either a Bluetooth A2DP device or wired headphones;
 * each call reads the device list again.
 */
package com.dralanex.solsania.extension

import android.media.AudioDeviceInfo
import android.media.AudioManager

fun AudioManager.containsBluetoothA2DP(): Boolean {
    return getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { d ->
        d.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
    }
}

fun AudioManager.isHeadsetConnected(): Boolean {
    return getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { d ->
        d.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || d.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
    }
}
