/*
 * Describes one slider page: string keys for portrait and landscape title and subtitle, plus its
 * artwork source.
 */
package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.home.shared.ui.resource.StringKey

data class BenefitSlide(
    val id: String,
    val title: StringKey,
    val titleLandscape: StringKey,
    val subtitle: StringKey,
    val subtitleLandscape: StringKey,
    val artwork: BenefitSlideArtwork,
)
