/*
 * Holds the minimum app and OS versions from the config JSON, each null when the field is absent.
 */
package com.dralanex.home.shared.features.updateForcer.data

import kotlinx.serialization.Serializable

@Serializable
data class UpdateForcerConfigApiModel(
    val minimalAppRequiredVersion: String? = null,
    val minimalSystemRequiredVersion: String? = null,
)
