/*
 * Registers a system back handler that sends a back-press interaction to the home router. It is
 * registered only when loading has finished and the target is a tab other than Home. Otherwise
 * back presses reach other handlers.
 */
package com.dralanex.home.view.main.component

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction

@Composable
internal fun MainBackHandler(
    navTarget: NavTarget,
    router: HomeRouter,
) {
    // as? yields null for non-tab targets, so tab != null also excludes them.
    val tab = (navTarget.targetView as? TargetView.Tab)
    val isAtHome = tab is TargetView.Tab.Home
    val isBackHandlerEnabled: Boolean =
        !navTarget.isLoading && navTarget.targetView != null && tab != null && !isAtHome
    // The back handler is only composed on a non-home tab
    if (isBackHandlerEnabled) {
        BackHandler(
            onBack = { router.navigateAsync(UserInteraction.RootTabs.BackPressed) },
        )
    }
}
