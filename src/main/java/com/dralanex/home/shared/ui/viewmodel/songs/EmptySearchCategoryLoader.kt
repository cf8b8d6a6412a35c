/*
 * Builds the content shown when a songs search returns nothing, and writes it into the view
 * model's shared state together with the user level and a scroll position reset to zero.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.ui.viewconfig.ViewModelScrollState
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState.ActionBar
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState.Content
import kotlinx.coroutines.flow.update

internal class EmptySearchCategoryLoader(
    private val viewModel: SongsViewModel,
    private val actionBar: ActionBar,
    private val userLevel: UserLevel?,
) {

    suspend fun load() {
        // Precondition: the action bar must be in search mode, or this cast throws
        // ClassCastException; after it, searchQuery can be read without another check.
        actionBar as ActionBar.SearchMode
        // getOrNull turns a failed lookup into null, which falls back to the plain empty-filter
        // content instead of a suggested category.
        val emptySearchCat =
            viewModel.getEmptySearchCategoryUseCase(query = actionBar.searchQuery).getOrNull()
        viewModel.mutableState.update { currentState ->
            currentState.copy(
                content =
                    emptySearchCat?.let {
                        Content.Ready.Filtered.EmptySearchResult(categoryViewData = it)
                    } ?: Content.Ready.Filtered.EmptyFilterResult,
                userLevel = userLevel,
                scrollState = ViewModelScrollState.zero(),
            )
        }
    }

}
