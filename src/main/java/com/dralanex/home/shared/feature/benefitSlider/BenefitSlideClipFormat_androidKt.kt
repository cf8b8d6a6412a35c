/*
 * On Android, slide clips are requested as WebP rather than Mp4.
 */
package com.dralanex.home.shared.feature.benefitSlider

internal fun platformBenefitSlideClipFormat(): BenefitSlideClipFormat = BenefitSlideClipFormat.WebP
