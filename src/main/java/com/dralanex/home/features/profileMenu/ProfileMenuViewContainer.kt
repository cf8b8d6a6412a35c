/*
 * Connects ProfileMenuViewModel to the stateless ProfileMenuView. State flows from the view
 * model's state stream into the view, and the view's actions flow back through dispatch. The
 * system back press also goes to the view model.
 */
package com.dralanex.home.features.profileMenu

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.dralanex.home.shared.features.profileMenu.ProfileMenuView
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewAction
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewModel

@Composable
fun ProfileMenuViewContainer(viewModel: ProfileMenuViewModel) {
    // Delegating to collectAsState makes each new state emission recompose this container with the
    // latest value.
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so onViewAppeared runs when the container enters composition, not on
    // recompositions caused by state changes.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    // Turns the system back press into a ClosePressed action for the view model to handle.
    BackHandler {
        viewModel.dispatch(ProfileMenuViewAction.ClosePressed)
    }

    ProfileMenuView(
        state = state,
        dispatch = viewModel::dispatch,
    )
}
