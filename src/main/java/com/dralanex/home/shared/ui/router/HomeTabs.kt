package com.dralanex.home.shared.ui.router

/**
 * Defines the destinations within the Home feature.
 */
sealed class HomeTabs(val name: String) {


    // Root tabs
    object Home : HomeTabs("Home")
    object Courses : HomeTabs("Courses")
    object Songs : HomeTabs("Songs")
    object Profile : HomeTabs("Profile")

    // Special views
    object Paywall : HomeTabs("Paywall")

    // Secondary views
    object HomeNextCourse : HomeTabs("HomeNextCourse")
    object FavoritesDetailView : HomeTabs("FavoritesDetailView")
    object HomeSongs : HomeTabs("HomeSongs")

    /**
     * Returns the constructor name, so interpolation or logging of HomeTabs.Courses yields
     * "Courses".
     */
    override fun toString(): String {
        return name
    }
}
