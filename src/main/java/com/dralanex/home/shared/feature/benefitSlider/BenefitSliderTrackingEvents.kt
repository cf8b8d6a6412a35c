/*
 * Builds the analytics payloads for the benefit slider. Each subclass passes its event key and
 * payload map to Event.createEvent when it is constructed, so asMap is fixed per instance. The key
 * names and payload names come from private enums, and the page and button labels from private
 * constants, so callers can send only these three shapes.
 */
package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.home.shared.services.tracking.Event

sealed class BenefitSliderTrackingEvents : Event {
    class VisitedPage : BenefitSliderTrackingEvents() {
        override val asMap: Map<String, Any> = Event.createEvent(
            Key.VisitedPage.string,
            mapOf(Payload.PageName.string to PAGE)
        )
    }

    class ContinueClicked : BenefitSliderTrackingEvents() {
        override val asMap: Map<String, Any> = Event.createEvent(
            Key.ClickedButton.string,
            mapOf(
                Payload.ButtonName.string to CONTINUE_BUTTON,
                Payload.PageName.string to PAGE
            )
        )
    }

    /**
     * The payload sends a label instead of the enum name, so Classic is reported as standard and
     * Updated as animated.
     */
    class VisitedBenefitsSlider(slideNumber: Int, variant: BenefitSliderVariant) : BenefitSliderTrackingEvents() {
        override val asMap: Map<String, Any> = Event.createEvent(
            Key.VisitedBenefitsSlider.string,
            mapOf(
                Payload.Slide.string to slideNumber,
                Payload.Variant.string to when (variant) {
                    BenefitSliderVariant.Classic -> "standard"
                    BenefitSliderVariant.Updated -> "animated"
                }
            )
        )
    }

    private enum class Key(val string: String) {
        VisitedBenefitsSlider("VisitedBenefitsSlider"),
        VisitedPage("VisitedPage"),
        ClickedButton("ClickedButton")
    }

    private enum class Payload(val string: String) {
        Slide("Slide"),
        ButtonName("ButtonName"),
        PageName("PageName"),
        Variant("Variant")
    }

    private companion object {
        const val PAGE = "BenefitsSlider page"

        const val CONTINUE_BUTTON = "Continue"
    }
}
