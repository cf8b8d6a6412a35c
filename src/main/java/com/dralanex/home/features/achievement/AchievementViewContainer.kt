/*
 * Shows the achievement popup on top of its view model. It collects the view model's state and
 * tells the view model once that the view appeared. It sends back presses to the continue action
 * only when gesture dismissal is allowed, then passes the state and dispatch to the shared
 * AchievementView.
 */
package com.dralanex.home.features.achievement

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.dralanex.designsystem.components.LocalGestureDismissAllowed
import com.dralanex.home.shared.features.achievement.AchievementPopupViewAction
import com.dralanex.home.shared.features.achievement.AchievementPopupViewModel
import com.dralanex.home.shared.features.achievement.AchievementView

@Composable
internal fun AchievementViewContainer(
    viewModel: AchievementPopupViewModel
) {
    val state by viewModel.state.collectAsState()

    // The Unit key runs onViewAppeared once each time this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    val allowGestureDismiss = LocalGestureDismissAllowed.current
    val onBack = remember(allowGestureDismiss, viewModel) {
        {
            if (allowGestureDismiss) {
                viewModel.dispatch(AchievementPopupViewAction.ContinuePressed)
            }
        }
    }
    // The handler stays enabled even when gesture dismissal is not allowed, so back is still
    // consumed and does nothing then.
    BackHandler(onBack = onBack)

    AchievementView(
        state = state,
        dispatch = viewModel::dispatch,
    )
}
