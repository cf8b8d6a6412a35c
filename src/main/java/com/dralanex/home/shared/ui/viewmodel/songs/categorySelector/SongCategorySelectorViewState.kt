/*
 * Immutable state for the category picker. The defaults start with loading set, an empty list and
 * no error, which is also what initial() returns.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.categorySelector

import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.viewmodel.LoadableViewState

data class SongCategorySelectorViewState(
    val songCategories: List<SongCategory> = emptyList(),
    override val isLoading: Boolean = true,
    override val error: AppError? = null,
) : LoadableViewState {
    companion object {
        fun initial(): SongCategorySelectorViewState = SongCategorySelectorViewState()
    }
}
