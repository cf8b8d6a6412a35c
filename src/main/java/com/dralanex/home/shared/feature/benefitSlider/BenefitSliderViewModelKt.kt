/*
 * Builds the starting slider state from the selected variant. Classic gets slides that depend on
 * the locale. Updated gets its own slides plus the clip files already in the local cache, which
 * ClipRequested then skips.
 */
@file:JvmName("BenefitSliderViewModelKt")

package com.dralanex.home.shared.feature.benefitSlider

internal fun initialState(
    entryPoint: BenefitSliderEntryPoint,
    locale: String,
    experimentEnabled: Boolean,
    assetsBaseUrl: String,
    cachedClipFile: (String) -> String?,
): BenefitSliderState {
    return when (selectBenefitSliderVariant(entryPoint, experimentEnabled, locale)) {
        BenefitSliderVariant.Classic -> BenefitSliderState(
            variant = BenefitSliderVariant.Classic,
            slides = benefitSlides(locale, assetsBaseUrl),
        )

        // Each slide clip yields two URLs, one for each boolean passed to url with the platform
        // format. Only URLs the cache lookup resolves enter the map, and slides without a clip add
        // nothing.
        BenefitSliderVariant.Updated -> {
            val updatedSlides = updatedBenefitSlides(assetsBaseUrl)
            BenefitSliderState(
                variant = BenefitSliderVariant.Updated,
                updatedSlides = updatedSlides,
                // Les clips déjà en cache sont connus dès l'état initial.
                clipFiles = cachedClipFiles(updatedSlides, cachedClipFile),
            )
        }
    }
}

// URL -> fichier local pour chaque URL de clip (valeurs false et true) déjà présente en cache.
private fun cachedClipFiles(
    slides: List<UpdatedBenefitSlide>,
    cachedClipFile: (String) -> String?,
): Map<String, String> = slides
    .mapNotNull { it.clip }
    .flatMap { clip -> listOf(false, true).map { clip.url(it, platformBenefitSlideClipFormat()) } }
    .mapNotNull { url -> cachedClipFile(url)?.let { url to it } }
    .toMap()
