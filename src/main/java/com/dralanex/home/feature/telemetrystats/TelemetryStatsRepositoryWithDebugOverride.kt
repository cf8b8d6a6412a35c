/*
 * Wraps another `TelemetryStatsRepository` so that debug builds can replace its answer. On each
 * call it reads the debug flag and the override's current value. It then returns fixed stats,
 * returns a failure carrying `FakeTelemetryStatsFetchError`, or falls through to the delegate.
 * Changes to either value take effect on the next call without rebuilding the wrapper.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider

class TelemetryStatsRepositoryWithDebugOverride(
    private val delegate: TelemetryStatsRepository,
    private val override: TelemetryStatsDebugOverride,
    private val debugModeProvider: DebugModeProvider,
) : TelemetryStatsRepository {

    override suspend fun getStats(): Result<TelemetryStats> {
        // Outside debug mode the override is never consulted and every call goes to the delegate.
        if (debugModeProvider.isDebug.value) {
            when (val current = override.current.value) {
                is TelemetryStatsOverride.Stats -> {
                    return Result.success(current.stats)
                }
                is TelemetryStatsOverride.FetchError -> {
                    return Result.failure(
                        FakeTelemetryStatsFetchError(current.message),
                    )
                }
                // With `UseReal` the `when` ends without returning, so control reaches the
                // delegate call below.
                TelemetryStatsOverride.UseReal -> {
                    // Fall through to production repository
                }
            }
        }
        // Production behavior - delegate to real repository
        return delegate.getStats()
    }
}
