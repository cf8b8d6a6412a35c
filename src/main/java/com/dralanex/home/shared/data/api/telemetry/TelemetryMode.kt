/*
 * Three serializable choices, encoded by constant name, so renaming a value changes the wire
 * format.
 */
package com.dralanex.home.shared.data.api.telemetry

import kotlinx.serialization.Serializable

/** Per-service telemetry mode. */
@Serializable
enum class TelemetryMode {
    ALLOW,
    ANONYMIZE,
    DROP,
}
