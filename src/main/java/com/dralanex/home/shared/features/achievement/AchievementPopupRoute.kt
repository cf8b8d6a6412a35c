/*
 * Describes the navigation route for the achievement popup. It carries the ids to show and the
 * popup origin, and fixes the route's id, landscape orientation, cover stack presentation and
 * non-dismissible flag through the platform navigation interfaces.
 */
package com.dralanex.home.shared.features.achievement

import com.dralanex.home.shared.features.popup.PopupOrigin
import com.dralanex.home.shared.features.popup.PopupRoute
import com.dralanex.platform.navigation.DismissAware
import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

data class AchievementPopupRoute(
    val achievementIds: List<Int>,
    override val popupOrigin: PopupOrigin,
) : Route,
    OrientationAware,
    StackPresented,
    DismissAware,
    PopupRoute {
    /**
     * The id is a constant literal, so every instance reports the same id whatever achievements it
     * holds.
     */
    override val id: String = "AchievementPopup"
    override val orientation: OrientationIntent = OrientationIntent.Landscape
    override val presentation: Presentation.Stack = Presentation.Stack.Cover
    override val isDismissible: Boolean = false
}
