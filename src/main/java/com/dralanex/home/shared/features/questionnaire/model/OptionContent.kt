/*
 * Serializable option display data: label is required, and sublabel and image default to null when
 * absent.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.Serializable

@Serializable
data class OptionContent(
    val label: String,
    val sublabel: String? = null,
    val img: OptionImg? = null,
)
