/*
 * Contract for registering a device from an ID token and certificate body, and for listing
 * devices.
 */
package com.dralanex.home.shared.data.repository.smp

import com.dralanex.home.shared.data.api.smp.SMPDevice

interface SMPDeviceCloudRepository {
    suspend fun registerDevice(idToken: String, certificateBody: String): String
    suspend fun getDevices(): Result<List<SMPDevice>>
}
