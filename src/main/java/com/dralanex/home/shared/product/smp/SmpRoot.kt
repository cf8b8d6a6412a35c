/*
 * Builds the root navigation view model for the SMP app out of a Koin scope, and maps each SMP
 * route to the screen view model it shows. smpRoot resolves its collaborators once and wires them
 * into an SmpEffectHandler, which wraps a CommonAppEffectHandler, and into an SmpSubHandler. It
 * then hands both to an AppNavigationViewModel along with the initial SmpState and the updater.
 * smpDestination receives that same view model and gives each screen a callback that wraps the
 * screen's output in the matching SmpAction and dispatches it back. Actions therefore flow from
 * screens into the root updater, and effects and subscriptions feed results back in as further
 * actions.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.feature.telemetrystats.createTelemetryStatsViewModel
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowModel
import com.dralanex.home.shared.feature.paywall.PaywallTimerTrigger
import com.dralanex.home.shared.feature.paywall.SubscriptionIdentitySync
import com.dralanex.home.shared.feature.paywall.createPaywallViewModel
import com.dralanex.home.shared.feature.subscriptions.SubscriptionStatusSync
import com.dralanex.home.shared.features.achievement.createAchievementPopupViewModel
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupConfig
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupEntry
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionState
import com.dralanex.home.shared.features.hardwareSetup.createHardwareSetupViewModel
import com.dralanex.home.shared.features.hardwareSetup.createTrainerInputModeViewModel
import com.dralanex.home.shared.features.profileMenu.createProfileMenuViewModel
import com.dralanex.home.shared.features.questionnaire.QuestionnaireEntry
import com.dralanex.home.shared.features.questionnaire.QuestionnaireOutputs
import com.dralanex.home.shared.features.questionnaire.createQuestionnaireViewModel
import com.dralanex.home.shared.features.questionnaire.data.MockQuestionnaireService
import com.dralanex.home.shared.features.smp.account.createAccountViewModel
import com.dralanex.home.shared.features.smp.lessonSatisfaction.createLessonSatisfactionViewModel
import com.dralanex.home.shared.features.streaks.StreakPresentation
import com.dralanex.home.shared.features.streaks.StreakRoute
import com.dralanex.home.shared.features.streaks.createStreakViewModel
import com.dralanex.home.shared.features.updateForcer.createUpdateForcerViewModel
import com.dralanex.home.shared.navigation.commonApp.CommonAppEffectHandler
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.platform.Subs
import com.dralanex.home.shared.services.SplashScreenViewModel
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.router.createHomeRouterViewModel
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOverlayViewModel
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.createPianoFirmwareUpdateViewModel
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastEmitter
import com.dralanex.home.shared.ui.viewmodel.welcome.createWelcomeViewModel
import org.koin.core.scope.Scope

/**
 * Every get() resolves a dependency from this Koin scope, so the function must run inside a scope
 * that defines all of them. The returned view model is typed over SmpState, SmpDestination,
 * SmpAction and SmpEffect, which ties the updater, effect handler and destinations to one action
 * type.
 */
internal fun Scope.smpRoot(): AppNavigationViewModel<SmpState, SmpDestination, SmpAction, SmpEffect> {
    // Shared between the effect handler and the sub handler so both use the same instances.
    val oauthFlowModel: OAuthFlowModel = get()
    val subscriptionStatusSync: SubscriptionStatusSync = get()
    val identitySync: SubscriptionIdentitySync = get()
    val paywallTimerTrigger: PaywallTimerTrigger = get()
    val toastEmitter: ToastEmitter = get()
    val sharedStrings: SharedRes = get()
    val smpAuthProvider: SmpAuthProvider = get()
    // The review allowlist and the auth provider are both passed to the effect handler and to the
    // sub handler.
    val reviewAccountAllowlist: ReviewAccountAllowlist = get()
    val splashScreenViewModel: SplashScreenViewModel = get()
    // Only the sub handler receives the app config repository.
    val appConfigRepository: AppConfigRepository = get()
    // Instead of values, the common handler gets SmpAction::Popup and
    // SmpAction::UpdateForcerChecked as constructors. This lets the shared popup and update-forcer
    // logic report results as SMP actions without knowing the SMP action type.
    val effectHandler = SmpEffectHandler(
        common = CommonAppEffectHandler(
            homeRouterViewModel = get(),
            pendingPopups = get(),
            checkUpdateForcer = get(),
            handleHostAppLogout = get(),
            errorTracking = get(),
            splash = splashScreenViewModel,
            popup = SmpAction::Popup,
            updateForcer = SmpAction::UpdateForcerChecked,
        ),
        authRepository = get(),
        authProvider = smpAuthProvider,
        reviewAccountAllowlist = reviewAccountAllowlist,
        onboardingState = get(),
        oAuthFlowModel = oauthFlowModel,
        userInfoRepository = get(),
        subscriptionStatusSync = subscriptionStatusSync,
        initializeTelemetryOptOut = get(),
        syncHostTrackingIdentity = get(),
        toastEmitter = toastEmitter,
        sharedRes = sharedStrings,
        offerFunnelExitPaywall = get(),
        prepareHomeSession = get(),
        homeRouter = get(),
        questionnaireService = get(),
    )
    // The navigation lambda copies the nav state with the overlays list taken from SmpState.
    // Overlays are kept outside nav in state, and this merges them back in before navigation reads
    // them. Subscriptions are declared by SmpState::subs and run by SmpSubHandler. The debug
    // overlay is wrapped in lazy, so DebugOverlayViewModel is resolved from the scope on first
    // access, not while the root is built.
    return AppNavigationViewModel(
        initial = SmpState(),
        updater = smpUpdater(),
        navigation = { it.nav.copy(overlays = it.overlays) },
        nav = SmpAction::Nav,
        destination = { vm, route -> smpDestination(vm, route) },
        effectHandler = effectHandler,
        subs = Subs(
            declare = SmpState::subs,
            handler = SmpSubHandler(
                authProvider = smpAuthProvider,
                reviewAccountAllowlist = reviewAccountAllowlist,
                appConfigRepository = appConfigRepository,
                debugOverlay = lazy { get<DebugOverlayViewModel>() },
                oAuthFlowModel = oauthFlowModel,
                subscriptionIdentitySync = identitySync,
                subscriptionStatusSync = subscriptionStatusSync,
                paywallTimerTrigger = paywallTimerTrigger,
            ),
        ),
    )
}

