/*
 * Drives the update prompt by turning each button action into exactly one effect. That effect
 * either opens the store listing for this build or reports dismissal to the owner through
 * onOutput. The effect handler performs the side effects, and the tracking interceptor records
 * every action afterward. Page visits are tracked separately when the view appears.
 */
package com.dralanex.home.shared.features.updateForcer

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UpdateForcerViewModel(
    isForced: Boolean,
    productFlavor: AppConfigRepository.ProductFlavor,
    platform: Platform,
    private val browserOpener: BrowserOpener,
    private val onOutput: (UpdateForcerViewOutput) -> Unit,
    hostInterface: HostInterface,
) : StateDispatchEffectViewModel<UpdateForcerState, UpdateForcerAction, UpdateForcerEffect>(
    initialState = UpdateForcerState(isForced = isForced),
    updater = Updater { state, action ->
        val scope = UpdateScope<UpdateForcerState, UpdateForcerAction, UpdateForcerEffect>(state)
        when (action) {
            UpdateForcerAction.UpdateNowPressed -> {
                // The store address comes from the build flavor and platform fixed at
                // construction, so every press opens the same listing.
                val storeUrl = StoreUrls.forVariant(productFlavor = productFlavor, platform = platform)
                scope.emit(UpdateForcerEffect.OpenStore(url = storeUrl))
            }
            // Cancel closes nothing by itself; the owner acts on the Dismissed output.
            UpdateForcerAction.CancelPressed -> scope.emit(UpdateForcerEffect.Output(UpdateForcerViewOutput.Dismissed))
        }
        scope.toPair()
    },
    effectHandler = { effect, _ ->
        when (effect) {
            is UpdateForcerEffect.OpenStore -> {
                val ok = browserOpener.openUrl(effect.url)
                // A failed open is only logged; no retry or output follows.
                if (!ok) Log.i(TAG, "Failed to open the store listing: ${effect.url}")
            }

            is UpdateForcerEffect.Output -> onOutput(effect.output)
        }
    },
    interceptors = listOf(UpdateForcerTrackingInterceptor(hostInterface)),
),
    KoinComponent {
    // Koin resolves this lazily on first use, so it must be registered before onViewAppeared runs.
    private val homeTrackingUiEvents by inject<TrackingViewLifecycleEvents>()

    private companion object {
        const val TAG: String = "UpdateForcerViewModel"
    }

    override fun onViewAppeared() {
        homeTrackingUiEvents.track(
            ViewLifecycleEvents.PageVisited(
                UserInteractionEvents.Page.UpdateForcer,
            ),
        )
    }
}
