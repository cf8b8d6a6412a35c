/*
 * Pairs a Bluetooth MIDI device's name with its identifier string.
 */
package com.dralanex.solsania.service.devicestatusservice

data class SMPDeviceStatusBTMidiDeviceInfo(
    val name: String,
    val identifier: String,
)
