/*
 * Turns benefit slider updates into tracking calls. After each update it checks the incoming
 * action and compares the current index before and after the update. It then hands the matching
 * event maps to the host, passing false as the second argument.
 */
package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderTrackingEvents.ContinueClicked
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderTrackingEvents.VisitedBenefitsSlider
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderTrackingEvents.VisitedPage
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface

class BenefitSliderTrackingInterceptor(private val hostInterface: HostInterface) : Interceptor<
    BenefitSliderState,
    BenefitSliderAction,
    BenefitSliderEffect> {
    override fun afterUpdate(
        inputState: BenefitSliderState,
        outputState: BenefitSliderState,
        inputAction: BenefitSliderAction,
        outputEffects: List<BenefitSliderEffect>
    ) {
        when (inputAction) {
            BenefitSliderAction.ContinueTapped -> track(ContinueClicked())
            else -> Unit
        }
        val pageAppeared = inputAction == BenefitSliderAction.ViewAppeared
        if (pageAppeared) track(VisitedPage())
        val indexChanged = inputState.currentIndex != outputState.currentIndex
        // One slide event is sent whether the view appeared, the index changed, or both. For
        // example, a ContinueTapped that moves the index from 1 to 2 sends ContinueClicked and
        // then VisitedBenefitsSlider with the output state's trackedSlideNumber.
        if (pageAppeared || indexChanged) {
            track(VisitedBenefitsSlider(outputState.trackedSlideNumber, outputState.variant))
        }
    }

    private fun track(event: BenefitSliderTrackingEvents) {
        hostInterface.trackEvent(event.asMap, false)
    }
}
