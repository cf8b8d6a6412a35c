/*
 * Assembles the app's root navigation view model from dependencies resolved in a Koin scope.
 * dralanexRoot wires a DralanexEffectHandler, which wraps the shared CommonAppEffectHandler,
 * together with the updater, the subs handler and a destination factory into one
 * AppNavigationViewModel. dralanexDestination turns each route into a destination holding a newly
 * created feature view model. Feature outputs are sent back through root.dispatch as
 * DralanexAction variants, so the root updater handles them. The factory receives root as an
 * argument, so root already exists whenever a destination is built.
 */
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
internal fun Scope.dralanexRoot(): AppNavigationViewModel<DralanexState, DralanexDestination, DralanexAction, DralanexEffect> {
    // Shared between the effect handler and the sub handler
    val auth: DralanexAuthRepository = get()
    // The splash view model is resolved here and handed only to the common effect handler as its
    // splash argument.
    val splashScreen: SplashScreenViewModel = get()
    // Only the sub handler receives appConfig.
    val appConfig: AppConfigRepository = get()

    // The common handler reports popup and update-forcer results through the two tag constructors,
    // so they come back as DralanexAction.
    val effectHandler = DralanexEffectHandler(
        CommonAppEffectHandler(
            homeRouterViewModel = get(),
            pendingPopups = get(),
            checkUpdateForcer = get(),
            handleHostAppLogout = get(),
            errorTracking = get(),
            splash = splashScreen,
            popup = DralanexAction::Popup,
            updateForcer = DralanexAction::UpdateForcerChecked
        ),
        authRepository = auth,
        prepareHomeSession = get(),
        hostInterface = get(),
        benefitSliderPreloader = get()
    )

    // The navigation lambda copies state.nav with state.overlays, so overlays kept on the state
    // are merged into the navigation value the view model reads. Nav actions are wrapped as
    // DralanexAction.Nav. Subs uses DralanexState::subs to pick the subs slice for
    // DralanexSubHandler. debugOverlay is wrapped in lazy, so it is resolved on first use rather
    // than when the root is built.
    return AppNavigationViewModel(
        initial = DralanexState(),
        updater = dralanexUpdater(),
        navigation = { it.nav.copy(overlays = it.overlays) },
        nav = DralanexAction::Nav,
        destination = { root, route -> dralanexDestination(root, route) },
        effectHandler = effectHandler,

        subs = Subs(
            declare = DralanexState::subs,
            handler = DralanexSubHandler(
                authRepository = auth,
                appConfigRepository = appConfig,
                debugOverlay = lazy { get() },
                subscriptionIdentitySync = get(),
                subscriptionStatusSync = get(),
                paywallTimerTrigger = get()
            )
        )
    )
}

/**
 * This is an expression-bodied when over DralanexRoute, so every route variant needs a branch
 * here. Each branch creates a fresh view model. The onOutput lambdas capture root and wrap the
 * output in the matching DralanexAction, which routes feature results through the root updater
 * instead of handling them locally.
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
                    onOutput = { root.dispatch(DralanexAction.BenefitSlider(it)) }
                )
            )
    }
    is DralanexRoute.Paywall -> DralanexDestination.Paywall(
        viewModel = createPaywallViewModel(
            trigger = route.route.trigger,
            onOutput = { root.dispatch(DralanexAction.Paywall(it)) }
        )
    )
    is DralanexRoute.TrainerInputMode -> DralanexDestination.TrainerInputMode(
        viewModel = createTrainerInputModeViewModel()
    )
    is DralanexRoute.UpdateForcer -> DralanexDestination.UpdateForcer(
        viewModel = createUpdateForcerViewModel(
            isForced = route.route.isForced,
            onOutput = { root.dispatch(DralanexAction.UpdateForcer(it)) }
        )
    )
    is DralanexRoute.Streak -> DralanexDestination.Streak(
        viewModel = when (val streakRoute = route.route) {
            // Both streak branches pass route.id as the screenId. Overview, opened from home,
            // always sets fromTrainer to false. Popup takes fromTrainer from popupOrigin. For
            // example, a Popup whose origin is trainer-originated yields PostLessonPopup with
            // fromTrainer true. The achievement branch below derives fromTrainer from popupOrigin
            // in the same way.
            StreakRoute.Overview -> createStreakViewModel(
                presentation = StreakPresentation.OverviewFromHome,
                screenId = route.id,
                fromTrainer = false,
                onOutput = { root.dispatch(DralanexAction.Streak(it)) }
            )
            is StreakRoute.Popup -> createStreakViewModel(
                presentation = StreakPresentation.PostLessonPopup,
                screenId = route.id,
                fromTrainer =
                    streakRoute.popupOrigin.isTrainerOriginated,
                onOutput = { root.dispatch(DralanexAction.Streak(it)) }
            )
        }
    )
    is DralanexRoute.Achievement -> DralanexDestination.Achievement(
        viewModel = createAchievementPopupViewModel(
            achievementIds = route.route.achievementIds,
            screenId = route.id,
            fromTrainer =
                route.route.popupOrigin.isTrainerOriginated,
            onOutput = { root.dispatch(DralanexAction.Achievement(it)) }
        )
    )
}
