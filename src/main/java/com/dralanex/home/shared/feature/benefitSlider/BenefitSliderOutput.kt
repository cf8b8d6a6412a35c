/*
 * The only event the benefit slider reports outward: continuing to the paywall.
 */
package com.dralanex.home.shared.feature.benefitSlider

import androidx.compose.runtime.Immutable

sealed interface BenefitSliderOutput {
    @Immutable
    data object ContinueToPaywall : BenefitSliderOutput
}
