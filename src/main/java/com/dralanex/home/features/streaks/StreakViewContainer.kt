package com.dralanex.home.features.streaks

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dralanex.designsystem.components.LocalGestureDismissAllowed
import com.dralanex.home.shared.features.streaks.StreakViewAction
import com.dralanex.home.shared.features.streaks.StreakView
import com.dralanex.home.shared.features.streaks.StreakViewModel

@Composable
fun StreakViewContainer(viewModel: StreakViewModel) {
    // Recomposes the view whenever the view model emits a new state.
    val state by viewModel.state.collectAsState()

    // Notify the view model once when the view first appears
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    // Back press always handled here; it only closes when gesture dismiss is allowed
    val gestureDismiss = LocalGestureDismissAllowed.current
    // The flag is read during composition, where the CompositionLocal is available, and the
    // callback uses the value from the latest recomposition.
    BackHandler {
        if (gestureDismiss) {
            viewModel.dispatch(StreakViewAction.ClosePressed)
        }
    }

    StreakView(
        state = state,
        dispatch = viewModel::dispatch,
    )
}
