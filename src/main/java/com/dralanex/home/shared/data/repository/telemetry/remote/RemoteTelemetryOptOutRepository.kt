/*
 * Keeps a locally observable telemetry mode in step with a remote opt-out service, fetching an ID
 * token before each request. refresh and initializeDefault read the server state and copy its mode
 * into optOutMode, and initializeDefault first writes ALLOW when the server reports no setting
 * yet. applyMode only writes to the server, so callers make the local mode match by calling
 * commitMode after it succeeds. commitMode takes no lock and no network call, so it can run while
 * a request holds the mutex.
 */
package com.dralanex.home.shared.data.repository.telemetry.remote

import com.dralanex.home.shared.data.api.telemetry.OptOutResponse
import com.dralanex.home.shared.data.api.telemetry.TelemetryMode
import com.dralanex.home.shared.data.api.telemetry.TelemetryOptOutAPI
import com.dralanex.home.shared.data.repository.telemetry.TelemetryOptOutRepository
import com.dralanex.home.shared.domain.useCase.smpAuth.GetSMPAuthIdTokenUseCase
import com.dralanex.home.shared.services.log.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Remote implementation of [TelemetryOptOutRepository].
 *
 * Remote API calls serialize behind [mutex] so in-flight requests cannot interleave.
 * Cancellation is rethrown; other exceptions are logged and returned as a failed [Result].
 */
class RemoteTelemetryOptOutRepository(
    private val api: TelemetryOptOutAPI,
    private val getSMPAuthIdTokenUseCase: GetSMPAuthIdTokenUseCase,
) : TelemetryOptOutRepository {

    private val mutex = Mutex()

    /**
     * Stays null until a fetch or commitMode supplies a mode.
     */
    private val mutableOptOutMode = MutableStateFlow<TelemetryMode?>(null)
    override val optOutMode: StateFlow<TelemetryMode?> = mutableOptOutMode.asStateFlow()

    override suspend fun refresh(): Result<OptOutResponse> =
        mutex.withLock {
            try {
                // getOrThrow turns a failed token lookup into an exception, so no API call is made
                // and the generic catch returns it as a failure.
                val token = getSMPAuthIdTokenUseCase().getOrThrow()
                val response = api.getOptOut(token)
                // A response without a service rule or mode leaves the previous value in place
                // rather than resetting it to null.
                response.serviceRule?.mode?.let { mode -> mutableOptOutMode.update { mode } }
                Log.i(TAG, "Fetched opt-out status: $response")
                Result.success(response)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(e)
                Result.failure(e)
            }
        }

    override suspend fun applyMode(mode: TelemetryMode): Result<Unit> =
        mutex.withLock {
            try {
                val token = getSMPAuthIdTokenUseCase().getOrThrow()
                // optOutMode is left untouched here, even on success.
                api.putOptOut(token, mode)
                Log.i(TAG, "Applied opt-out mode=$mode")
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(e)
                Result.failure(e)
            }
        }

    override fun commitMode(mode: TelemetryMode) {
        mutableOptOutMode.update { mode }
    }

    override suspend fun deleteLog(): Result<Unit> =
        mutex.withLock {
            try {
                val token = getSMPAuthIdTokenUseCase().getOrThrow()
                api.deleteLog(token)
                Log.i(TAG, "Deleted collected telemetry log")
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(e)
                Result.failure(e)
            }
        }

    override suspend fun initializeDefault(): Result<Unit> =
        mutex.withLock {
            try {
                val token = getSMPAuthIdTokenUseCase().getOrThrow()
                val response = api.getOptOut(token)

                // If the PUT fails, the flow keeps its old value and the failure is returned, so a
                // retry re-reads the initialized flag from the server.
                if (!response.initialized) {
                    api.putOptOut(token, TelemetryMode.ALLOW)
                    mutableOptOutMode.update { TelemetryMode.ALLOW }
                    Log.i(TAG, "Telemetry uninitialized — defaulted to ALLOW")
                } else {
                    response.serviceRule?.mode?.let { mode -> mutableOptOutMode.update { mode } }
                    Log.i(TAG, "Telemetry already initialized: ${response.serviceRule?.mode}")
                }
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(e)
                Result.failure(e)
            }
        }

    private companion object {
        const val TAG = "RemoteTelemetryOptOutRepository"
    }
}
