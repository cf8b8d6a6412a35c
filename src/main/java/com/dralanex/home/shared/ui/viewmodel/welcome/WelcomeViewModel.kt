/*
 * Runs the welcome screen as a reducer. Each WelcomeAction yields a new WelcomeState and any
 * WelcomeEffect values through an UpdateScope, and the effect handler then carries out those
 * effects. The two toggle actions flip the acceptance flags. StartPlaying records consent on
 * authFlowSession before telling the host through onOutput, and the link actions open URLs through
 * browserOpener. WelcomeTrackingInterceptor is built from hostInterface, and onViewAppeared
 * separately records a page visit.
 */
package com.dralanex.home.shared.ui.viewmodel.welcome

import com.dralanex.home.shared.data.repository.auth.AuthFlowSession
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.LegalUrls
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.resource.SharedRes
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WelcomeViewModel(
    private val browserOpener: BrowserOpener,
    private val onOutput: (WelcomeViewOutput) -> Unit,
    hostInterface: HostInterface,
    sharedRes: SharedRes,
    private val authFlowSession: AuthFlowSession,
) : StateDispatchEffectViewModel<WelcomeState, WelcomeAction, WelcomeEffect>(
    initialState = WelcomeState(),
    updater = { state, action ->
        val scope = UpdateScope<WelcomeState, WelcomeAction, WelcomeEffect>(state)
        when (action) {
            WelcomeAction.OpenPrivacyPolicy -> {
                scope.emit(WelcomeEffect.OpenUrl("https://company.example/app_privacy"))
            }

            WelcomeAction.OpenTermsAndConditions -> {
                // The terms URL is built from whatever locale sharedRes reports at the moment the
                // action is handled.
                scope.emit(WelcomeEffect.OpenUrl(LegalUrls.termsAndConditions(sharedRes.currentLocale)))
            }

            WelcomeAction.StartPlaying -> {
                // When state.bothAccepted is false, StartPlaying emits nothing and the state stays
                // unchanged, so the tap has no visible result.
                if (state.bothAccepted) {
                    scope.emit(WelcomeEffect.StartAuth(consent = state.bothAccepted))
                }
            }

            WelcomeAction.TogglePrivacyAccepted -> {
                scope.update(state.copy(privacyAccepted = !state.privacyAccepted))
            }

            WelcomeAction.ToggleTermsAccepted -> {
                scope.update(state.copy(termsAccepted = !state.termsAccepted))
            }
        }
        scope.toPair()
    },
    effectHandler = { effect, _ ->
        when (effect) {
            is WelcomeEffect.Output -> {
                onOutput(effect.output)
            }

            is WelcomeEffect.StartAuth -> {
                // Consent is recorded before onOutput is called, so authFlowSession already holds
                // it when the host reacts to StartPlayingRequested.
                authFlowSession.recordConsent(effect.consent)
                onOutput(WelcomeViewOutput.StartPlayingRequested)
            }

            is WelcomeEffect.OpenUrl -> {
                Log.d(TAG, "Opening browser to URL: ${effect.url}")
                val result = browserOpener.openUrl(effect.url)
                // A false result from openUrl is only logged at info level and is not reported
                // back to the state or the user.
                if (!result) {
                    Log.i(TAG, "Failed to open browser to URL: ${effect.url}")
                }
            }
        }
    },
    interceptors = listOf(
        WelcomeTrackingInterceptor(hostInterface),
    ),
),
    KoinComponent {
    // Koin resolves this lazily on its first use, so TrackingViewLifecycleEvents must be
    // registered before onViewAppeared runs.
    private val homeTrackingUiEvents by inject<TrackingViewLifecycleEvents>()

    override fun onViewAppeared() {
        homeTrackingUiEvents.track(ViewLifecycleEvents.PageVisited(UserInteractionEvents.Page.Welcome))
    }

    private companion object {
        const val TAG = "WelcomeViewModel"
    }
}
