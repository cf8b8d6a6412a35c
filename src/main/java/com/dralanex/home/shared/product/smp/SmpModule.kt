/*
 * Koin wiring for the SMP product. It binds SMP implementations to shared interfaces and pulls in
 * the auth, subscription status, piano firmware update, telemetry opt-out and telemetry stats
 * sub-modules. Each feature's output interface becomes a small adapter that wraps its event in an
 * SmpAction variant and dispatches it to the single root AppNavigationViewModel. That view model
 * is reached through the lazy root() helper, so it is looked up on first dispatch rather than when
 * the output is built. Inbound URIs go through InboundUriRouter, and one SmpAuthProvider instance
 * backs login status, API authorization and the subscription user id.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.feature.telemetrystats.createTelemetryStatsModule
import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.api.smp.HttpSMPAPI
import com.dralanex.home.shared.data.api.smp.SMPAPI
import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider
import com.dralanex.home.shared.data.repository.auth.AuthRepository
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthRepository
import com.dralanex.home.shared.data.repository.auth.smp.SmpSecureStorageAuthRepository
import com.dralanex.home.shared.data.repository.onboarding.FileIOOnboardingStateRepository
import com.dralanex.home.shared.data.repository.onboarding.OnboardingStateRepository
import com.dralanex.home.shared.data.repository.smp.InMemorySMPDeviceOnlineDebugOverride
import com.dralanex.home.shared.data.repository.smp.SMPDeviceCloudRepository
import com.dralanex.home.shared.data.repository.smp.SMPDeviceCloudRepositoryWithDebugOverride
import com.dralanex.home.shared.data.repository.smp.SMPDeviceOnlineDebugOverride
import com.dralanex.home.shared.data.repository.smp.remote.RemoteSMPRepository
import com.dralanex.home.shared.di.createSMPAuthModule
import com.dralanex.home.shared.di.createTelemetryOptOutModule
import com.dralanex.home.shared.domain.useCase.ShouldShowActivityStatsUseCase
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCaseImpl
import com.dralanex.home.shared.domain.useCase.debug.ApplyDebugAuthSessionUseCase
import com.dralanex.home.shared.domain.useCase.debug.ExportDebugAuthSessionUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.CompositeSyncEffectsListener
import com.dralanex.home.shared.domain.useCase.learnerJourney.SyncEffectsListener
import com.dralanex.home.shared.domain.useCase.pushPermission.PushPermissionPrompt
import com.dralanex.home.shared.domain.useCase.pushPermission.PushPermissionPromptUseCase
import com.dralanex.home.shared.domain.useCase.smp.GetSMPDeviceWiFiStatusUseCase
import com.dralanex.home.shared.domain.useCase.smp.GetSMPDeviceWiFiStatusUseCaseImpl
import com.dralanex.home.shared.domain.useCase.smpAuth.EnsureValidAuthTokens
import com.dralanex.home.shared.domain.useCase.smpAuth.HandleSmpLogoutUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowModel
import com.dralanex.home.shared.domain.useCase.smpAuth.SmpLoginUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.SmpLoginUseCaseImpl
import com.dralanex.home.shared.feature.paywall.OfferFunnelExitPaywallUseCase
import com.dralanex.home.shared.feature.paywall.PaywallBrand
import com.dralanex.home.shared.feature.paywall.PaywallLauncher
import com.dralanex.home.shared.feature.paywall.PaywallOutput
import com.dralanex.home.shared.feature.paywall.PaywallOutputs
import com.dralanex.home.shared.feature.paywall.PaywallPlans
import com.dralanex.home.shared.feature.paywall.SubscriptionSdkStart
import com.dralanex.home.shared.feature.subscriptions.createSmpSubscriptionStatusModule
import com.dralanex.home.shared.feature.subscriptions.SubscriptionUserId
import com.dralanex.home.shared.features.achievement.tracking.AchievementUnlockTrackingSyncEffectsListener
import com.dralanex.home.shared.features.popup.AchievementPopupQueueingSyncEffectsListener
import com.dralanex.home.shared.features.popup.PopupOutputs
import com.dralanex.home.shared.features.popup.StreakPopupQueueingSyncEffectsListener
import com.dralanex.home.shared.features.questionnaire.QuestionnaireOutputs
import com.dralanex.home.shared.features.smp.account.domain.ResolveManageSubscriptionUrlUseCase
import com.dralanex.home.shared.features.smp.account.domain.ResolveManageSubscriptionUrlUseCaseImpl
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionOutputs
import com.dralanex.home.shared.features.streaks.domain.GetStreakHomeEntryUseCase
import com.dralanex.home.shared.features.streaks.domain.StreakHomeEntry
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.navigation.commonApp.deeplink.AppDeepLinkParser
import com.dralanex.home.shared.navigation.commonApp.deeplink.DeepLinkTarget
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.platform.InboundUriHandler
import com.dralanex.home.shared.platform.InboundUriRouter
import com.dralanex.home.shared.services.deeplink.DeepLinkOutputs
import com.dralanex.home.shared.services.deeplink.DeepLinkService
import com.dralanex.home.shared.services.deeplink.HomeDeepLinkParser
import com.dralanex.home.shared.ui.router.HomeOutputs
import com.dralanex.home.shared.ui.router.LessonAssessmentRequests
import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuth
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOutputs
import com.dralanex.home.shared.ui.viewmodel.debug.SmpDebug
import com.dralanex.home.shared.ui.viewmodel.home.ObserveHomeStreakEntry
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.createPianoFirmwareUpdateModule
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutputs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.dralanex.home.shared.ui.viewmodel.home.StreakButtonViewData
import kotlinx.serialization.json.Json

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module

// Lazily resolves the SMP root navigation view model, so outputs can be created before it exists.
private fun Scope.root() = lazy { get<AppNavigationViewModel<SmpState, SmpDestination, SmpAction, SmpEffect>>() }
/**
 * One scheme shared by HomeDeepLinkParser and AppDeepLinkParser; changing it changes what both
 * parsers accept.
 */