/**
 * The when is used as an expression with no else branch, so the compiler requires every SmpRoute
 * subtype to be handled. Adding a route fails to compile until it gets a branch here. Most screens
 * report output through vm.dispatch wrapped in their own SmpAction case. Home and TrainerInputMode
 * get no callback. Questionnaire sends its output to QuestionnaireOutputs::emit from the scope
 * rather than to vm.
 */
private fun Scope.smpDestination(
    vm: AppNavigationViewModel<SmpState, SmpDestination, SmpAction, SmpEffect>,
    route: SmpRoute,
): SmpDestination = when (route) {
    is SmpRoute.Welcome -> SmpDestination.Welcome(
        createWelcomeViewModel { vm.dispatch(SmpAction.Welcome(it)) },
    )
    is SmpRoute.Home -> SmpDestination.Home(
        createHomeRouterViewModel(),
    )
    is SmpRoute.TrainerInputMode -> SmpDestination.TrainerInputMode(
        createTrainerInputModeViewModel(),
    )
    is SmpRoute.UpdateForcer -> SmpDestination.UpdateForcer(
        createUpdateForcerViewModel(
            isForced = route.route.isForced,
        ) { vm.dispatch(SmpAction.UpdateForcer(it)) },
    )
    is SmpRoute.Streak -> SmpDestination.Streak(
        createStreakViewModel(
            presentation = when (route.route) {
                // The same streak screen serves two presentations: the Overview route opens it as
                // OverviewFromHome, and a Popup route opens it as PostLessonPopup.
                StreakRoute.Overview -> StreakPresentation.OverviewFromHome
                is StreakRoute.Popup -> StreakPresentation.PostLessonPopup
            },
            screenId = route.id,
            fromTrainer = when (val streakRoute = route.route) {
                // fromTrainer is false for Overview. For a Popup it copies the popup origin's
                // isTrainerOriginated flag, so a trainer-originated popup gives true. The
                // achievement popup below reads the same flag.
                StreakRoute.Overview -> false
                is StreakRoute.Popup -> streakRoute.popupOrigin.isTrainerOriginated
            },
        ) { vm.dispatch(SmpAction.Streak(it)) },
    )
    is SmpRoute.Achievement -> SmpDestination.Achievement(
        createAchievementPopupViewModel(
            achievementIds = route.route.achievementIds,
            screenId = route.id,
            fromTrainer = route.route.popupOrigin.isTrainerOriginated,
        ) { vm.dispatch(SmpAction.Achievement(it)) },
    )
    is SmpRoute.ProfileMenu -> SmpDestination.ProfileMenu(
        createProfileMenuViewModel { vm.dispatch(SmpAction.ProfileMenu(it)) },
    )
    is SmpRoute.Account -> SmpDestination.Account(
        createAccountViewModel(route.route) { vm.dispatch(SmpAction.Account(it)) },
    )
    is SmpRoute.LessonSatisfaction -> SmpDestination.LessonSatisfaction(
        createLessonSatisfactionViewModel(route.route.lessonId) { vm.dispatch(SmpAction.LessonSatisfaction(it)) },
    )
    is SmpRoute.TelemetryStats -> SmpDestination.TelemetryStats(
        createTelemetryStatsViewModel { vm.dispatch(SmpAction.TelemetryStats(it)) },
    )
    is SmpRoute.HardwareSetup -> SmpDestination.HardwareSetup(
        createHardwareSetupViewModel(
            config = HardwareSetupConfig(
                isFunnelMode = route.route.entry == HardwareSetupEntry.Onboarding,
                initialStage = route.route.takeIf { it.startsAtWifi }?.let {
                    // isFunnelMode is true only for the Onboarding entry. A route with
                    // startsAtWifi set gets a BluetoothConnection stage with a default
                    // BluetoothConnectionState as its initial stage. Any other route gets null.
                    HardwareSetupState.SetupStage.BluetoothConnection(BluetoothConnectionState())
                },
            ),
        ) { vm.dispatch(SmpAction.HardwareSetup(it)) },
    )
    is SmpRoute.Questionnaire -> SmpDestination.Questionnaire(
            createQuestionnaireViewModel(
                onOutput = get<QuestionnaireOutputs>()::emit,
                service = if (route.route.entry == QuestionnaireEntry.DebugPreview) {
                    // Only the DebugPreview entry is given MockQuestionnaireService as its
                    // service. Every other entry passes null.
                    MockQuestionnaireService()
                } else {
                    null
                },
            ),
            )
    is SmpRoute.PianoFirmwareUpdate -> SmpDestination.PianoFirmwareUpdate(
        createPianoFirmwareUpdateViewModel { vm.dispatch(SmpAction.PianoFirmwareUpdate(it)) },
    )
    is SmpRoute.Paywall -> SmpDestination.Paywall(
        createPaywallViewModel(
            trigger = route.route.trigger,
        ) { vm.dispatch(SmpAction.Paywall(it)) },
    )
}
