/*
 * Defines the hardware setup navigation route. It is pushed onto the stack, fixes an orientation,
 * and starts non-dismissible. Its only variant carries the entry point and whether the flow opens
 * at the Wi-Fi step.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.platform.navigation.DismissAware
import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

sealed class HardwareSetupRoute : Route, OrientationAware, StackPresented, DismissAware {
    override val presentation: Presentation.Stack = Presentation.Stack.Push
    /**
     * Starts false, and only code inside this sealed class can change it.
     */
    final override var isDismissible = false
        private set

    data class Main(
        val entry: HardwareSetupEntry = HardwareSetupEntry.Onboarding,
        val startsAtWifi: Boolean = false
    ) : HardwareSetupRoute() {
        /**
         * With startsAtWifi true the id becomes HardwareSetupWifiStart, so the two starting points
         * get distinct route ids.
         */
        override val id: String = if (startsAtWifi) "HardwareSetupWifiStart" else "HardwareSetup"
        override val orientation: OrientationIntent = OrientationIntent.PortraitOnPhoneLandscapeOnTablet
    }
}
