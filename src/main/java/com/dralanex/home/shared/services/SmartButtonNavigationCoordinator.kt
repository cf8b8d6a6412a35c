package com.dralanex.home.shared.services

import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationState
import com.dralanex.home.shared.navigation.commonApp.root.visibleFeatureRoute
import com.dralanex.home.shared.ui.router.HomeRoute

internal fun AppNavigationState<*>.buttonSurface(): ButtonSurface {
    // With no visible feature route there is no button surface.
    val route = visibleFeatureRoute ?: return ButtonSurface.None
    // All home routes share one surface; other routes are told apart by their id.
    return if (route is HomeRoute) {
        ButtonSurface.HomeRouterScreens
    } else {
        ButtonSurface.RootScreen(route.id)
    }
}
