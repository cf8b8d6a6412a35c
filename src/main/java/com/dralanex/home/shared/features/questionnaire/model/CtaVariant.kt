/*
 * Variant choices are serialized as primary, secondary and text rather than the Kotlin constant
 * names.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CtaVariant { @SerialName("primary") Primary, @SerialName("secondary") Secondary, @SerialName("text") Text }
