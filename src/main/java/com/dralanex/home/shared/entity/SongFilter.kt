/*
 * Immutable song filter on level and category, changed only through Action values, each yielding a
 * new copy.
 */
package com.dralanex.home.shared.entity

data class SongFilter(
    val subLevel: ContentLevel? = null,
    val category: SongCategory? = null
) {
    /**
     * Each action sets or clears one field and keeps the other, e.g. UnsetCategory on (level X,
     * category Y) gives (X, null).
     */
    fun apply(action: Action): SongFilter {
        return when (action) {
            is Action.SetSongLevel -> copy(subLevel = action.level, category = category)
            is Action.UnsetSongLevel -> copy(subLevel = null, category = category)
            is Action.SetCategory -> copy(subLevel = subLevel, category = action.category)
            is Action.UnsetCategory -> copy(subLevel = subLevel, category = null)
            is Action.UnsetAll -> empty
        }
    }

    /**
     * Uses data-class equality, so this is true whenever both fields are null.
     */
    val isEmpty: Boolean get() = this == empty

    companion object {
        val empty = SongFilter(subLevel = null, category = null)
    }

    sealed class Action {
        data class SetSongLevel(val level: ContentLevel) : Action()
        data object UnsetSongLevel : Action()
        data class SetCategory(val category: SongCategory) : Action()
        data object UnsetCategory : Action()
        data object UnsetAll : Action()
    }
}
