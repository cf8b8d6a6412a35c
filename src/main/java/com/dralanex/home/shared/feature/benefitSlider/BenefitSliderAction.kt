/*
 * Events the benefits slider reacts to: the view appearing, page changes by index, clip requests
 * and finished downloads, and the continue tap.
 */
package com.dralanex.home.shared.feature.benefitSlider

sealed class BenefitSliderAction {
    data object ViewAppeared : BenefitSliderAction()
    data class PageChanged(val index: Int) : BenefitSliderAction()
    data class ClipRequested(val url: String) : BenefitSliderAction()

    data class ClipDownloaded(
        val url: String,
        val path: String,
    ) : BenefitSliderAction()

    /** The user tapped the continue button. */
    data object ContinueTapped : BenefitSliderAction()
}
