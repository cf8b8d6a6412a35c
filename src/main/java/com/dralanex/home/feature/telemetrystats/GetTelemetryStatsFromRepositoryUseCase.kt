/*
 * Meets the stats use case by returning the repository's Result as is, so failures stay inside the
 * Result.
 */
package com.dralanex.home.feature.telemetrystats

/**
 * Delegates to [TelemetryStatsRepository.getStats].
 */
class GetTelemetryStatsFromRepositoryUseCase(
    private val telemetryStatsRepository: TelemetryStatsRepository,
) : GetTelemetryStatsUseCase {
    override suspend fun invoke(): Result<TelemetryStats> {
        return telemetryStatsRepository.getStats()
    }
}
