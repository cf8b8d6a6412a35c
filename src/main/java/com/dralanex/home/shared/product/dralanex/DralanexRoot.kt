package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthRepository
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderRoute
import com.dralanex.home.shared.feature.benefitSlider.createBenefitSliderViewModel
import com.dralanex.home.shared.feature.paywall.createPaywallViewModel
import com.dralanex.home.shared.features.achievement.createAchievementPopupViewModel
import com.dralanex.home.shared.features.hardwareSetup.createTrainerInputModeViewModel
import com.dralanex.home.shared.features.streaks.StreakPresentation
import com.dralanex.home.shared.features.streaks.StreakRoute
import com.dralanex.home.shared.features.streaks.createStreakViewModel
import com.dralanex.home.shared.features.updateForcer.createUpdateForcerViewModel
import com.dralanex.home.shared.navigation.commonApp.CommonAppEffectHandler
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.platform.Subs
import com.dralanex.home.shared.services.SplashScreenViewModel
import com.dralanex.home.shared.ui.router.createHomeRouterViewModel
import org.koin.core.scope.Scope

/**
 * Builds the root navigation view model. dralanexUpdater reduces actions, effectHandler runs side
 * effects, and DralanexSubHandler reduces the subs slice selected from state.
 */
fun Scope.dralanexRoot(): AppNavigationViewModel<DralanexState, DralanexDestination, DralanexAction, DralanexEffect> {
    // Shared between the effect handler and the sub handler
    val auth: DralanexAuthRepository = get()
    // The splash screen view model also serves as the app-ready signal for the common effect
    // handler.
    val splashScreen: SplashScreenViewModel = get()
    val appConfig: AppConfigRepository = get()

    // The common handler reports popup and update-forcer results through the two tag constructors,
    // so they come back as DralanexAction.
    val effectHandler = DralanexEffectHandler(
        CommonAppEffectHandler(
            homeRouterViewModel = get(),
            pendingPopups = get(),
            checkUpdateForcerUseCase = get(),
            handleHostAppLogoutUseCase = get(),
            errorTracking = get(),
            isAppReady = splashScreen,
            popupTag = DralanexAction::Popup,
            updateForcerTag = DralanexAction::UpdateForcerChecked
        ),
        auth = auth,
        prepareHomeSession = get(),
        host = get(),
        benefitSliderArtworkPreloader = get()
    )

    // navFlow merges the overlays kept in state into the nav value, so overlay changes are emitted
    // as navigation too.
    return AppNavigationViewModel(
        initial = DralanexState(),
        update = dralanexUpdater(),
        navFlow = { it.nav.copy(overlays = it.overlays) },
        navActionTag = DralanexAction::Nav,
        materialize = { route -> this@dralanexRoot.dralanexDestination(this, route) },
        effect = effectHandler,

        subReducers = Subs(
            selector = DralanexState::subs,
            reducer = DralanexSubHandler(
                auth = auth,
                appConfig = appConfig,
                debugOverlay = lazy { get() },
                subscriptionIdentitySync = get(),
                subscriptionStatusSync = get(),
                paywallTimerTrigger = get()
            )
        )
    )
}

/**
 * Child view models report back by dispatching wrapped actions on root, so their events go through
 * the root updater.
 */
private fun Scope.dralanexDestination(
    root: AppNavigationViewModel<DralanexState, DralanexDestination, DralanexAction, DralanexEffect>,
    route: DralanexRoute,
) = when (route) {
    is DralanexRoute.Home -> DralanexDestination.Home(viewModel = createHomeRouterViewModel())
    is DralanexRoute.BenefitSlider -> when (val benefitSliderRoute = route.route) {
        is BenefitSliderRoute.Main ->
            DralanexDestination.BenefitSlider(
                viewModel = createBenefitSliderViewModel(
                    entryPoint = benefitSliderRoute.entryPoint,
                    tag = { root.dispatch(DralanexAction.BenefitSlider(it)) }
                )
            )
    }
    is DralanexRoute.Paywall -> DralanexDestination.Paywall(
        viewModel = createPaywallViewModel(
            trigger = route.route.trigger,
            tag = { root.dispatch(DralanexAction.Paywall(it)) }
        )
    )
    is DralanexRoute.TrainerInputMode -> DralanexDestination.TrainerInputMode(
        viewModel = createTrainerInputModeViewModel()
    )
    is DralanexRoute.UpdateForcer -> DralanexDestination.UpdateForcer(
        viewModel = createUpdateForcerViewModel(
            isForced = route.route.isForced,
            tag = { root.dispatch(DralanexAction.UpdateForcer(it)) }
        )
    )
    is DralanexRoute.Streak -> DralanexDestination.Streak(
        viewModel = when (val streakRoute = route.route) {
            // The overview from home never uses the portrait popup surface. The post-lesson popup
            // uses it only when the popup came from the trainer.
            StreakRoute.Overview -> createStreakViewModel(
                entryPoint = StreakPresentation.OverviewFromHome,
                id = route.id,
                usesPortraitPopupSurface = false,
                tag = { root.dispatch(DralanexAction.Streak(it)) }
            )
            is StreakRoute.Popup -> createStreakViewModel(
                entryPoint = StreakPresentation.PostLessonPopup,
                id = route.id,
                usesPortraitPopupSurface =
                    streakRoute.popupOrigin.isTrainerOriginated,
                tag = { root.dispatch(DralanexAction.Streak(it)) }
            )
        }
    )
    is DralanexRoute.Achievement -> DralanexDestination.Achievement(
        viewModel = createAchievementPopupViewModel(
            achievementIds = route.route.achievementIds,
            id = route.id,
            usesPortraitPopupSurface =
                route.route.popupOrigin.isTrainerOriginated,
            tag = { root.dispatch(DralanexAction.Achievement(it)) }
        )
    )
}
