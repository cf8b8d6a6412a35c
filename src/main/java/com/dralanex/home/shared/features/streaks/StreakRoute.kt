/*
 * Defines the two streak destinations, each with a fixed string id and presented as a stack cover.
 * Both inherit landscape orientation from the sealed base. Only the popup variant carries a popup
 * origin and reports whether it is dismissible.
 */
package com.dralanex.home.shared.features.streaks

import com.dralanex.home.shared.features.popup.PopupOrigin
import com.dralanex.home.shared.features.popup.PopupRoute
import com.dralanex.platform.navigation.DismissAware
import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

/**
 * Routes for the Streaks section: the [Overview] and the [Popup].
 */
sealed class StreakRoute(
    override val id: String,
    override val presentation: Presentation.Stack,
) : Route, OrientationAware, StackPresented {

    // Streak screens always render landscape.
    override val orientation: OrientationIntent = OrientationIntent.Landscape

    /** The streak overview. */
    data object Overview : StreakRoute(id = "StreakOverview", presentation = Presentation.Stack.Cover)

    /** The streak popup. */
    data class Popup(
        override val popupOrigin: PopupOrigin,
    ) : StreakRoute(id = "StreakPopup", presentation = Presentation.Stack.Cover),
        DismissAware,
        PopupRoute {

        /**
         * Starts false, and the private setter means only Popup itself can change it.
         */
        override var isDismissible: Boolean = false
            private set
    }
}
