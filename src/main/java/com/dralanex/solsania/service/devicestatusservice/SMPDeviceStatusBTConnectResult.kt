/*
 * Outcome of a Bluetooth connect: the MIDI device id on success, else an error.
 */
package com.dralanex.solsania.service.devicestatusservice

internal sealed class SMPDeviceStatusBTConnectResult {
    data class Success(val midiDeviceId: String) : SMPDeviceStatusBTConnectResult()
    data class Failure(val error: SMPDeviceStatusBTConnectError) : SMPDeviceStatusBTConnectResult()
}
