/*
 * Serializable tracking data: a missing id decodes as null, and missing properties decode as an
 * empty map.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.Serializable

@Serializable
data class OptionTracking(
    val id: String? = null,
    val properties: Map<String, String> = emptyMap(),
)
