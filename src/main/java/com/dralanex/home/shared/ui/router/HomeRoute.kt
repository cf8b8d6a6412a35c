/*
 * Navigation routes for the home feature, declared as stack-presented and orientation-aware.
 */
package com.dralanex.home.shared.ui.router

import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

sealed class HomeRoute: Route, OrientationAware, StackPresented {
    /**
     * Every subclass inherits this value, so each home route is pushed onto the stack unless it
     * overrides it.
     */
    override val presentation: Presentation.Stack = Presentation.Stack.Push

    /**
     * The only route declared here.
     */
    data object Main: HomeRoute() {
        override val id: String = "Home"
        override val orientation: OrientationIntent = OrientationIntent.Landscape
    }
}