private const val DEEPLINK_SCHEME = "pianosphere"

/**
 * Mixes single and factory definitions: single instances are shared by every consumer, while
 * factory ones are rebuilt on each get.
 */
fun smpModule(): Module = module {
    factory<ShouldShowActivityStatsUseCase> { SmpShowsActivityStats() }
    // The composite gets the achievement popup, streak popup and achievement tracking listeners in
    // this order, so all three are reached through one SyncEffectsListener binding.
    single<SyncEffectsListener> {
        CompositeSyncEffectsListener(
            listOf(
                get<AchievementPopupQueueingSyncEffectsListener>(),
                get<StreakPopupQueueingSyncEffectsListener>(),
                get<AchievementUnlockTrackingSyncEffectsListener>(),
            ),
        )
    }
    // GetStreakHomeEntryUseCase is resolved once per factory call, and the use case is invoked
    // each time the observer runs. Each entry becomes button data: count 5 with practicedToday
    // true gives a button showing 5 that is highlighted.
    factory<ObserveHomeStreakEntry> {
        val getStreakHomeEntry = get<GetStreakHomeEntryUseCase>()
        ObserveHomeStreakEntry {
            val entries: Flow<StreakHomeEntry> = getStreakHomeEntry()
            entries.map { entry -> StreakButtonViewData(count = entry.count, isHighlighted = entry.practicedToday) }
        }
    }
    // Definitions from these sub-modules become part of this module, so everything they register
    // can be resolved by the get() calls below.
    includes(createSMPAuthModule())
    includes(createSmpSubscriptionStatusModule())
    includes(createPianoFirmwareUpdateModule())
    includes(createTelemetryOptOutModule())
    includes(createTelemetryStatsModule())
    single<SmpAuthRepository> { SmpSecureStorageAuthRepository(get()) }
    // Code that asks for the generic AuthRepository gets the same SmpAuthRepository singleton, so
    // both views share one stored session.
    single<AuthRepository<*>> { get<SmpAuthRepository>() }
    // One instance serves both LoginStatus and ApiAuthorization.
    single {
        // The token check is passed as a lambda, so EnsureValidAuthTokens is resolved from the
        // container each time the provider invokes it, not when the provider is built.
        SmpAuthProvider(get()) { get<EnsureValidAuthTokens>() }
    } binds arrayOf(LoginStatus::class, ApiAuthorization::class)
    // Derives the subscription user id from the provider's state by taking its externalUserId, so
    // it follows whatever the single SmpAuthProvider holds.
    single { SubscriptionUserId.from(get<SmpAuthProvider>().state) { it.externalUserId } }
    // SMP offers every plan, uses the SMP paywall brand and starts the subscription SDK on
    // sign-in.
    single<PaywallPlans> { PaywallPlans.All }
    single<PaywallBrand> { PaywallBrand.SMP }
    single<SubscriptionSdkStart> { SubscriptionSdkStart.OnSignIn }
    single<DebugAuth> { SmpDebugAuth(get()) }
    factory<SmpLoginUseCase> { SmpLoginUseCaseImpl(get()) }

    // Wraps the shared host-app logout with SMP onboarding state. As a factory, both the wrapper
    // and the inner shared implementation are built fresh on every resolution.
    factory<HandleHostAppLogoutUseCase> {
        HandleSmpLogoutUseCase(
            sharedLogout = HandleHostAppLogoutUseCaseImpl(
                authRepository = get(),
                learnerJourneyRepository = get(),
                appLifecycleSyncService = get(),
                releaseTagUpdateService = get(),
                userInfoRepository = get(),
                pendingPopups = get(),
            ),
            onboardingState = get(),
        )
    }
    factory<ExportDebugAuthSessionUseCase> { SmpExportDebugAuthSessionUseCase(get()) }
    // All three constructor arguments are filled by type from the container.
    factory<ApplyDebugAuthSessionUseCase> { SmpApplyDebugAuthSessionUseCase(get(), get(), get()) }

    // SMP API singleton
    single<SMPAPI> { HttpSMPAPI(get(), get()) }
    // A singleton, so the debug repository below reads the same override instance on every call.
    single<SMPDeviceOnlineDebugOverride> { InMemorySMPDeviceOnlineDebugOverride() }
    single<SMPDeviceCloudRepository> {
        // RemoteSMPRepository is created inline and not registered, so device cloud data is
        // reachable only through this wrapper, which also gets the override and the
        // DebugModeProvider.
        SMPDeviceCloudRepositoryWithDebugOverride(
            delegate = RemoteSMPRepository(get(), get()),
            override = get(),
            debugModeProvider = get<DebugModeProvider>(),
        )
    }
    single<GetSMPDeviceWiFiStatusUseCase> { GetSMPDeviceWiFiStatusUseCaseImpl(get()) }
    // A singleton that holds references to device, smart button, cloud, override and logout
    // services, all resolved once when it is first requested.
    single<SmpDebug> {
        SmpDebugImpl(
            deviceStatusService = get(),
            smartButtonService = get(),
            deviceCloudRepository = get(),
            pianoOnlineOverride = get(),
            telemetryStatsOverride = get(),
            emptyStateOverride = get(),
            optOutOverride = get(),
            logoutUseCase = get(),
        )
    }

    single<OnboardingStateRepository> {
        // Json is requested explicitly from the container, so the onboarding file format depends
        // on whichever Json instance is registered.
        FileIOOnboardingStateRepository(get(), get<Json>())
    }
    // Review accounts come from the built-in allowlist implementation.
    single<ReviewAccountAllowlist> { BuiltInReviewAccountAllowlist() }
    single<PushPermissionPrompt> {
        PushPermissionPromptUseCase(
            service = get(),
            onboarding = get(),
            hostInterface = get(),
            platform = get(),
        )
    }
    factory<ResolveManageSubscriptionUrlUseCase> {
        ResolveManageSubscriptionUrlUseCaseImpl(get(), get())
    }
    factory<OfferFunnelExitPaywallUseCase> {
        OfferFunnelExitPaywallUseCase(
            shouldShowPaywall = get(),
            paywallLauncher = get(),
            trackOfferAttempt = get(),
        )
    }

    // The one root navigation model that every output adapter below dispatches into; smpRoot()
    // builds it on first request.
    single<AppNavigationViewModel<SmpState, SmpDestination, SmpAction, SmpEffect>> { smpRoot() }

    // The second positional argument is a fixed false for the home parser.
    single { HomeDeepLinkParser(scheme = DEEPLINK_SCHEME, false) }
    // The app parser delegates home links to the HomeDeepLinkParser singleton and matches other
    // links against the root targets keyed by prefix.
    single {
        AppDeepLinkParser(
            scheme = DEEPLINK_SCHEME,
            home = get(),
            rootTargets = DeepLinkTarget.rootTargetsByPrefix,
        )
    }
    // The OAuth redirect consumer comes before deep-link dispatch in the list. OAuthFlowModel is
    // resolved once when the router is built, while DeepLinkService is fetched from the container
    // on every tryHandle call.
    single {
        val oAuthFlowModel = get<OAuthFlowModel>()
        InboundUriRouter(
            listOf(
                object : InboundUriHandler { override fun tryHandle(uri: String) = oAuthFlowModel.tryConsumeRedirect(uri) },
                object : InboundUriHandler { override fun tryHandle(uri: String) = get<DeepLinkService>().dispatchDeepLink(uri) },
            ),
        )
    }

    // Each home event is wrapped as SmpAction.Home and dispatched to the root model.
    single<HomeOutputs> {
        val homeViewModel by root()
        HomeOutputs { homeViewModel.dispatch(SmpAction.Home(it)) }
    }
    single<PopupOutputs> {
        val popupViewModel by root()
        PopupOutputs { popupViewModel.dispatch(SmpAction.Popup(it)) }
    }
    // Only the lesson id is forwarded, wrapped as SmpAction.LessonSatisfactionRequested.
    single<LessonSatisfactionOutputs> {
        val lessonSatisfactionViewModel by root()
        LessonSatisfactionOutputs { lessonId ->
            lessonSatisfactionViewModel.dispatch(SmpAction.LessonSatisfactionRequested(lessonId))
        }
    }
    // Forwards the lesson to LessonSatisfactionOutputs and then returns true unconditionally,
    // whatever the root model does with it.
    factory<LessonAssessmentRequests> {
        val outputs = get<LessonSatisfactionOutputs>()
        LessonAssessmentRequests {
            outputs.requested(it)
            true
        }
    }
    // Unlike the other adapters, this passes the Lazy itself, so SmpTrainerInputModeOutputs
    // decides when the root model is resolved.
    single<TrainerInputModeOutputs> {
        SmpTrainerInputModeOutputs(root())
    }
    single<PaywallOutputs> {
        val paywallViewModel by root()
        PaywallOutputs { paywallViewModel.dispatch(SmpAction.Paywall(it)) }
    }
    single<QuestionnaireOutputs> {
        val questionnaireViewModel by root()
        QuestionnaireOutputs { questionnaireViewModel.dispatch(SmpAction.Questionnaire(it)) }
    }
    // A launch becomes PaywallOutput.ShowRequested with the given trigger, which the
    // PaywallOutputs singleton then dispatches as SmpAction.Paywall.
    factory<PaywallLauncher> {
        val outputs = get<PaywallOutputs>()
        PaywallLauncher { trigger -> outputs.emit(PaywallOutput.ShowRequested(trigger)) }
    }
    // Implemented as an anonymous object; each received target is dispatched to the root model as
    // SmpAction.DeepLink.
    single<DeepLinkOutputs> {
        val deepLinkViewModel by root()
        object : DeepLinkOutputs { override fun received(target: DeepLinkTarget) = deepLinkViewModel.dispatch(SmpAction.DeepLink(target)) }
    }
    // Debug events reach the root model as SmpAction.Debug through the same lazy lookup.
    single<DebugOutputs> {
        val debugViewModel by root()
        DebugOutputs { debugViewModel.dispatch(SmpAction.Debug(it)) }
    }
}
