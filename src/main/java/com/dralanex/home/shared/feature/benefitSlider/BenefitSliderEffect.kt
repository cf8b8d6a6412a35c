/*
 * Two effect cases: a clip URL to download, or a wrapped BenefitSliderOutput.
 */
package com.dralanex.home.shared.feature.benefitSlider

sealed class BenefitSliderEffect {
    data class DownloadClip(val url: String) : BenefitSliderEffect()

    data class Output(val output: BenefitSliderOutput) : BenefitSliderEffect()
}
