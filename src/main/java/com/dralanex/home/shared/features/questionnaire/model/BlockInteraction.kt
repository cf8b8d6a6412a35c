/*
 * Sealed set of three block events, so a when over them needs no else branch; only CtaPressed
 * allows a null value.
 */
package com.dralanex.home.shared.features.questionnaire.model

sealed class BlockInteraction {
    data class SingleOptionSelected(val optionId: String, val value: String) : BlockInteraction()
    data class MultiOptionToggled(val optionId: String, val value: String) : BlockInteraction()
    data class CtaPressed(val ctaId: String, val value: String?) : BlockInteraction()
}
