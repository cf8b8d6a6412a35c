/*
 * Models one questionnaire slide as serializable data, with optional header, body and footer
 * blocks, an answer key, a final flag, and lists of next rules, actions and variants.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so input may omit them, and the serialized key "final"
 * fills isFinal.
 */
@Serializable
data class Slide(
    val id: String,
    /** When non-null this slide counts as a progress step. */
    val answerKey: String? = null,
    val header: Blocks? = null,
    val body: Blocks? = null,
    val footer: Blocks? = null,
    @SerialName("final") val isFinal: Boolean = false,
    val next: List<NextRule> = emptyList(),
    val actions: List<SlideAction> = emptyList(),
    val variants: List<Variant> = emptyList(),
) {
    val isProgressStep: Boolean get() = answerKey != null
}
