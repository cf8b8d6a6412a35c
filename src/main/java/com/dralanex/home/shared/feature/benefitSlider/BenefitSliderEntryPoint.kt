/*
 * Enumerates three entry points: PostSignup, Offers and DebugPreview.
 */
package com.dralanex.home.shared.feature.benefitSlider

enum class BenefitSliderEntryPoint {
    PostSignup,
    Offers,
    DebugPreview,
}
