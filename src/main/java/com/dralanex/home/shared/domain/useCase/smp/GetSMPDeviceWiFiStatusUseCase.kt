/*
 * Reports whether the selected cloud device is online, wrapped in Result.
 */
package com.dralanex.home.shared.domain.useCase.smp

interface GetSMPDeviceWiFiStatusUseCase {
    suspend operator fun invoke(): Result<Boolean>
}
