/*
 * Defines the paywall as a navigation destination with a single Main case. Main carries
 * orientation, trigger, stack presentation and dismissibility, each with a default so callers can
 * push it with no arguments.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.platform.navigation.DismissAware
import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

sealed class PaywallRoute : Route, OrientationAware, StackPresented {

    data class Main(
        override val orientation: OrientationIntent =
            OrientationIntent.PortraitOnPhoneLandscapeOnTablet,
        val trigger: PaywallTrigger = PaywallTrigger.FunnelExit,
        override val presentation: Presentation.Stack = Presentation.Stack.Cover,
        override val isDismissible: Boolean = true,
    ) : PaywallRoute(), DismissAware {
        /**
         * Every Main instance has the same fixed id, whatever its trigger or presentation.
         */
        override val id: String = "Paywall"
    }
}
