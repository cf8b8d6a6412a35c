package com.dralanex.home.shared.services

interface SMPWifiSetupMidiService {
    // - Probes for the SMPDevice with the given id, giving up after timeOutInMillis.
    suspend fun scanForSMPDevice(deviceId: String, timeOutInMillis: Long): Boolean

    // - Forces a stop for scanForSMPDevice()
    suspend fun forceStopScanning()
}
