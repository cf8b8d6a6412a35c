/*
 * Chooses the variant from the entry point. PostSignup gets Updated only when the experiment flag
 * is on and the lowercased locale starts with en, so en-GB qualifies and fr does not. DebugPreview
 * is always Updated and Offers is always Classic.
 */
@file:JvmName("BenefitSliderVariantKt")

package com.dralanex.home.shared.feature.benefitSlider

fun selectBenefitSliderVariant(
    entryPoint: BenefitSliderEntryPoint,
    experimentEnabled: Boolean,
    locale: String,
): BenefitSliderVariant {
    return when (entryPoint) {
        BenefitSliderEntryPoint.PostSignup -> if (experimentEnabled && locale.lowercase().startsWith(ENGLISH)) {
            BenefitSliderVariant.Updated
        } else {
            BenefitSliderVariant.Classic
        }

        BenefitSliderEntryPoint.DebugPreview -> BenefitSliderVariant.Updated
        BenefitSliderEntryPoint.Offers -> BenefitSliderVariant.Classic
    }
}

private const val ENGLISH = "en"
