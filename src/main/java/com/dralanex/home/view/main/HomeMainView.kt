/*
 * Draws the app's root screen from the router's observed state, switching the current destination
 * with an animated transition and stacking a loading indicator, alerts and an optional debug
 * button above it. The wrapper gets the router from Koin and layers a debug overlay over the whole
 * view.
 */
package com.dralanex.home.view.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.transition.getRootTransition
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.alert.AlertView
import com.dralanex.home.view.main.component.DebugOverlayContainerView
import com.dralanex.home.view.main.component.DefaultViewContainer
import com.dralanex.home.view.main.component.MainBackHandler
import com.dralanex.home.view.main.component.MainLifecycleHandler
import com.dralanex.home.view.main.component.MainLoadingIndicator
import com.dralanex.home.view.main.component.ReturnToDebugDashboardButton
import com.dralanex.home.view.main.component.TabViewContainer
import com.dralanex.home.view.main.component.asContentTransform
import org.koin.compose.koinInject

/**
 * The transition depends only on the incoming target, so a given destination animates the same way
 * whichever screen it replaces.
 */
private val MainTransitionSpec: AnimatedContentTransitionScope<NavTarget>.() -> ContentTransform = {
    targetState.getRootTransition().asContentTransform()
}

// All tab targets share one key, so moving between tabs keeps the same content.
private val MainContentKey: (NavTarget) -> String? = { target ->
    if (target.targetView is TargetView.Tab) "Tab" else target.id
}

@Composable
fun HomeMainView(
    router: HomeRouterViewModel,
    onReturnToDebugDashboard: (() -> Unit)? = null,
) {
    // Each new state emitted by the router recomposes this view, so the screen and overlay flags
    // follow it.
    val uiState by router.state.collectAsState()
    val currentScreen = uiState.currentScreen

    MainBackHandler(currentScreen, router)
    MainLifecycleHandler()

    // Keyed on Unit, so the router is told only once when this view enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        router.onViewAppeared()
    }

    // Box children draw in order, so the screen content is at the bottom and each later child sits
    // on top of it.
    Box(
        modifier = Modifier
            .background("#FFFFFF".toColor())
            .semantics {
                // Exposes test tags as resource ids so UI automation tools can find nodes under
                // this tree.
                testTagsAsResourceId = true
            },
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedContent(
            targetState = currentScreen,
            transitionSpec = MainTransitionSpec,
            contentAlignment = Alignment.CenterStart,
            label = "MainTransition",
            contentKey = MainContentKey,
        ) { target ->
            if (target.targetView is TargetView.Tab) {
                // Gets the router rather than the target, and the shared "Tab" key keeps this
                // block in place when only the tab changes.
                TabViewContainer(router)
            } else {
                DefaultViewContainer(target)
            }
        }

        MainLoadingIndicator(
            isLoadingIndicatorVisible = uiState.isLoadingIndicatorVisible,
            isNavigationInProgress = uiState.isNavigationInProgress,
        )

        AlertView()

        // The debug button exists only when a callback is supplied.
        if (onReturnToDebugDashboard != null) {
            ReturnToDebugDashboardButton(onReturnToDebugDashboard)
        }
    }
}

@Composable
fun HomeMainViewLegacyWrapper(
    onReturnToDebugDashboard: (() -> Unit)? = null,
) {
    // Resolves the router from the Koin container instead of taking it as a parameter.
    val router = koinInject<HomeRouterViewModel>()

    Box {
        HomeMainView(
            router = router,
            onReturnToDebugDashboard = onReturnToDebugDashboard,
        )
        // Placed after the main view so the overlay draws above it.
        DebugOverlayContainerView()
    }
}
