/*
 * Holds one updated benefit slide: a title key, an optional subtitle, and optional artwork,
 * animation, clip and songs that default to absent or empty.
 */
package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.home.shared.ui.resource.StringKey

data class UpdatedBenefitSlide(
    val id: String,
    val title: StringKey,
    val subtitle: StringKey?,
    val artwork: UpdatedBenefitSlideArtwork? = null,
    val songs: List<BenefitSliderSong> = emptyList(),
    val animation: UpdatedBenefitSlideAnimation? = null,
    val clip: BenefitSlideClip? = null,
)
