package com.dralanex.solsania.service.devicestatusservice

/**
 * Failure reasons carried by SMPDeviceStatusBTConnectResult.Failure when a Bluetooth connection
 * attempt fails.
 */
internal sealed class SMPDeviceStatusBTConnectError {
    object NotFound : SMPDeviceStatusBTConnectError()
    object Timeout : SMPDeviceStatusBTConnectError()

    /** The connection attempt failed. Distinct from [Timeout]. */
    object ConnectionFailed : SMPDeviceStatusBTConnectError()

    /** Connected, but no MIDI endpoint of the device was found. */
    object MidiEndpointNotFound : SMPDeviceStatusBTConnectError()
}
