package com.dralanex.home.shared.services

/**
 * Identifies the navigation surface a button belongs to.
 */
sealed interface ButtonSurface {
    /**
     * The screens handled by the home router.
     */
    data object HomeRouterScreens : ButtonSurface

    /**
     * No surface.
     */
    data object None : ButtonSurface

    /**
     * A root screen identified by its route id.
     */
    data class RootScreen(val routeId: String) : ButtonSurface
}
