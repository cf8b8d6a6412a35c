/*
 * Fetches the cloud device list and picks the last device whose product code contains a fixed
 * code. It returns that device's online flag as a Result and logs success or failure.
 */
package com.dralanex.home.shared.domain.useCase.smp

import com.dralanex.home.shared.data.api.smp.SMPDevice
import com.dralanex.home.shared.data.repository.smp.SMPDeviceCloudRepository
import com.dralanex.home.shared.services.log.Log

class GetSMPDeviceWiFiStatusUseCaseImpl(
    private val smpDeviceCloudRepository: SMPDeviceCloudRepository
) : GetSMPDeviceWiFiStatusUseCase {
    companion object {
        private const val TAG = "GetSMPDeviceWiFiStatusUseCase"
    }

    override suspend operator fun invoke(): Result<Boolean> {
        return try {
            // getOrThrow turns a repository failure into an exception, so the catch below returns
            // it as Result.failure.
            val devices = smpDeviceCloudRepository.getDevices().getOrThrow()

            // Find the last SMP device whose productCode contains "42733"
            val smpDevice: SMPDevice? = devices.findLast { it.productCode?.contains("42733") == true }

            // Report isOnline status
            val isOnline = smpDevice?.isOnline ?: false
            // No matching device, or a null online flag, yields success(false) rather than a
            // failure.
            Log.i(TAG, "Device WiFi status fetched: isOnline=$isOnline")
            Result.success(isOnline)
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
