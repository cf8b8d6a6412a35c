/*
 * Names the two slider presentations that the variant selection chooses between.
 */
package com.dralanex.home.shared.feature.benefitSlider

enum class BenefitSliderVariant {
    Classic,
    Updated
}
