/*
 * Renders the welcome screen. The container observes the view model's state, reports the screen's
 * appearance once, and passes the state plus a dispatch reference to a stateless screen. That
 * screen draws the themed full-size background and picks a portrait or landscape layout. Actions
 * raised by either layout go back to the view model through dispatch.
 */
package com.dralanex.home.view.welcome

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byOrientation
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeAction
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeState
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeTestIds
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeViewModel
import com.dralanex.home.view.welcome.components.WelcomeLandscape
import com.dralanex.home.view.welcome.components.WelcomePortrait

/**
 * Screen container: collects [WelcomeState] from [WelcomeViewModel], notifies it when the view appears,
 * and delegates rendering to [WelcomeScreen].
 */
@Composable
fun WelcomeScreenContainer(viewModel: WelcomeViewModel) {
    // Each new state emitted by the view model triggers recomposition with the latest value.
    val state by viewModel.state.collectAsState()

    // The Unit key runs this once when the container enters composition, not on every
    // recomposition; it runs again only if the container leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    WelcomeScreen(
        state = state,
        dispatch = viewModel::dispatch,
    )
}

/**
 * Pure presentation for the welcome screen shell; chooses portrait or landscape layout based on orientation.
 */
@Composable
fun WelcomeScreen(state: WelcomeState, dispatch: (WelcomeAction) -> Unit) {
    val theme = LocalDSTheme.current
    val isLandscape = byOrientation(false, true)

    // With enabled set to false, this handler intercepts no back presses, so they reach other
    // handlers.
    BackHandler(enabled = false) { }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPagePrimary)
            .testIdContainer(WelcomeTestIds.screen),
        contentAlignment = Alignment.TopStart,
    ) {
        // Both layouts get the same state and dispatch, so switching orientation changes only the
        // arrangement.
        if (isLandscape) {
            WelcomeLandscape(state = state, dispatch = dispatch)
        } else {
            WelcomePortrait(state = state, dispatch = dispatch)
        }
    }
}
