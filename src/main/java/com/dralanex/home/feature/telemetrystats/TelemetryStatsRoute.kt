/*
 * Singleton navigation destination for the telemetry stats screen. It is identified by the fixed
 * id "TelemetryStats", asks for landscape orientation, and is shown as a cover on the stack.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

data object TelemetryStatsRoute : Route, OrientationAware, StackPresented {
    override val id: String = "TelemetryStats"
    override val orientation: OrientationIntent = OrientationIntent.Landscape
    override val presentation: Presentation.Stack = Presentation.Stack.Cover
}
