/*
 * Suspending fetch of raw activity stats for an ID token.
 */
package com.dralanex.home.feature.telemetrystats

interface TelemetryStatsAPI {
    suspend fun getActivityStats(rolandIdToken: String): TelemetryStatsApiModel
}
