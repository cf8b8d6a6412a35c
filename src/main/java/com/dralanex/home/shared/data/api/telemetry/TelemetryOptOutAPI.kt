/*
 * Suspending calls, each given an ID token, to read or set the opt-out mode, or delete the log.
 */
package com.dralanex.home.shared.data.api.telemetry

interface TelemetryOptOutAPI {
    suspend fun getOptOut(idToken: String): OptOutResponse

    suspend fun putOptOut(idToken: String, mode: TelemetryMode)

    suspend fun deleteLog(idToken: String)
}
