/*
 * Serializable rule holding a goTo target, with conditions read from the "when" key and empty when
 * absent.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NextRule(
    @SerialName("when")
    val conditions: List<Map<String, InOperator>> = emptyList(),
    val goTo: String,
)
