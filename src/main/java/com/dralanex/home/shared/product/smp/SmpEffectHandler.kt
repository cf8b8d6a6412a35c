/*
 * Carries out SMP effects: some become one-way calls to injected services or navigation, and
 * others load data and dispatch exactly one result action back through the supplied dispatch
 * function. Common effects go to a delegate handler with the same dispatch. Auth, onboarding,
 * questionnaire and premium lookups each turn failures or timeouts into a fallback result rather
 * than an exception. A CancellationException is rethrown instead, so cancelling the calling
 * coroutine is never reported as a failed lookup.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthRepository
import com.dralanex.home.shared.data.repository.onboarding.OnboardingStateRepository
import com.dralanex.home.shared.data.repository.userInfo.PremiumStatus
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.auth.SyncHostTrackingIdentityUseCase
import com.dralanex.home.shared.domain.useCase.navigation.PrepareHomeSessionUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowAction
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowModel
import com.dralanex.home.shared.domain.useCase.telemetry.InitializeTelemetryOptOutUseCase
import com.dralanex.home.shared.feature.paywall.OfferFunnelExitPaywallUseCase
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.feature.subscriptions.SubscriptionStatusSync
import com.dralanex.home.shared.features.questionnaire.data.QuestionnaireService
import com.dralanex.home.shared.navigation.commonApp.CommonAppEffect
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.shared.async.asyncData
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastEmitter
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity

import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class SmpEffectHandler(
    private val common: EffectHandler<SmpAction, CommonAppEffect>,
    private val authRepository: SmpAuthRepository,
    private val authProvider: SmpAuthProvider,
    private val reviewAccountAllowlist: ReviewAccountAllowlist,
    private val onboardingState: OnboardingStateRepository,
    private val oAuthFlowModel: OAuthFlowModel,
    private val userInfoRepository: UserInfoRepository,
    private val subscriptionStatusSync: SubscriptionStatusSync,
    private val initializeTelemetryOptOut: InitializeTelemetryOptOutUseCase,
    private val syncHostTrackingIdentity: SyncHostTrackingIdentityUseCase,
    private val toastEmitter: ToastEmitter,
    private val sharedRes: SharedRes,
    private val offerFunnelExitPaywall: OfferFunnelExitPaywallUseCase,
    private val prepareHomeSession: PrepareHomeSessionUseCase,
    private val homeRouter: HomeRouter,
    private val questionnaireService: QuestionnaireService,
) : EffectHandler<SmpAction, SmpEffect> {

    /**
     * The when covers every effect. LeaveFunnel, LaunchOAuthSignIn, ShowToast,
     * InitializeTelemetryOptOut and SyncHostTrackingIdentity dispatch nothing from here. The Load
     * effects, CompleteHardwareSetup and ResolvePostSetupPaywall each dispatch one action after
     * their suspending work finishes.
     */
    override suspend fun invoke(effect: SmpEffect, dispatch: (SmpAction) -> Unit) {
        when (effect) {
            is SmpEffect.Common -> common.invoke(effect.effect, dispatch)

            SmpEffect.LoadAuth ->
                dispatch(SmpAction.AuthLoaded(readAuth()))

            SmpEffect.LoadOnboarding ->
                dispatch(SmpAction.OnboardingLoaded(readOnboarding()))

            // getOrThrow turns a failed Result from prepareHomeSession into a thrown exception
            // inside the asyncData block.
            SmpEffect.LoadHomeSession ->
                dispatch(SmpAction.HomeSessionLoaded(asyncData { prepareHomeSession().getOrThrow() }))

            is SmpEffect.LeaveFunnel -> {
                // The exit paywall is offered first. The switch to the Home tab follows only when
                // backToHomeTab is set.
                offerFunnelExitPaywall()
                if (effect.backToHomeTab) {
                    homeRouter.navigateAsync(
                        UserInteraction.RootTabs.TabSelected(HomeTabs.Home),
                    )
                }
            }

            is SmpEffect.LaunchOAuthSignIn ->
                oAuthFlowModel.dispatch(OAuthFlowAction.Start(effect.providerId))

            is SmpEffect.ShowToast -> toastEmitter.show(
                message = sharedRes.localize(effect.message),
                severity = effect.severity,
            )

            SmpEffect.CompleteHardwareSetup -> {
                // The completed flag is stored before the questionnaire probe, which can suspend
                // for up to RESOLVE_QUESTIONNAIRE_TIMEOUT. The flag is therefore set even if the
                // action is dispatched later or not at all.
                onboardingState.setHardwareSetupCompleted(true)
                dispatch(
                    SmpAction.HardwareSetupResolved(
                        HardwareSetupResult(hasQuestionnaire = hasQuestionnaire()),
                    ),
                )
            }

            SmpEffect.InitializeTelemetryOptOut -> initializeTelemetryOptOut()

            SmpEffect.SyncHostTrackingIdentity -> syncHostTrackingIdentity()

            is SmpEffect.ResolvePostSetupPaywall -> resolvePostSetupPaywall(effect.trigger, dispatch)
        }
    }

    /**
     * Initializes the auth repository; a failed initialization maps to logged-out. A logged-in
     * state is exercised once through the provider (failures ignored) before it is mapped.
     */
    private suspend fun readAuth(): SmpAuth {
        try {
            authRepository.initialize()
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so it is not turned into a LoggedOut result.
            throw cancelled
        } catch (_: Exception) {
            return SmpAuth.LoggedOut
        }
        // A state that is not LoggedIn is mapped straight away, without calling the provider.
        if (authRepository.state.value !is AuthState.LoggedIn) {
            return smpAuth(authRepository.state.value, reviewAccountAllowlist)
        }
        // The empty block only exercises the provider. Any non-cancellation failure is dropped,
        // and the state is read again below, so the mapping sees the value after this call.
        runCatching { authProvider.withAuthOrThrow { } }
            .exceptionOrNull()
            ?.let { if (it is CancellationException) throw it }
        return smpAuth(authRepository.state.value, reviewAccountAllowlist)
    }

    /**
     * A failed read is logged and counts as not completed, so the result is HardwareSetupPending
     * rather than an error.
     */
    private suspend fun readOnboarding(): SmpOnboarding =
        runCatching { onboardingState.isHardwareSetupCompleted() }
            .onFailure { cause ->
                if (cause is CancellationException) throw cause
                Log.e(cause)
            }
            .getOrDefault(false)
            .let { if (it) SmpOnboarding.Done else SmpOnboarding.HardwareSetupPending }

    /**
     * This is true only when fetchSpec succeeds within the timeout. A timeout yields null and a
     * failure yields false, and both compare unequal to true.
     */
    private suspend fun hasQuestionnaire(): Boolean =
        withTimeoutOrNull(RESOLVE_QUESTIONNAIRE_TIMEOUT) {
            runCatching { questionnaireService.fetchSpec() }
                .onFailure { cause -> if (cause is CancellationException) throw cause }
                .isSuccess
        } == true

    private suspend fun resolvePostSetupPaywall(trigger: PaywallTrigger, dispatch: (SmpAction) -> Unit) {
        // The timeout result is discarded. A refresh is requested only while the status is
        // Unknown, and first suspends until the status becomes anything else or five seconds pass.
        withTimeoutOrNull(RESOLVE_PREMIUM_TIMEOUT) {
            if (userInfoRepository.premiumStatus.value == PremiumStatus.Unknown) {
                subscriptionStatusSync.refresh()
            }
            userInfoRepository.premiumStatus.first { it != PremiumStatus.Unknown }
        }
        // The status is read again here because the block above may have timed out with the status
        // still Unknown.
        val premium = userInfoRepository.premiumStatus.value
        if (premium == PremiumStatus.Unknown) {
            // An unresolved status still leads to a dispatch; the toast only tells the user it
            // could not be determined.
            toastEmitter.show(
                message = sharedRes.localize(StringKey.SubscriptionStatusUnresolvedToast),
                severity = ToastSeverity.Error,
            )
        }
        dispatch(
            SmpAction.PostSetup(
                PostSetupResult(premium == PremiumStatus.Premium, trigger),
            ),
        )
    }

    private companion object {
        // Upper bound for settling an unknown premium status before the post-setup result is dispatched.
        val RESOLVE_PREMIUM_TIMEOUT = 5.seconds

        /**
         * Upper bound for the questionnaire spec fetch that decides hasQuestionnaire after
         * hardware setup.
         */
        val RESOLVE_QUESTIONNAIRE_TIMEOUT = 5.seconds
    }
}
