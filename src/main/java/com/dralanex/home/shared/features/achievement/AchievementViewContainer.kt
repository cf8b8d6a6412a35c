/*
 * Collects the view model's state for AchievementView and forwards its actions to dispatch.
 */
package com.dralanex.home.shared.features.achievement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun AchievementViewContainer(
    viewModel: AchievementPopupViewModel
) {
    val state by viewModel.state.collectAsState()
    // Unit key: runs once on entering composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }
    AchievementView(
        state = state,
        dispatch = viewModel::dispatch
    )
}
