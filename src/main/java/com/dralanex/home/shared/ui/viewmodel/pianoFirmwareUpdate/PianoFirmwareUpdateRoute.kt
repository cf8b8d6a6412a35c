/*
 * Navigation to the firmware update screen as a stack route shown as a cover and held in
 * landscape.
 */
package com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate

import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

sealed class PianoFirmwareUpdateRoute : Route, StackPresented, OrientationAware {
    /**
     * Declared on the sealed base, so every subclass presents as a cover.
     */
    override val presentation: Presentation.Stack = Presentation.Stack.Cover

    data object Main : PianoFirmwareUpdateRoute() {
        /**
         * Fixed identifier for the single Main destination.
         */
        override val id: String = "PianoFirmwareUpdate"
        override val orientation: OrientationIntent.Landscape = OrientationIntent.Landscape
    }
}
