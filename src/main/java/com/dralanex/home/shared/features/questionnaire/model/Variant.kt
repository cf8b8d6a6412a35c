/*
 * Holds one serializable variant: its id, its conditions, and optional header, body and footer
 * blocks and actions.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Conditions come from the "when" key, and decode to an empty list when that key is absent.
 */
@Serializable
data class Variant(
    val id: String,
    @SerialName("when") val conditions: List<Map<String, InOperator>> = emptyList(),
    val header: Blocks? = null,
    val body: Blocks? = null,
    val footer: Blocks? = null,
    val actions: List<SlideAction>? = null,
)
