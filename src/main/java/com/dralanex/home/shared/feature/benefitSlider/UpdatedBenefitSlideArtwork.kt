/*
 * Artwork variants for slides; the slide builder uses all three of them.
 */
package com.dralanex.home.shared.feature.benefitSlider

enum class UpdatedBenefitSlideArtwork {
    ListensVideo,
    Listens,
    FirstWeek,
}
