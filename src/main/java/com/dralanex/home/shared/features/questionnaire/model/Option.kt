/*
 * Serializable option model; its tracking data may be left out of the input and then stays null.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val id: String,
    val value: String,
    val content: OptionContent,
    val tracking: OptionTracking? = null,
)
