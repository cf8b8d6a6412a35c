package com.dralanex.home.shared.feature.benefitSlider

/** Where a slide's backdrop art comes from, independent of display. */
sealed interface BenefitSlideArtwork {

    /** Artwork shipped in the app bundle. */
    data class Bundled(
        /** Name of the bundled image, e.g. `"artists"` / `"artists_ja"`. */
        val name: String,
    ) : BenefitSlideArtwork

    /** Remote artwork with one URL per orientation. */
    data class Remote(
        val portraitUrl: String,
        val landscapeUrl: String,
    ) : BenefitSlideArtwork
}
