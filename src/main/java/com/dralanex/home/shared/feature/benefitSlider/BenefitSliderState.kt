/*
 * Holds the slider's UI state; the variant picks which slide list drives paging.
 */
package com.dralanex.home.shared.feature.benefitSlider

data class BenefitSliderState(
    val variant: BenefitSliderVariant,
    val slides: List<BenefitSlide> = emptyList(),
    val updatedSlides: List<UpdatedBenefitSlide> = emptyList(),
    val currentIndex: Int = 0,
    val clipFiles: Map<String, String> = emptyMap(),
) {
    val pageCount: Int
        get() =
            when (variant) {
                BenefitSliderVariant.Classic -> slides.size
                BenefitSliderVariant.Updated -> updatedSlides.size
            }

    /**
     * With no slides, pageCount is 0, so index 0 already counts as last.
     */
    val isLastSlide: Boolean
        get() = currentIndex >= pageCount - 1

    /**
     * One-based: index 2 tracks as slide 3.
     */
    val trackedSlideNumber: Int
        get() = currentIndex + 1
}
