/*
 * Holds one immutable snapshot of the songs screen: the action bar (filter or search mode), the
 * content phase and the user's level. The derived fields (background pebble, back button,
 * interaction flag, search result count) are computed once when an instance is built. Changing any
 * input therefore means building a new instance through copy, which recomputes them. Each content
 * value also carries a string key built from its class and, for non-empty results, its leading
 * song ids.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionViewData
import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.viewconfig.ViewModelScrollState

data class SongsViewState(
    val actionBar: ActionBar,
    val content: Content,
    private val userLevel: UserLevel?,
    val scrollState: ViewModelScrollState = ViewModelScrollState.Companion.zero()
) {

    companion object {
        /**
         * Starting state before anything loads: regular mode with an empty filter, the search bar
         * disabled, no content and no level, so the pebble is None and interaction is off.
         */
        val default = SongsViewState(
            actionBar = ActionBar.RegularMode(
                filter = SongFilter.Companion.empty,
                isSearchBarEnabled = false
            ),
            content = Content.Initial,
            userLevel = null
        )
    }

    /**
     * Only an empty filter result gives Inactive. Main, empty-search and non-empty results show
     * Active with the level, falling back to None while the level is null. Initial, Loading and
     * Error always give None.
     */
    val backgroundPebble = when (content) {
        is Content.Ready.Filtered.EmptyFilterResult -> BackgroundPebble.Inactive
        is Content.Ready.Filtered.EmptySearchResult,
        is Content.Ready.Filtered.NonEmptyResult,
        is Content.Ready.Main -> userLevel?.let { BackgroundPebble.Active(it) }
            ?: BackgroundPebble.None

        else -> BackgroundPebble.None
    }

    /**
     * In search mode the back button stays enabled even with an empty query, while regular mode
     * needs a non-empty filter.
     */
    val backButtonEnabled = !actionBar.isEmpty() || actionBar is ActionBar.SearchMode
    val interactionEnabled = content !is Content.Initial && content !is Content.Loading

    /**
     * Outside search mode this is always null. In search mode, three ids give 3, either empty
     * result gives 0, and Main, Loading, Initial or Error give null.
     */
    val searchResultsCount = if (actionBar is ActionBar.SearchMode) {
        when (content) {
            is Content.Ready.Filtered.NonEmptyResult -> content.songs.ids.size
            is Content.Ready.Filtered.EmptySearchResult,
            is Content.Ready.Filtered.EmptyFilterResult -> 0

            else -> null
        }
    } else null

    sealed class BackgroundPebble {
        data class Active(val level: UserLevel) : BackgroundPebble()
        data object None : BackgroundPebble()
        data object Inactive : BackgroundPebble()
    }

    sealed class ActionBar {
        abstract fun isEmpty(): Boolean

        abstract fun isFocused(): Boolean
        abstract fun removeFocus(): ActionBar

        data class RegularMode(
            val filter: SongFilter,
            val isSearchBarEnabled: Boolean,
        ) : ActionBar() {
            val level: ContentLevel? = filter.subLevel
            val category: SongCategory? = filter.category

            override fun isEmpty(): Boolean = filter.isEmpty
            override fun isFocused(): Boolean = false
            /**
             * Regular mode never reports focus, so clearing it returns the same instance.
             */
            override fun removeFocus(): ActionBar = this
        }

        data class SearchMode(
            val searchQuery: String,
            val isSearchFocused: Boolean,
            val isSearchBarEnabled: Boolean,
        ) : ActionBar() {

            override fun isEmpty(): Boolean = searchQuery.isEmpty()

            override fun isFocused(): Boolean = isSearchFocused

            /**
             * Keeps the query and the search bar flag and clears only the focus.
             */
            override fun removeFocus(): ActionBar {
                return copy(isSearchFocused = false)
            }
        }
    }

    sealed class Content {
        // Class name, plus the first song ids for non-empty results
        val contentKey: String by lazy { toKey() }

        data object Loading : Content()
        data object Initial : Content()
        data class Error(val error: AppError) : Content()

        sealed class Ready : Content() {
            data class Main(
                val collections: List<SongCollectionViewData>,
                val categories: List<SongCategoryViewData>,
            ) : Ready()

            sealed class Filtered : Ready() {
                data class NonEmptyResult(
                    val songs: SongLessonListViewData
                ) : Filtered()

                data class EmptySearchResult(
                    val categoryViewData: SongCategoryViewData,
                ) : Filtered()

                data object EmptyFilterResult : Filtered()
            }
        }

        companion object {
            /**
             * For example, a non-empty result with ids 1 and 2 gives "NonEmptyResult-1-2". Only
             * the first 15 ids are used, so lists that differ after the fifteenth id get the same
             * key. Every other case uses the bare class name, or "unknown" when simpleName is
             * null.
             */
            private fun Content.toKey(): String = when (val c = this) {
                is Ready.Filtered.NonEmptyResult -> {
                    val contentHash = c.songs.ids.take(15).joinToString("-")
                    "${c::class.simpleName}-$contentHash"
                }

                else -> {
                    c::class.simpleName ?: "unknown"
                }
            }
        }
    }
}
