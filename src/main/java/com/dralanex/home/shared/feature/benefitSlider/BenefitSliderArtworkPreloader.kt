/*
 * Warms caches for the benefit slider before it is shown. The two top-level helpers turn slide
 * definitions into URL lists. The preloader's start launches one coroutine on the given scope. It
 * waits for a known premium status and stops for premium users, then prefetches the locale's
 * remote artwork. Next it waits for experiments to settle and, only for the Updated variant,
 * prefetches song artwork and asks the clip store for each clip. Every URL is built from
 * assetsUrl, read at the time of each call.
 */
package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.ExperimentsState
import com.dralanex.home.shared.data.repository.userInfo.PremiumStatus
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.entity.HomeExperiments
import com.dralanex.home.shared.services.ImagePrefetcher
import com.dralanex.home.shared.ui.resource.SharedRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Only Remote artworks contribute, each adding its portrait URL and then its landscape URL; three
 * remote slides yield six URLs in slide order.
 */
internal fun benefitSliderRemoteArtworkUrls(
    locale: String,
    assetsBaseUrl: String,
): List<String> = benefitSlides(locale, assetsBaseUrl)
    .map { it.artwork }
    .filterIsInstance<BenefitSlideArtwork.Remote>()
    .flatMap { artwork -> listOf(artwork.portraitUrl, artwork.landscapeUrl) }

/**
 * Slides without a clip are dropped by mapNotNull, so the list can be shorter than the slide list
 * or empty.
 */
internal fun updatedBenefitSliderClipUrls(
    isTablet: Boolean,
    format: BenefitSlideClipFormat,
    assetsBaseUrl: String,
): List<String> = updatedBenefitSlides(assetsBaseUrl).mapNotNull { slide ->
    slide.clip?.url(isTablet, format)
}

class BenefitSliderArtworkPreloader(
    private val userInfoRepository: UserInfoRepository,
    private val sharedRes: SharedRes,
    private val imagePrefetcher: ImagePrefetcher,
    private val appConfigRepository: AppConfigRepository,
    private val clipStore: BenefitSliderClipStore,
    private val isTablet: Boolean,
    private val clipFormat: BenefitSlideClipFormat,
    private val scope: CoroutineScope,
    private val assetsBaseUrl: String = "https://dralanex-assets.dralanex.com/benefits-slider",
) {
    // The start's server setting, when given, replaces the built-in assets host.
    private val assetsUrl: String
        get() = appConfigRepository.hostOverrideBaseUrl.value?.let { "$it/benefits-slider" } ?: assetsBaseUrl

    fun start() {
        scope.launch {
            // Suspends until the flow emits something other than Unknown, then takes that first
            // value.
            val premiumStatus = userInfoRepository.premiumStatus.first { status ->
                status != PremiumStatus.Unknown
            }
            // Premium users get no prefetching at all.
            if (premiumStatus == PremiumStatus.Premium) return@launch

            // The locale is lowercased before it goes into the artwork URLs.
            val locale = sharedRes.currentLocale.lowercase()
            imagePrefetcher.prefetch(
                benefitSliderRemoteArtworkUrls(
                    locale = locale,
                    assetsBaseUrl = assetsUrl,
                ),
            )

            // An Error state also ends the wait, so the variant is still chosen from whatever the
            // error state returns.
            val experimentsState = appConfigRepository.experiments.first { state ->
                state is ExperimentsState.Success || state is ExperimentsState.Error
            }
            val variant = selectBenefitSliderVariant(
                BenefitSliderEntryPoint.PostSignup,
                experimentsState.getExperimentValue(
                    HomeExperiments.onboardingBenefitSliderAnimations2026,
                ),
                locale,
            )
            if (variant == BenefitSliderVariant.Updated) {
                imagePrefetcher.prefetch(
                    benefitSliderSongs().map { song -> song.artworkUrl },
                )
                // The return value of file is discarded; each call is made only for its effect on
                // the clip store.
                updatedBenefitSliderClipUrls(
                    isTablet = isTablet,
                    format = clipFormat,
                    assetsBaseUrl = assetsUrl,
                ).forEach { url ->
                    clipStore.file(url)
                }
            }
        }
    }
}
