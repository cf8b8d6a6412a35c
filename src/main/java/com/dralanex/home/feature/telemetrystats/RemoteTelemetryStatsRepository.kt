package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.shared.domain.useCase.smpAuth.GetSMPAuthIdTokenUseCase
import com.dralanex.home.shared.services.log.Log

import java.util.concurrent.CancellationException

internal class RemoteTelemetryStatsRepository(
    private val api: TelemetryStatsAPI,
    private val getSMPAuthIdTokenUseCase: GetSMPAuthIdTokenUseCase,
) : TelemetryStatsRepository {
    /**
     * Any failure, including a missing auth token from getOrThrow, is logged and returned as
     * Result.failure instead of thrown.
     */
    override suspend fun getStats(): Result<TelemetryStats> =
        try {
            val smpToken = getSMPAuthIdTokenUseCase().getOrThrow()
            Result.success(api.getActivityStats(rolandIdToken = smpToken).toDomain())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }

    private companion object {
        const val TAG = "RemoteTelemetryStatsRepository"
    }
}
