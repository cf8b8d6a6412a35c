/*
 * Builds the Koin module that wires the Dralanex product: one in-memory auth repository shared by
 * the auth-facing types, fixed paywall and subscription settings, login, logout and debug use
 * cases, onboarding storage, benefit slider preloading and deep link routing. Each UI output
 * interface (paywall, home, popup, trainer input mode, deep link, debug) is bound to a thin
 * adapter that wraps its effect in a DralanexAction and dispatches it to the root
 * AppNavigationViewModel. Adapters reach that root through Scope.root(), which defers the lookup
 * until the first dispatch rather than doing it when the adapter is built.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.auth.AuthRepository
import com.dralanex.home.shared.data.repository.auth.dralanex.InMemoryDralanexAuthRepository
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthProvider
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthRepository
import com.dralanex.home.shared.data.repository.onboarding.FileIOOnboardingStateRepository
import com.dralanex.home.shared.data.repository.onboarding.OnboardingStateRepository
import com.dralanex.home.shared.di.BACKGROUND_CONTEXT
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCaseImpl
import com.dralanex.home.shared.domain.useCase.auth.DralanexLoginUseCase
import com.dralanex.home.shared.domain.useCase.auth.DralanexLoginUseCaseImpl
import com.dralanex.home.shared.domain.useCase.debug.DebugLogInUseCase
import com.dralanex.home.shared.domain.useCase.debug.DebugLogOutUseCase
import com.dralanex.home.shared.domain.useCase.pushPermission.PushPermissionPrompt
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderArtworkPreloader
import com.dralanex.home.shared.feature.benefitSlider.platformBenefitSlideClipFormat
import com.dralanex.home.shared.feature.paywall.PaywallBrand
import com.dralanex.home.shared.feature.paywall.PaywallLauncher
import com.dralanex.home.shared.feature.paywall.PaywallOutput
import com.dralanex.home.shared.feature.paywall.PaywallPlans
import com.dralanex.home.shared.feature.paywall.SubscriptionSdkStart
import com.dralanex.home.shared.feature.subscriptions.SubscriptionUserId
import com.dralanex.home.shared.feature.subscriptions.createDralanexSubscriptionStatusModule
import com.dralanex.home.shared.features.popup.PopupOutputs
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.platform.InboundUriHandler
import com.dralanex.home.shared.platform.InboundUriRouter
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.deeplink.DeepLinkOutputs
import com.dralanex.home.shared.navigation.commonApp.deeplink.DeepLinkTarget
import com.dralanex.home.shared.services.deeplink.DeepLinkService
import com.dralanex.home.shared.services.deeplink.HomeDeepLinkParser
import com.dralanex.home.shared.ui.router.HomeOutputs
import com.dralanex.home.shared.ui.router.LessonAssessmentRequests
import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuth
import com.dralanex.home.shared.ui.viewmodel.debug.createDebugAuthModule
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOutputs
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutput
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutputs
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Used by both the deep link parser and the withheld features module, so the two agree on the
 * scheme.
 */
private const val DEEPLINK_SCHEME = "skoovepiano"

