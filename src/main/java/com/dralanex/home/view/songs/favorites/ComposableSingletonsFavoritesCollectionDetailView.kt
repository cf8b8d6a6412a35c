/*
 * Holds composable lambdas as fields of one object, so each is built once and shared by every
 * caller. Each non-empty lambda wraps one fixed content case in a
 * FavoritesCollectionDetailViewState. It passes that state to FavoritesCollectionDetailView along
 * with a handler that ignores every action. The cases covered are a favorites list, Loading, Error
 * and Ready.Empty, and the lambdas share no state.
 */
package com.dralanex.home.view.songs.favorites

import androidx.compose.runtime.Composable

import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.viewmodel.songs.favorites.FavoritesCollectionDetailViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.favorites.FavoritesCollectionDetailViewState

@Suppress(
    "KotlinRedundantDiagnosticSuppress",
    "LocalVariableName",
    "RedundantVisibilityModifier",
)
internal object `ComposableSingletons$FavoritesCollectionDetailViewKt` {
  /**
   * The body is empty, so invoking this lambda emits no UI at all.
   */
  @Suppress("UnusedReceiverParameter")
  internal val `lambda$-2130801501`: @Composable() (() -> Unit) = @Composable { }

  @Suppress("UnusedReceiverParameter")
  internal val `lambda$-1492551076`: @Composable() (() -> Unit) = @Composable {
    // favoritesPreviewSongs() is called again each time this body runs, because the state is built
    // inline and never remembered.
    val state: FavoritesCollectionDetailViewState = FavoritesCollectionDetailViewState(
        content = FavoritesCollectionDetailViewState.Content.Ready.Favorites(songs =
        favoritesPreviewSongs()
        )
        )
    // This handler drops every FavoritesCollectionDetailViewAction the view sends, so the rendered
    // state never changes.
    val onAction: (FavoritesCollectionDetailViewAction) -> Unit = { }
    FavoritesCollectionDetailView(state = state, onAction = onAction)
  }

  @Suppress("UnusedReceiverParameter")
  internal val `lambda$-753777182`: @Composable() (() -> Unit) = @Composable {
    // The content is built by the same favoritesPreviewSongs() call as the lambda above, so both
    // render the Favorites case.
    val state: FavoritesCollectionDetailViewState = FavoritesCollectionDetailViewState(
        content = FavoritesCollectionDetailViewState.Content.Ready.Favorites(songs =
        favoritesPreviewSongs()
        )
        )
    val onAction: (FavoritesCollectionDetailViewAction) -> Unit = { }
    FavoritesCollectionDetailView(state = state, onAction = onAction)
  }

  @Suppress("UnusedReceiverParameter")
  internal val `lambda$-944736248`: @Composable() (() -> Unit) = @Composable {
    // Loading carries no songs, so the view gets only the case itself to render.
    val state: FavoritesCollectionDetailViewState = FavoritesCollectionDetailViewState(
        content = FavoritesCollectionDetailViewState.Content.Loading)
    val onAction: (FavoritesCollectionDetailViewAction) -> Unit = { }
    FavoritesCollectionDetailView(state = state, onAction = onAction)
  }

  @Suppress("UnusedReceiverParameter")
  internal val `lambda$-1110775596`: @Composable() (() -> Unit) = @Composable {
    val state: FavoritesCollectionDetailViewState = FavoritesCollectionDetailViewState(
        content = FavoritesCollectionDetailViewState.Content.Error(AppError.initial()
        )
        )
    val onAction: (FavoritesCollectionDetailViewAction) -> Unit = { }
    FavoritesCollectionDetailView(state = state, onAction = onAction)
  }

  @Suppress("UnusedReceiverParameter")
  internal val `lambda$1629883033`: @Composable() (() -> Unit) = @Composable {
    // Ready.Empty takes no arguments, so unlike Favorites it passes no songs list.
    val state: FavoritesCollectionDetailViewState = FavoritesCollectionDetailViewState(
        content = FavoritesCollectionDetailViewState.Content.Ready.Empty)
    val onAction: (FavoritesCollectionDetailViewAction) -> Unit = { }
    FavoritesCollectionDetailView(state = state, onAction = onAction)
  }

  @Suppress("UnusedReceiverParameter")
  internal val `lambda$-1537280929`: @Composable() (() -> Unit) = @Composable {
    // This lambda repeats the Ready.Empty state of the one above and renders the same case.
    val state: FavoritesCollectionDetailViewState = FavoritesCollectionDetailViewState(
        content = FavoritesCollectionDetailViewState.Content.Ready.Empty)
    val onAction: (FavoritesCollectionDetailViewAction) -> Unit = { }
    FavoritesCollectionDetailView(state = state, onAction = onAction)
  }
}
