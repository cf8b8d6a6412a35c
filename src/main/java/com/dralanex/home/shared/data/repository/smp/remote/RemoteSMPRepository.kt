/*
 * Registers and fetches devices through the remote API behind one mutex, so the two calls never
 * overlap on the same instance. Fetching gets its own ID token and turns any failure other than
 * cancellation into a logged failed Result. Registration uses the caller's token and lets
 * exceptions reach the caller.
 */
package com.dralanex.home.shared.data.repository.smp.remote

import com.dralanex.home.shared.data.api.smp.SMPAPI
import com.dralanex.home.shared.data.api.smp.SMPDevice
import com.dralanex.home.shared.data.repository.smp.SMPDeviceCloudRepository
import com.dralanex.home.shared.domain.useCase.smpAuth.GetSMPAuthIdTokenUseCase
import com.dralanex.home.shared.services.log.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RemoteSMPRepository(
    private val smpAPI: SMPAPI,
    private val getSMPAuthIdTokenUseCase: GetSMPAuthIdTokenUseCase
) : SMPDeviceCloudRepository {

    private val mutex = Mutex()

    override suspend fun registerDevice(
        idToken: String,
        certificateBody: String
    ): String = mutex.withLock {
        smpAPI.registerDevice(
            idToken = idToken,
            certificateBody = certificateBody,
        ).also {
            Log.i("RemoteSMPRepository", "Device registered successfully")
        }
    }

    override suspend fun getDevices(): Result<List<SMPDevice>> = mutex.withLock {
        try {
            // A token failure throws here and becomes Result.failure below, so the API is never
            // called without a token.
            val idToken = getSMPAuthIdTokenUseCase().getOrThrow()

            val devices = smpAPI.getDevices(
                idToken = idToken
            )

            Log.i("RemoteSMPRepository", "Successfully fetched devices: $devices")
            Result.success(devices)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
