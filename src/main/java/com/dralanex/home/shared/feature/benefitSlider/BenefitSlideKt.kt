/*
 * Builds the fixed four-slide list for the benefits slider from a locale code and a media base
 * URL. Each slide pairs string keys for portrait and landscape copy with an artwork source. Slide
 * 1 always uses bundled art, while slides 2 to 4 get remote PNG URLs that remoteArtwork builds
 * from their slide number. The locale affects only which artwork is chosen, never the string keys.
 */
package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.home.shared.ui.resource.BenefitSliderStringKey

private const val ARTISTS = "artists"

private const val ARTISTS_JA = "artists_ja"

/**
 * Slide 1 switches to the Japanese bundled art only when the locale equals this exactly; a code
 * such as "ja-JP" or "en" falls back to ARTISTS.
 */
private const val JAPANESE = "ja"

/** Root URL of the slider's remote media. */
internal const val BENEFIT_SLIDER_ASSETS_BASE_URL = "https://media.lessons.example/benefits-slider"

/**
 * Builds per-orientation image URLs from the base URL, slide number and locale; for example base
 * "b", locale "en" and index 2 give "b/slide-2-portrait-en.png" and "b/slide-2-landscape-en.png".
 */
private fun remoteArtwork(
    baseUrl: String,
    locale: String,
    slideIndex: Int,
) = BenefitSlideArtwork.Remote(
    portraitUrl = "$baseUrl/slide-$slideIndex-portrait-$locale.png",
    landscapeUrl = "$baseUrl/slide-$slideIndex-landscape-$locale.png",
)

/** Order, copy and artwork of the benefits slider. Structure lives here; copy lives in [BenefitSliderStringKey]. */
internal fun benefitSlides(
    locale: String,
    assetsBaseUrl: String,
): List<BenefitSlide> =
    listOf(
        BenefitSlide(
            id = "slide1",
            title = BenefitSliderStringKey.Slide1Title,
            titleLandscape = BenefitSliderStringKey.Slide1TitleLandscape,
            subtitle = BenefitSliderStringKey.Slide1Description,
            subtitleLandscape = BenefitSliderStringKey.Slide1DescriptionLandscape,
            artwork =
                BenefitSlideArtwork.Bundled(
                    name = if (locale == JAPANESE) ARTISTS_JA else ARTISTS,
                ),
        ),
        BenefitSlide(
            id = "slide2",
            title = BenefitSliderStringKey.Slide2Title,
            titleLandscape = BenefitSliderStringKey.Slide2TitleLandscape,
            subtitle = BenefitSliderStringKey.Slide2Description,
            subtitleLandscape = BenefitSliderStringKey.Slide2DescriptionLandscape,
            artwork = remoteArtwork(assetsBaseUrl, locale, 2),
        ),
        BenefitSlide(
            id = "slide3",
            title = BenefitSliderStringKey.Slide3Title,
            titleLandscape = BenefitSliderStringKey.Slide3TitleLandscape,
            subtitle = BenefitSliderStringKey.Slide3Description,
            subtitleLandscape = BenefitSliderStringKey.Slide3DescriptionLandscape,
            artwork = remoteArtwork(assetsBaseUrl, locale, 3),
        ),
        BenefitSlide(
            id = "slide4",
            title = BenefitSliderStringKey.Slide4Title,
            titleLandscape = BenefitSliderStringKey.Slide4TitleLandscape,
            subtitle = BenefitSliderStringKey.Slide4Description,
            subtitleLandscape = BenefitSliderStringKey.Slide4DescriptionLandscape,
            artwork = remoteArtwork(assetsBaseUrl, locale, 4),
        ),
    )
