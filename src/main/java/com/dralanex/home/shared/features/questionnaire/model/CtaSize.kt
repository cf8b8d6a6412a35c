/*
 * Size choices are serialized as small, medium and large instead of the constant names.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CtaSize { @SerialName("small") Small, @SerialName("medium") Medium, @SerialName("large") Large }
