package com.dralanex.home.shared.feature.benefitSlider

/**
 * Remote video backdrop. The base URL has no extension; [url] adds the
 * orientation and the format's extension.
 */
data class BenefitSlideClip(
    val baseUrl: String,
) {
    fun url(
        isTablet: Boolean,
        format: BenefitSlideClipFormat,
    ): String {
        val orientation = if (isTablet) "landscape" else "portrait"
        // E.g. base "b/clip" on a tablet with Mp4 gives "b/clip-landscape.mp4"; non-tablets always
        // get portrait.
        return "$baseUrl-$orientation.${format.extension}"
    }
}
