/*
 * Serializable record of a telemetry mode plus optional update metadata, both defaulting to null.
 */
package com.dralanex.home.shared.data.api.telemetry

import kotlinx.serialization.Serializable

@Serializable
data class ServiceRule(
    val mode: TelemetryMode,
    val updatedBy: String? = null,
    val updatedAt: String? = null,
)
