/*
 * Connects an AccountViewModel to AccountView. It collects the view model's state, tells the view
 * model once that the view appeared, and turns system back presses into actions. All actions from
 * the view go straight to dispatch.
 */
package com.dralanex.home.features.smp.account

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState

import com.dralanex.home.shared.features.smp.account.AccountView
import com.dralanex.home.shared.features.smp.account.AccountViewAction
import com.dralanex.home.shared.features.smp.account.AccountViewModel

@Composable
fun AccountViewContainer(viewModel: AccountViewModel) {
    val state = viewModel.state.collectAsState()

    // Keyed on Unit, so onViewAppeared runs once when this enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    // Back closes the topmost confirmation first, then the screen itself
    BackHandler {
        // The state is read when back is pressed, so the latest flags decide the action.
        if (state.value.isStopDataCollectionConfirmShown) {
            viewModel.dispatch(AccountViewAction.StopDataCollectionDismissed)
        } else if (state.value.isDeleteConfirmShown) {
            viewModel.dispatch(AccountViewAction.DeleteDismissed)
        } else {
            viewModel.dispatch(AccountViewAction.ClosePressed)
        }
    }

    AccountView(state.value, viewModel::dispatch)
}
