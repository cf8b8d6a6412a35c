/*
 * Builds the fixed list of four updated benefit slides, in list order. Clip paths join the given
 * base URL with a shared folder name, so callers can pass a different host. Slide three carries
 * the song list and a TrustedBy animation, and slide four is the only one without a subtitle.
 */
@file:JvmName("UpdatedBenefitSlideKt")

package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.home.shared.ui.resource.BenefitSliderStringKey

/**
 * Path segment between the base URL and each clip name.
 */
private const val UPDATED_SLIDER_FOLDER = "updatedBenefitSlider"

/**
 * Only slide one reads assetsBaseUrl: its clip path is the base, then
 * "/updatedBenefitSlider/slide-1-listens-bubbles".
 */
fun updatedBenefitSlides(
    assetsBaseUrl: String = "https://cdn-assets.example/benefits-slider",
): List<UpdatedBenefitSlide> {
    // Slide two gets the Steps animation, so it starts at frame 30; slide four must pass null
    // explicitly because subtitle has no default.
    return listOf(
        UpdatedBenefitSlide(
            id = "updatedSlide1",
            title = BenefitSliderStringKey.UpdatedSlide1Title,
            subtitle = BenefitSliderStringKey.UpdatedSlide1Subtitle,
            artwork = UpdatedBenefitSlideArtwork.ListensVideo,
            clip = BenefitSlideClip("$assetsBaseUrl/$UPDATED_SLIDER_FOLDER/slide-1-listens-bubbles"),
        ),
        UpdatedBenefitSlide(
            id = "updatedSlide2",
            title = BenefitSliderStringKey.UpdatedSlide2Title,
            subtitle = BenefitSliderStringKey.UpdatedSlide2Subtitle,
            artwork = UpdatedBenefitSlideArtwork.Listens,
            animation = UpdatedBenefitSlideAnimation.Steps,
        ),
        UpdatedBenefitSlide(
            id = "updatedSlide3",
            title = BenefitSliderStringKey.UpdatedSlide3Title,
            subtitle = BenefitSliderStringKey.UpdatedSlide3Subtitle,
            songs = benefitSliderSongs(),
            animation = UpdatedBenefitSlideAnimation.TrustedBy,
        ),
        UpdatedBenefitSlide(
            id = "updatedSlide4",
            title = BenefitSliderStringKey.UpdatedSlide4Title,
            subtitle = null,
            artwork = UpdatedBenefitSlideArtwork.FirstWeek,
            animation = UpdatedBenefitSlideAnimation.FirstWeekCalendar,
        ),
    )
}
