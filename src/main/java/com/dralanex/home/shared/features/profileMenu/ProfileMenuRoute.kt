/*
 * Declares the profile menu as a navigation destination with the id "ProfileMenu". It is presented
 * on the stack as a cover and asks for landscape orientation.
 */
package com.dralanex.home.shared.features.profileMenu

import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

public data object ProfileMenuRoute : Route,
    OrientationAware,
    StackPresented {
    override val id: String = "ProfileMenu"
    override val presentation: Presentation.Stack = Presentation.Stack.Cover
    override val orientation: OrientationIntent = OrientationIntent.Landscape
}
