/*
 * Hosts the song category detail screen by creating a view model for the target and collecting its
 * state for SongCategoryDetailView.
 */
package com.dralanex.home.view.songs.categoryDetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.songs.categoryDetail.SongCategoryDetailViewModel

@Composable
fun SongCategoryDetailContainerView(
    targetView: TargetView.SongCategoryDetail,
) {
    // remember keeps one view model across recompositions.
    val model = remember { SongCategoryDetailViewModel(targetView) }
    val state by model.state.collectAsState()

    // The Unit key runs onViewAppeared once on entering composition, not on each recomposition.
    LaunchedEffect(Unit) { model.onViewAppeared() }

    SongCategoryDetailView(
        state = state,
        dispatch = model::dispatch,
    )
}
