package com.dralanex.home.shared.navigation.commonApp.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction

/**
 * What a parsed deep link asks the root navigation to open.
 */
sealed interface DeepLinkTarget {
    /** Opens the home sub-flow at [interaction]. */
    data class Home(val interaction: UserInteraction.Deeplink) : DeepLinkTarget

    /** Opens the streaks screen. */
    data object Streaks : DeepLinkTarget

    /** Opens the activity stats screen. */
    data object ActivityStats : DeepLinkTarget

    /**
     * Keys must exactly match, case included, the text between "://" and "?". Adding a key here
     * routes that link away from the home parser.
     */
    companion object {
        /** Root targets keyed by the link part after the scheme. */
        val rootTargetsByPrefix: Map<String, DeepLinkTarget> = mapOf(
            "ActivityStats" to ActivityStats,
            "Streaks" to Streaks,
        )
    }
}