fun dralanexModule(): Module =
    module {
        // A single, so every consumer of DralanexAuthRepository gets the same instance and sees
        // the same state.
        single<DralanexAuthRepository> { InMemoryDralanexAuthRepository() }
        // Aliases the DralanexAuthRepository singleton, so both types resolve to the same in-memory
        // instance and share its state.
        single<AuthRepository<*>> { get<DralanexAuthRepository>() }
        // One provider, built on the shared repository, also resolves as LoginStatus and
        // ApiAuthorization, so login state and request authorization come from the same object.
        single { DralanexAuthProvider(get()) } binds arrayOf(
            LoginStatus::class,
            ApiAuthorization::class,
        )

        single<SubscriptionUserId> {
            // Passes the provider's state plus a selector that picks externalUserId from each
            // state value.
            SubscriptionUserId.from(get<DralanexAuthProvider>().state) { it.externalUserId }
        }
        single<PaywallPlans> { PaywallPlans.WithoutMonthly }
        single<PaywallBrand> { PaywallBrand.DRALANEX }
        single<SubscriptionSdkStart> { SubscriptionSdkStart.OnLaunch }
        includes(createDralanexSubscriptionStatusModule())

        single<DebugAuth> { DralanexDebugAuth(get<DralanexAuthProvider>()) }

        // Use cases are factories, so each injection builds a new object; Koin's get() throws if
        // any requested dependency has no definition in this or an included module.
        factory<DralanexLoginUseCase> { DralanexLoginUseCaseImpl(get()) }
        factory<HandleHostAppLogoutUseCase> {
            HandleHostAppLogoutUseCaseImpl(
                authRepository = get(),
                learnerJourneyRepository = get(),
                appLifecycleSyncService = get(),
                releaseTagUpdateService = get(),
                userInfoRepository = get(),
                pendingPopups = get(),
            )
        }
        // Debug login is built on the regular login use case, with the HTTP client and app config
        // for the test API.
        factory<DebugLogInUseCase> {
            DebugLogInTestApiUseCase(
                httpClient = get(),
                dralanexLoginUseCase = get(),
                appConfigRepository = get(),
            )
        }
        // Debug logout reuses the regular host-app logout use case and the same auth provider
        // singleton.
        factory<DebugLogOutUseCase> {
            DebugLogOutTestApiUseCase(
                httpClient = get(),
                authProvider = get(),
                handleHostAppLogoutUseCase = get(),
                appConfigRepository = get(),
            )
        }

        includes(createDebugAuthModule())

        factory<LessonAssessmentRequests> { LessonAssessmentRequests.homeRouterCover }
        // Receives the same scheme constant as HomeDeepLinkParser below.
        includes(dralanexWithheldFeaturesModule(scheme = DEEPLINK_SCHEME))

        single<OnboardingStateRepository> {
            FileIOOnboardingStateRepository(
                fileIO = get(),
                json = get(),
            )
        }

        // As a single, isTablet is read once, when the preloader is first created, not on each
        // use.
        single {
            BenefitSliderArtworkPreloader(
                userInfoRepository = get(),
                sharedRes = get(),
                imagePrefetcher = get(),
                appConfigRepository = get(),
                clipStore = get(),
                isTablet = get<BreakpointsDeviceInfoService>().isTablet(),
                clipFormat = platformBenefitSlideClipFormat(),
                scope = CoroutineScope(get<CoroutineContext>(BACKGROUND_CONTEXT) + SupervisorJob()),
            )
        }
        single<PushPermissionPrompt> { PushPermissionPrompt.None }
        single<PaywallLauncher> {
            // Paywall requests are routed through the root as DralanexAction.Paywall rather than
            // shown directly.
            val presentations by root()
            // The trigger is wrapped in ShowRequested and then in DralanexAction.Paywall before it
            // is dispatched.
            PaywallLauncher { trigger ->
                presentations.dispatch(DralanexAction.Paywall(PaywallOutput.ShowRequested(trigger)))
            }
        }

        // A single, so all the output adapters in this module dispatch into this one view model.
        single<AppNavigationViewModel<DralanexState, DralanexDestination, DralanexAction, DralanexEffect>> {
            dralanexRoot()
        }

        // Uses the shared scheme constant, with hybrid learning links enabled.
        single { HomeDeepLinkParser(DEEPLINK_SCHEME, hasHybridLearning = true) }

        single {
            InboundUriRouter(
                handlers =
                    listOf(
                        object : InboundUriHandler { override fun tryHandle(uri: String) = get<DeepLinkService>().dispatchDeepLink(uri) },
                    ),
            )
        }

        single<HomeOutputs> {
            // Lazy delegate: the root is looked up on the first call to the adapter, not when
            // HomeOutputs is created.
            val presentations by root()
            HomeOutputs { effect -> presentations.dispatch(DralanexAction.Home(effect)) }
        }

        single<PopupOutputs> {
            val presentations by root()
            PopupOutputs { effect -> presentations.dispatch(DralanexAction.Popup(effect)) }
        }

        single<TrainerInputModeOutputs> {
            val presentations by root()
            // An object instead of a lambda because the interface has two methods; each one maps
            // to its own TrainerInputModeOutput value.
            object : TrainerInputModeOutputs {
                override fun present() {
                    presentations.dispatch(DralanexAction.TrainerInputMode(TrainerInputModeOutput.Present))
                }

                override fun dismiss() {
                    presentations.dispatch(DralanexAction.TrainerInputMode(TrainerInputModeOutput.Dismiss))
                }
            }
        }

        single<DeepLinkOutputs> {
            val presentations by root()
            // Every received target becomes DralanexAction.DeepLink and goes to the root.
            object : DeepLinkOutputs { override fun received(target: DeepLinkTarget) = presentations.dispatch(DralanexAction.DeepLink(target)) }
        }

        single<DebugOutputs> {
            val presentations by root()
            // Wraps each debug effect in DralanexAction.Debug, the same pattern as the home and
            // popup adapters.
            DebugOutputs { effect -> presentations.dispatch(DralanexAction.Debug(effect)) }
        }
    }

/**
 * Returns a Lazy so `by root()` calls get only on first access; because the root is a single,
 * every adapter ends up with the same instance.
 */
private fun Scope.root() = lazy { get<AppNavigationViewModel<DralanexState, DralanexDestination, DralanexAction, DralanexEffect>>() }
