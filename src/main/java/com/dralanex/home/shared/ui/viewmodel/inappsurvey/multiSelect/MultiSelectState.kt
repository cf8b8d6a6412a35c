/*
 * Holds one multi-select slide's content and current picks, and derives the flags the updater
 * reads.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect

import com.dralanex.home.shared.entity.EmojiOption

data class MultiSelectState(
    val slideId: String,
    val title: String,
    val subtitle: String?,
    val options: List<EmojiOption>,
    val selectedOptionIds: Set<String> = emptySet(),
    val maxSelections: Int? = null,
) {
    val hasSelectedOptions: Boolean get() = selectedOptionIds.isNotEmpty()

    /**
     * A null limit never counts as reached; with limit 2 this turns true at two picks.
     */
    val hasReachedMaxSelections: Boolean
        get() = maxSelections != null && selectedOptionIds.size >= maxSelections

    val isDoneButtonEnabled: Boolean
        get() = hasSelectedOptions
}
