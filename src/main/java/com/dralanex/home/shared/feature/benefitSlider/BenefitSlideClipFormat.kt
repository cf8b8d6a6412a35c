package com.dralanex.home.shared.feature.benefitSlider

/**
 * File format of a slide clip; [extension] is appended to the clip's URL.
 */
enum class BenefitSlideClipFormat(
    val extension: String,
) {
    /**
     * Extensions carry no leading dot, because url() adds the dot itself.
     */
    WebP("webp"),
    Mp4("mp4"),
}
