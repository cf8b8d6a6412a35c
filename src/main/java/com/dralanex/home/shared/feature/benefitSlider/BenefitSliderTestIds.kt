/*
 * Test tag strings for the slider screen, all built on one shared prefix.
 */
package com.dralanex.home.shared.feature.benefitSlider

object BenefitSliderTestIds {
    private const val PREFIX = "screen-benefitslider"

    val screen =
        PREFIX

    val pager =
        "$PREFIX-pager"

    val pageIndicator =
        "$PREFIX-pageIndicator"

    val buttonContinue =
        "$PREFIX-button-continue"

    /**
     * slide("a") yields "screen-benefitslider-slide-a".
     */
    fun slide(id: String) =
        "$PREFIX-slide-$id"
}
