/*
 * Serializable sealed hierarchy of slide kinds; the multi-select kind holds option settings.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
sealed class SlideType {
    /**
     * All fields have defaults, so keys missing from input decode to those defaults.
     */
    @Serializable
    data class MultiSelect(
        val maxSelections: Int? = null,
        val options: List<EmojiOption> = emptyList(),
        val optionOrder: OptionOrder = OptionOrder.AsProvided,
        val subtitle: String? = null,
    ) : SlideType()
}
