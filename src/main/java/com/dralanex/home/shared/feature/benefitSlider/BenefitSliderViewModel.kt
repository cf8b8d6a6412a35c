/*
 * Wires up the benefit slider state machine. The initial state comes from the entry point, the
 * lowercased locale, an experiment flag and an asset base URL. The updater turns each action into
 * a new state plus effects. The effect handler either passes output to the caller or looks up a
 * clip file and sends the result back as ClipDownloaded. The tracking interceptor sees every
 * update.
 */
package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.entity.HomeExperiments
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.resource.SharedRes

/**
 * When the host override base URL is set, it replaces assetsBaseUrl with that value plus
 * /benefits-slider.
 */
class BenefitSliderViewModel(
    entryPoint: BenefitSliderEntryPoint,
    private val onOutput: (BenefitSliderOutput) -> Unit,
    hostInterface: HostInterface,
    sharedRes: SharedRes,
    appConfigRepository: AppConfigRepository,
    clipStore: BenefitSliderClipStore,
    assetsBaseUrl: String = "https://media-assets.example/benefits-slider",
) : StateDispatchEffectViewModel<
    BenefitSliderState,
    BenefitSliderAction,
    BenefitSliderEffect>(
    initialState = initialState(
        entryPoint = entryPoint,
        locale = sharedRes.currentLocale.lowercase(),
        experimentEnabled = appConfigRepository.experiments.value.getExperimentValue(
            HomeExperiments.onboardingBenefitSliderAnimations2026
        ),
        assetsBaseUrl = appConfigRepository.hostOverrideBaseUrl.value?.let { "$it/benefits-slider" } ?: assetsBaseUrl,
        cachedClipFile = clipStore::cachedFile,
    ),
    updater = Updater { state, action ->
        val scope = UpdateScope<BenefitSliderState, BenefitSliderAction, BenefitSliderEffect>(state)
        when (action) {
            BenefitSliderAction.ViewAppeared -> Unit
            is BenefitSliderAction.PageChanged -> run {
                // Out-of-range indexes are clamped. With 4 pages, -1 becomes 0 and 9 becomes 3.
                // With 0 pages, maxOf keeps the range at 0..0, so coerceIn does not throw.
                val safeIndex = action.index.coerceIn(0, maxOf(state.pageCount - 1, 0))
                if (safeIndex == state.currentIndex) return@run
                scope.update(state.copy(currentIndex = safeIndex))
            }
            BenefitSliderAction.ContinueTapped -> run {
                // On the last slide, Continue leaves through the paywall output. Otherwise it
                // moves forward exactly one slide.
                if (state.isLastSlide) {
                    scope.emit(BenefitSliderEffect.Output(BenefitSliderOutput.ContinueToPaywall))
                } else {
                    scope.update(state.copy(currentIndex = state.currentIndex + 1))
                }
            }
            is BenefitSliderAction.ClipRequested -> run {
                // A URL that is already mapped, including one found in the cache at start, is not
                // requested again.
                if (state.clipFiles.containsKey(action.url)) return@run
                scope.emit(BenefitSliderEffect.DownloadClip(action.url))
            }
            is BenefitSliderAction.ClipDownloaded -> run {
                scope.update(state.copy(clipFiles = state.clipFiles + (action.url to action.path)))
            }
        }
        scope.toPair()
    },
    effectHandler = EffectHandler { effect, send ->
        when (effect) {
            is BenefitSliderEffect.Output -> onOutput(effect.output)
            is BenefitSliderEffect.DownloadClip -> {
                val file = clipStore.file(effect.url)
                // When the store returns null, nothing is sent back, so the clip stays unmapped
                // and a later ClipRequested can try again.
                if (file != null) send(BenefitSliderAction.ClipDownloaded(effect.url, file))
            }
        }
    },
    interceptors = listOf(BenefitSliderTrackingInterceptor(hostInterface)),
) {
    override fun onViewAppeared() {
        dispatch(BenefitSliderAction.ViewAppeared)
    }
}
