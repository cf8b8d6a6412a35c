/*
 * Carries out each DralanexEffect by delegating to a collaborator. Common effects go to the
 * wrapped common handler, and LoadAuth and LoadHomeSession dispatch a result action back. The
 * remaining effects call the host interface or the benefit-slider preloader without dispatching.
 * Reading auth swallows every failure except cancellation and reports LoggedOut instead.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthRepository
import com.dralanex.home.shared.domain.useCase.navigation.PrepareHomeSessionUseCase
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderArtworkPreloader
import com.dralanex.home.shared.navigation.commonApp.CommonAppEffect
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.Event
import com.dralanex.home.shared.shared.async.asyncData
import com.dralanex.home.shared.ui.router.HomeOutput
import java.util.concurrent.CancellationException

/**
 * Dralanex's platform-effect runner: auth reads, host-dependent effects (offers / sign-in /
 * sign-out / profile), benefit-slider warmup and the 24h paywall user property.
 */
@Suppress("CyclomaticComplexMethod")
class DralanexEffectHandler(
    private val common: EffectHandler<DralanexAction, CommonAppEffect>,
    private val authRepository: DralanexAuthRepository,
    private val prepareHomeSession: PrepareHomeSessionUseCase,
    private val hostInterface: HostInterface,
    private val benefitSliderPreloader: BenefitSliderArtworkPreloader,
) : EffectHandler<DralanexAction, DralanexEffect> {
    override suspend fun invoke(effect: DralanexEffect, dispatch: (DralanexAction) -> Unit) {
        when (effect) {
            is DralanexEffect.Common -> common(effect.effect, dispatch)
            // readAuth rethrows only cancellation, so AuthLoaded is dispatched on every other
            // outcome, with LoggedOut standing for a failed read.
            DralanexEffect.LoadAuth ->
                dispatch(DralanexAction.AuthLoaded(auth = readAuth()))
            // getOrThrow turns a failed Result from prepareHomeSession into an exception inside
            // the asyncData block, which builds the data carried by HomeSessionLoaded.
            DralanexEffect.LoadHomeSession ->
                dispatch(DralanexAction.HomeSessionLoaded(data = asyncData { prepareHomeSession().getOrThrow() }))
            DralanexEffect.WarmBenefitSlider -> benefitSliderPreloader.start()
            // Sets the user property Paywall24hViewed to true through the host tracker, marked as
            // not coming from the trainer.
            DralanexEffect.RecordPaywall24hViewed ->
                hostInterface.trackEvent(
                    eventMap = Event.createCustomUserProperty(mapOf(PAYWALL_24H_VIEWED to true)),
                    fromTrainer = false,
                )
            DralanexEffect.RequestLogin -> hostInterface.reportAuthError()
            DralanexEffect.SignOut -> hostInterface.signOut()
            DralanexEffect.ShowProfile -> hostInterface.showProfile()
            is DralanexEffect.NotifyHostOffersFinished ->
                hostInterface.onOffersFinished(requestId = effect.requestId, purchased = effect.purchased)
            is DralanexEffect.NotifyHostFunnelExit ->
                when (effect.via) {
                    HomeOutput.FunnelLessonExited.Via.Close -> hostInterface.onStepNavCloseRequested()
                    // Next and Error both ask the host to advance; only Close asks it to close.
                    HomeOutput.FunnelLessonExited.Via.Next,
                    HomeOutput.FunnelLessonExited.Via.Error -> hostInterface.onStepNavNextRequested()
                }
        }
    }

    private suspend fun readAuth(): DralanexAuth =
        runCatching {
            // The repository is initialized before its current state value is read and mapped by
            // dralanexAuth.
            authRepository.initialize()
            dralanexAuth(state = authRepository.state.value)
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            // Any other failure, whether from initialize or the mapping, is logged and becomes
            // LoggedOut rather than propagating.
            Log.e(error)
            DralanexAuth.LoggedOut
        }
}

private const val PAYWALL_24H_VIEWED = "Paywall24hViewed"
