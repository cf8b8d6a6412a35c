/*
 * Serializable body holding one TelemetryMode; it has no default, so decoding requires it.
 */
package com.dralanex.home.shared.data.api.telemetry

import kotlinx.serialization.Serializable

@Serializable
data class PutOptOutRequest(
    val mode: TelemetryMode
)
