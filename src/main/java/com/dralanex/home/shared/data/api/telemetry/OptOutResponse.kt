/*
 * Serializable payload whose fields, if absent when decoded, fall back to null or false.
 */
package com.dralanex.home.shared.data.api.telemetry

import kotlinx.serialization.Serializable

@Serializable
data class OptOutResponse(
    val serviceName: String? = null,
    val serviceRule: ServiceRule? = null,
    val initialized: Boolean = false,
    val isDeleted: Boolean = false
)
