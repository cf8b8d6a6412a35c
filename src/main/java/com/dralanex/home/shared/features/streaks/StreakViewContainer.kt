/*
 * Connects StreakView to its view model, rendering the collected state and forwarding every action
 * to dispatch.
 */
package com.dralanex.home.shared.features.streaks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
internal fun StreakViewContainer(viewModel: StreakViewModel) {
    val state by viewModel.state.collectAsState()

    // The Unit key runs this once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    StreakView(
        state = state,
        dispatch = viewModel::dispatch,
    )
}
