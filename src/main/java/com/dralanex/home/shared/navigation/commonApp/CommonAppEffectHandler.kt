/*
 * Routes each common-app effect to the collaborator that performs it: router navigation, popup
 * surfacing, error tracking, hiding the splash, sign-out or the forced-update check. Results that
 * must flow back into app state are wrapped as actions of type A by the two mapping functions
 * passed to the constructor, then sent through the caller's dispatch. Popup surfacing takes the
 * next pending popup for the effect's origin trigger. If none is queued yet, it waits once and
 * tries again.
 */
package com.dralanex.home.shared.navigation.commonApp

import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.features.popup.PendingPopups
import com.dralanex.home.shared.features.popup.PopupOutput
import com.dralanex.home.shared.features.updateForcer.domain.CheckUpdateForcerUseCase
import com.dralanex.home.shared.features.updateForcer.domain.UpdateForcerDecision
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.SplashScreenViewModel
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import kotlinx.coroutines.delay

internal class CommonAppEffectHandler<A : Any>(
    private val homeRouterViewModel: HomeRouterViewModel,
    private val pendingPopups: PendingPopups,
    private val checkUpdateForcer: CheckUpdateForcerUseCase,
    private val handleHostAppLogout: HandleHostAppLogoutUseCase,
    private val errorTracking: ErrorTracking,
    private val splash: SplashScreenViewModel,
    private val popup: (PopupOutput.Surface) -> A,
    private val updateForcer: (UpdateForcerDecision) -> A,
) : EffectHandler<A, CommonAppEffect> {
    override suspend fun invoke(effect: CommonAppEffect, dispatch: (A) -> Unit) {
        when (effect) {
            is CommonAppEffect.HomeRouterNavigation ->
                homeRouterViewModel.navigateAsync(effect.interaction)

            is CommonAppEffect.SurfaceNextPopup -> {
                // When nothing is pending for the trigger, the handler waits
                // POPUP_DRAIN_RETRY_DELAY_MS (400 ms) and makes exactly one more attempt. A second
                // miss dispatches nothing.
                if (!surfaceNext(effect, dispatch)) {
                    delay(POPUP_DRAIN_RETRY_DELAY_MS)
                    surfaceNext(effect, dispatch)
                }
            }

            is CommonAppEffect.ReportErrorOverlay -> reportErrorOverlay(effect)
            CommonAppEffect.HideSplash -> splash.hide()
            CommonAppEffect.SignOut -> handleHostAppLogout()
            // Suspends on the update check, then dispatches its decision as an action.
            CommonAppEffect.CheckForcedUpdate ->
                dispatch(updateForcer(checkUpdateForcer()))
        }
    }

    private fun reportErrorOverlay(effect: CommonAppEffect.ReportErrorOverlay) = with(effect) {
        // Every tracked event for the error overlay is tagged with the AppStart source page.
        val source = ErrorTracking.SourcePage.AppStart.string
        when (event) {
            ErrorOverlayEvent.Viewed ->
                errorTracking.trackErrorScreenViewed(error, source)

            ErrorOverlayEvent.RetryTapped ->
                errorTracking.trackRetryButtonClicked(error, source, retryAttempts)

            ErrorOverlayEvent.RetryFailed ->
                errorTracking.trackRetryFailed(error, source, retryAttempts)

            ErrorOverlayEvent.SignOutTapped ->
                errorTracking.trackSignOutFromErrorScreen(error, source, retryAttempts)
        }
    }

    private fun surfaceNext(
        event: CommonAppEffect.SurfaceNextPopup,
        dispatch: (A) -> Unit,
    ): Boolean {
        // Asks the queue for the next popup bound to the origin's trigger. A null result returns
        // false so the caller can retry.
        val next = pendingPopups.removeNext(event.origin.trigger) ?: return false
        dispatch(popup(PopupOutput.Surface(next, event.origin)))
        return true
    }

}

// Wait before the second attempt to surface a pending popup.
private const val POPUP_DRAIN_RETRY_DELAY_MS = 400L
