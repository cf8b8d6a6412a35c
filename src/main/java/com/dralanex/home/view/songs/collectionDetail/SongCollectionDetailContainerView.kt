/*
 * Connects the collection detail view to its view model. It builds a model for each target and
 * collects the model's state for the view. It tells the model once when the view appears, and
 * sends both system back presses and the view's actions to dispatch.
 */
package com.dralanex.home.view.songs.collectionDetail

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail.SongCollectionDetailViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail.SongCollectionDetailViewModel

@Composable
fun SongCollectionDetailContainerView(targetView: TargetView.SongCollectionDetail) {
    // Remembered against targetView, so recomposition reuses the same model, while a different
    // target replaces it with a fresh one.
    val model = remember(targetView) { SongCollectionDetailViewModel(targetView) }
    val state = model.state.collectAsState()

    // Keyed on the model, so this runs once per model, including when a new targetView builds one.
    LaunchedEffect(model) {
        model.onViewAppeared()
    }

    BackHandler {
        model.dispatch(SongCollectionDetailViewAction.BackPressed)
    }

    SongCollectionDetailView(
        state.value,
        model::dispatch,
    )
}
