/*
 * Declares the module-internal contract for a device-status service. Suspend methods scan, connect
 * and request button control, each bounded by a millisecond timeout; plain methods stop scans,
 * disconnect, set the LED and release control, returning their results directly. Connection stages
 * come both as a Flow and through a nullable callback, while button-control state and button
 * actions come only through callbacks.
 */
package com.dralanex.solsania.service.devicestatusservice

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.flow.Flow

internal interface SMPDeviceStatusServiceInternal {
    val connectionStageFlow: Flow<SMPDeviceStatusConnectionStage>
    var onConnectionStageChanged: ((SMPDeviceStatusConnectionStage) -> Unit)?
    var onButtonControlStateChanged: ((SMPDeviceStatusButtonControlState) -> Unit)?
    var onButtonAction: ((SMPDeviceStatusButtonAction) -> Unit)?

    suspend fun scanAndConnect(timeoutMillis: Long): SMPDeviceStatusScanAndConnectResult
    suspend fun scanForBTMidiDevices(timeoutMillis: Long): List<SMPDeviceStatusBTMidiDeviceInfo>
    suspend fun scanAndConnectToBTDevice(timeoutMillis: Long): SMPDeviceStatusBTConnectResult
    /**
     * The two overloads pick the BT MIDI device either by string identifier or by BluetoothDevice.
     */
    suspend fun connectBTMidiDevice(identifier: String, timeoutMillis: Long): SMPDeviceStatusBTConnectResult
    suspend fun connectBTMidiDevice(bleDevice: BluetoothDevice, timeoutMillis: Long): SMPDeviceStatusBTConnectResult

    fun forceStopScanAndConnect()
    fun forceStopScanAndConnectToBTDevice()
    fun enableAutoConnect()
    fun disconnect()
    fun disconnectBluetooth()
    fun setLed(pattern: SMPDeviceStatusLedPattern): SMPDeviceStatusSetLedResult
    suspend fun requestButtonControl(timeoutMillis: Long): SMPDeviceStatusRequestButtonControlResult
    fun releaseButtonControl(): SMPDeviceStatusReleaseButtonControlResult

    fun isFp40MidiName(name: String?): Boolean
    fun bondedFp40MidiDevices(): List<BluetoothDevice>
}
