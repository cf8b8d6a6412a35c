/*
 * Lists every user event the songs screen can emit, as one sealed hierarchy so that a `when` over
 * SongsViewAction can be checked for exhaustiveness. Song-related events carry the SongViewData,
 * and category events carry the SongCategory they came from.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.ui.error.model.ErrorViewAction

sealed class SongsViewAction {
  data class CollectionPressed(
    val collection: SongCollection
  ): SongsViewAction()

  data class CategoryViewAllPressed(
    val category: SongCategory,
    val origin: Origin
  ): SongsViewAction() {
    /**
     * Records which control opened the full category: the category's title or the end of its list.
     */
    enum class Origin {
      Title,
      ListEnd
    }
  }

  data class CategorySongPressed(
    val category: SongCategory,
    val songData: SongViewData
  ): SongsViewAction()

  data class CategorySongFavoritePressed(
    val category: SongCategory,
    val songData: SongViewData
  ): SongsViewAction()

  data object FavoritesCollectionPressed: SongsViewAction()

  data object TappedToDismissKeyboard: SongsViewAction()


  /**
   * The level is nullable, so any handler must also cover a null value.
   */
  data class LevelFilterPressed(val level: ContentLevel?): SongsViewAction()

  data class CategoryFilterPressed(val category: SongCategory?): SongsViewAction()

  data class FilteredSongPressed(
    val songData: SongViewData
  ): SongsViewAction()

  data class FilteredSongFavoritePressed(
    val songData: SongViewData
  ): SongsViewAction()


  data object BackPressed: SongsViewAction()

  /**
   * Wraps an ErrorViewAction so error-view events travel through this same action type.
   */
  data class Error(
    val action: ErrorViewAction
  ): SongsViewAction()

  /**
   * Being sealed, these search-bar events can be matched together with one `is SearchBar` branch
   * or one by one.
   */
  sealed class SearchBar : SongsViewAction() {
    data object Pressed : SearchBar()
    data object ClosePressed : SearchBar()
    data class QueryChanged(val query: String) : SearchBar()
    data object KeyboardDonePressed : SearchBar()
    data object KeyboardDismissedByUser : SearchBar()
    data object ClearPressed : SearchBar()
  }
}
