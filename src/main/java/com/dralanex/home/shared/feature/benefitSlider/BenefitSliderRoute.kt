/*
 * Navigation route for the benefit slider screen, pushed onto the stack and marked not dismissible
 * for every subclass.
 */
package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.platform.navigation.DismissAware
import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

sealed class BenefitSliderRoute : Route, OrientationAware, StackPresented, DismissAware {
    override val presentation: Presentation.Stack = Presentation.Stack.Push
    override val isDismissible: Boolean = false

    /**
     * Without an argument the entry point is Offers; the id below is the same for every entry
     * point.
     */
    data class Main(
        val entryPoint: BenefitSliderEntryPoint = BenefitSliderEntryPoint.Offers,
    ) : BenefitSliderRoute() {
        override val id: String = "BenefitSlider"
        override val orientation: OrientationIntent = OrientationIntent.PortraitOnPhoneLandscapeOnTablet
    }
}
