package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.services.OAuthFailure
import com.dralanex.home.shared.services.OAuthFailureKind
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.feature.telemetrystats.TelemetryStatsOutput
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowState
import com.dralanex.home.shared.domain.useCase.smpAuth.SignInProviderId
import com.dralanex.home.shared.feature.paywall.PaywallOutput
import com.dralanex.home.shared.feature.paywall.PaywallRoute
import com.dralanex.home.shared.features.achievement.AchievementPopupRoute
import com.dralanex.home.shared.features.achievement.AchievementPopupViewOutput
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupEntry
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupFlowResult
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupRoute
import com.dralanex.home.shared.features.popup.PopupContent
import com.dralanex.home.shared.features.popup.PopupOrigin
import com.dralanex.home.shared.features.popup.PopupOutput
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewOutput
import com.dralanex.home.shared.features.questionnaire.QuestionnaireEntry
import com.dralanex.home.shared.features.questionnaire.QuestionnaireOutput
import com.dralanex.home.shared.features.questionnaire.QuestionnaireRoute
import com.dralanex.home.shared.features.smp.account.AccountRoute
import com.dralanex.home.shared.features.smp.account.AccountTab
import com.dralanex.home.shared.features.smp.account.AccountViewOutput
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionRoute
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionViewOutput
import com.dralanex.home.shared.features.streaks.StreakRoute
import com.dralanex.home.shared.features.streaks.StreakViewOutput
import com.dralanex.home.shared.features.updateForcer.UpdateForcerRoute
import com.dralanex.home.shared.features.updateForcer.UpdateForcerViewOutput
import com.dralanex.home.shared.features.updateForcer.domain.UpdateForcerDecision
import com.dralanex.home.shared.navigation.commonApp.CommonAppEffect
import com.dralanex.home.shared.navigation.commonApp.ErrorOverlayEvent
import com.dralanex.home.shared.navigation.commonApp.HomeIntent
import com.dralanex.home.shared.navigation.commonApp.deeplink.DeepLinkTarget
import com.dralanex.home.shared.navigation.commonApp.root.ErrorOverlayAction
import com.dralanex.home.shared.navigation.commonApp.root.dismiss
import com.dralanex.home.shared.navigation.commonApp.root.error
import com.dralanex.home.shared.navigation.commonApp.root.isLoading
import com.dralanex.home.shared.navigation.commonApp.root.isSettled
import com.dralanex.home.shared.navigation.commonApp.root.present
import com.dralanex.home.shared.navigation.commonApp.root.pop
import com.dralanex.home.shared.navigation.commonApp.root.push
import com.dralanex.home.shared.navigation.commonApp.root.replace
import com.dralanex.home.shared.navigation.commonApp.root.routes
import com.dralanex.home.shared.navigation.commonApp.root.setStack
import com.dralanex.home.shared.navigation.commonApp.rules.NextPopup
import com.dralanex.home.shared.navigation.commonApp.rules.acceptsDeepLink
import com.dralanex.home.shared.navigation.commonApp.rules.nextPopup
import com.dralanex.home.shared.navigation.commonApp.rules.popupOrigin
import com.dralanex.home.shared.navigation.commonApp.hold
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.shared.async.AsyncData
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOutput
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateResult
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutput
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeViewOutput
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation

private const val LOG_TAG = "SmpRoot"

/**
 * Why an OAuth round trip stopped, as the localized message to show. Anything that
 * is not a typed [OAuthFailure] gets the generic message.
 */
internal fun Throwable.signInErrorMessage(): StringKey =
    when ((this as? OAuthFailure)?.kind) {
        // No else branch, so a new kind must be mapped here before this compiles.
        OAuthFailureKind.CouldNotStart -> StringKey.OAuthErrorCouldNotStart
        OAuthFailureKind.CannotOpenOnThisDevice -> StringKey.OAuthErrorCannotOpenOnThisDevice
        OAuthFailureKind.CallbackNotRecognised -> StringKey.OAuthErrorCallbackNotRecognised
        OAuthFailureKind.EndedWithoutResult -> StringKey.OAuthErrorEndedWithoutResult
        OAuthFailureKind.ConfigurationInvalid -> StringKey.OAuthErrorConfigurationInvalid
        // Null comes from the failed cast, so other throwables share the generic message with
        // Unknown.
        OAuthFailureKind.Unknown, null -> StringKey.OAuthErrorMessage
    }

/**
 * Each updater returns the next SmpState paired with the effects it asks for, in the order they
 * were added. None runs an effect itself, and the only direct side effect is logging.
 */
internal object SmpUpdaters {

    /** Asks for the stored account and a forced-update check while the account is unknown, then settles the stage. */
    fun start(state: SmpState): Pair<SmpState, List<SmpEffect>> {

        val effects = buildList<SmpEffect> {                                                        // 1. only an unknown account still needs loading
            if (state.auth == SmpAuth.Unknown) {
                add(smp(CommonAppEffect.CheckForcedUpdate))
                add(SmpEffect.LoadAuth)
            }
        }

        val (settled, settleEffects) = settle(state)                                               // 2. then land on the stage the state implies

        return settled to (effects + settleEffects)
    }

    /** Starts the Home-session load when due, lands the shell on the stage, and clears overlay retries once settled. */
    fun settle(state: SmpState): Pair<SmpState, List<SmpEffect>> {

        val effects = mutableListOf<SmpEffect>()

        val loading = if (state.decidedStage == SmpStage.Home && state.homeSession is AsyncData.Initial) {   // 1. Home is decided but its session was never requested
            effects += SmpEffect.LoadHomeSession
            state.copy(homeSession = AsyncData.Loading)
        } else {
            state
        }

        val stage = loading.stage                                                                   // 2. pin the single decided stage surface

        // A stage with no route leaves the stack alone and skips land. A held intent therefore
        // stays held until a stage with a route is reached.
        val (landed, landEffects) = stage.route?.let { route ->
            val top = loading.nav.stack.routes.firstOrNull()
            val rootReplaced = top?.let { it::class } != route::class                              // 3. enter the decided root only when its kind changes
            // Route kinds are compared by class, so a Home root with other arguments counts as
            // unchanged. When the root kind differs, the stack becomes [route] and the landing is
            // seeded. For example, [Home, TelemetryStats] on stage Home is kept whole, and only a
            // held intent is handed over.
            land(
                if (rootReplaced) loading.copy(nav = loading.nav.setStack(listOf(route))) else loading,
                stage,
                seeds = rootReplaced,
            )
        } ?: (loading to emptyList())

        val next = if (landed.overlays.isSettled) {                                                 // 4. a settled overlay ends any retry count
            landed.copy(nav = landed.nav.copy(errorOverlayRetries = 0))
        } else {
            landed
        }

        return next to (effects + landEffects)
    }

    /** Runs the stage's one-shot landing work and hands any held intent to Home once it lands. */
    private fun land(
        state: SmpState,
        stage: SmpStage,
        seeds: Boolean,
    ): Pair<SmpState, List<SmpEffect>> {

        if (stage != SmpStage.Home) {                                                               // 1. only Home can act on a held intent, so any other stage drops it
            state.pendingHomeIntent?.let { Log.d("SmpRoot", "Discarded $it: the app is on $stage") }
            return state.copy(pendingHomeIntent = null) to emptyList()
        }

        val landing: List<SmpEffect> = if (seeds) listOf(homeTabSelected()) else emptyList()      // 2. a freshly entered Home selects its Home tab
        // seeds also guards the paywall, so a later pass that keeps the same Home root does not
        // resolve it again.
        val paywall: List<SmpEffect> = if (seeds && state.onboarding == SmpOnboarding.PaywallPending) {
            listOf(resolvePaywall(state))                                                           // 3. a pending post-setup paywall resolves once Home is entered
        } else {
            emptyList()
        }
        // Any held intent is consumed here. The null branch returns state as it is, since nothing
        // was held.
        val taken = state.copy(pendingHomeIntent = null)

        // A held funnel lesson replaces the Home-tab selection instead of joining it. For a link,
        // follow keeps the selection for targets pushed above Home and drops it for a Home-router
        // target.
        val (next, effects) = when (val intent = state.pendingHomeIntent) {
            null -> state to landing
            HomeIntent.FunnelLesson -> taken to listOf(startFunnelLesson())
            is HomeIntent.Link -> follow(taken, intent.target, landing.firstOrNull())
        }

        // The paywall effect always comes last, after whatever the held intent produced.
        return next to (effects + paywall)
    }

    /** Applies the first loaded account, then settles the stage. */
    fun authLoaded(state: SmpState, auth: SmpAuth): Pair<SmpState, List<SmpEffect>> {

        if (state.auth != SmpAuth.Unknown) {                                                        // 1. a later answer must not rewrite a known account
            return state to emptyList()
        }

        // The account's own effects, such as LoadOnboarding, are listed ahead of the stage pass's
        // effects.
        val (next, effects) = auth(state, auth)
        val (settled, settleEffects) = settle(next)

        return settled to (effects + settleEffects)
    }

    /** Applies the onboarding answer for a signed-in user whose onboarding is still unknown. */
    fun onboardingLoaded(state: SmpState, onboarding: SmpOnboarding): Pair<SmpState, List<SmpEffect>> {

        // An answer arriving after sign-out, or once onboarding is already known, is ignored.
        if (state.onboarding == SmpOnboarding.Unknown && state.auth is SmpAuth.LoggedIn) {
            return settle(state.copy(onboarding = onboarding))
        }

        return state to emptyList()
    }

    /** Stores the Home-session result if a load is in flight. */
    fun homeSessionLoaded(state: SmpState, data: AsyncData<Unit>): Pair<SmpState, List<SmpEffect>> {

        // A result arriving while no load is in flight is dropped as stale, for example after a
        // user change reset the session to Initial.
        if (state.homeSession !is AsyncData.Loading) {
            return state to emptyList()
        }

        // The pre-write state is passed as before, so an error overlay is reported only when it
        // first appears.
        return loaded(state, state.copy(homeSession = data), emptyList())
    }

    /** Reports a newly shown error overlay, then settles the written state. */
    private fun loaded(
        before: SmpState,
        written: SmpState,
        launch: List<SmpEffect>,
    ): Pair<SmpState, List<SmpEffect>> {

        // The retry count is read from the written state before settle runs, because settle zeroes
        // it once the overlays are settled.
        val error = written.overlays.error?.error
        val retries = written.nav.errorOverlayRetries
        val reports: List<SmpEffect> = if (error != null && before.overlays.error == null) {       // 1. an overlay appearing after a retry is a failed retry, otherwise a first view
            if (retries > 0) {
                listOf(report(ErrorOverlayEvent.RetryFailed, error, retries))
            } else {
                listOf(report(ErrorOverlayEvent.Viewed, error, retries))
            }
        } else {
            emptyList()
        }

        val (settled, settleEffects) = settle(written)

        return settled to (launch + reports + settleEffects)
    }

    /** Writes the new account and asks for the per-user work it implies. */
    private fun auth(state: SmpState, next: SmpAuth): Pair<SmpState, List<SmpEffect>> {

        val after = next as? SmpAuth.LoggedIn
        val before = state.auth as? SmpAuth.LoggedIn

        // Examples: Unknown to LoggedIn(a) asks for all three effects. LoggedOut to LoggedIn(a)
        // asks for telemetry and onboarding. LoggedIn(a) to LoggedIn(b) asks only for
        // LoadOnboarding. LoggedIn(a) to LoggedIn(a) asks for none.
        return state.copy(auth = next) to buildList {
            if (state.auth == SmpAuth.Unknown && after != null) add(SmpEffect.SyncHostTrackingIdentity)   // 1. a restored session syncs the tracking identity
            if (after != null && before == null) add(SmpEffect.InitializeTelemetryOptOut)                 // 2. once per sign-in from no user
            if (after != null && !isSameUser(before, after)) add(SmpEffect.LoadOnboarding)                // 3. a different user needs its own onboarding answer
        }
    }

    /** Whether two accounts name the same user. */
    private fun isSameUser(before: SmpAuth.LoggedIn?, after: SmpAuth.LoggedIn?): Boolean {

        // A missing account on either side never counts as the same user. So LoggedOut to
        // LoggedOut, or Unknown to Unknown, still resets per-user state in authChanged.
        return before != null && after != null && before.userId == after.userId
    }

    /** Mirrors an account transition onto the state, resetting per-user data when the user changes. */
    fun authChanged(
        state: SmpState,
        auth: SmpAuth,
    ): Pair<SmpState, List<SmpEffect>> {

        val (authed, effects) = auth(state, auth)
        var next = authed

        if (!isSameUser(state.auth as? SmpAuth.LoggedIn, auth as? SmpAuth.LoggedIn)) {             // 1. another user (or none) starts with no session and an unknown onboarding
            next = next.copy(homeSession = AsyncData.Initial, onboarding = SmpOnboarding.Unknown)
            // Unknown and LoggedIn keep a held intent across a user switch.
            when (auth) {
                SmpAuth.Unknown, is SmpAuth.LoggedIn -> Unit
                SmpAuth.LoggedOut -> next = next.copy(pendingHomeIntent = null)                  // 2. signing out drops a held intent
            }
        }

        val (settled, settleEffects) = settle(next)

        return settled to (effects + settleEffects)
    }

    /** An interactive sign-in's outcome: the in-flight flag, a toast, or a stage pass. */
    fun signInChanged(
        state: SmpState,
        flow: OAuthFlowState,
    ): Pair<SmpState, List<SmpEffect>> {

        // This is captured before the flag is cleared, so the toasts below appear only for a
        // sign-in this state saw start.
        val wasSigningIn = state.isSigningIn
        val next = state.copy(isSigningIn = false)

        return when (flow) {
            is OAuthFlowState.InFlight -> state.copy(isSigningIn = true) to emptyList()

            OAuthFlowState.Completed -> {

                settle(                                                                             // a declined hardware setup is offered again after signing in
                    next.copy(
                        onboarding = if (state.onboarding == SmpOnboarding.HardwareSetupDeclined) {
                            SmpOnboarding.HardwareSetupPending
                        } else {
                            state.onboarding
                        }
                    )
                )
            }

            // Idle clears the flag without a toast, even when a sign-in was in flight.
            OAuthFlowState.Idle -> next to emptyList()

            is OAuthFlowState.Cancelled -> {
                next to toastIf(wasSigningIn, StringKey.OAuthSignInCancelledMessage, ToastSeverity.Info)
            }

            is OAuthFlowState.Failed -> {
                next to toastIf(wasSigningIn, flow.error.signInErrorMessage(), ToastSeverity.Error)
            }
        }
    }

    /** A toast only when a sign-in was actually in flight. */
    private fun toastIf(
        wasInFlight: Boolean,
        message: StringKey,
        severity: ToastSeverity,
    ): List<SmpEffect.ShowToast> {

        return if (wasInFlight) {
            listOf(
                SmpEffect.ShowToast(message, severity)
            )
        } else {
            emptyList()
        }
    }

    private fun report(event: ErrorOverlayEvent, error: AppError, retries: Int): SmpEffect {

        return smp(CommonAppEffect.ReportErrorOverlay(event, error, retries))
    }

    /** Turns a failed Home session back into one that can be loaded again. */
    private fun errorsToInitial(state: SmpState): SmpState {

        // Loading and loaded sessions are left alone, so an in-flight load is not started twice.
        return state.copy(
            homeSession = if (state.homeSession is AsyncData.Error) AsyncData.Initial else state.homeSession
        )
    }

    /** Answers the error overlay's retry or sign-out button. */
    fun errorOverlay(state: SmpState, action: ErrorOverlayAction): Pair<SmpState, List<SmpEffect>> {

        // An action arriving while no error overlay is shown is ignored and not reported.
        val error = state.overlays.error?.error ?: return state to emptyList()

        return when (action) {
            ErrorOverlayAction.Retry -> {
                val reset = errorsToInitial(state)
                // The tap is reported with the new count, so the first Retry reports 1. Only a
                // failed session became Initial, so settle requests LoadHomeSession again only in
                // that case.
                val retried = reset.copy(nav = reset.nav.copy(errorOverlayRetries = reset.nav.errorOverlayRetries + 1))
                val (settled, effects) = settle(retried)
                settled to (listOf(report(ErrorOverlayEvent.RetryTapped, error, retried.nav.errorOverlayRetries)) + effects)
            }

            ErrorOverlayAction.SignOut -> {
                // The report carries the count from before sign-out. Going to LoggedOut always
                // resets the session and onboarding and drops any held intent.
                val (signedOut, effects) = authChanged(state, SmpAuth.LoggedOut)
                signedOut to (
                    listOf(
                        report(ErrorOverlayEvent.SignOutTapped, error, state.nav.errorOverlayRetries),
                        smp(CommonAppEffect.SignOut),
                    ) + effects
                )
            }
        }
    }

    /** Follows a deep link on Home, holds it while loading, and drops it otherwise. */
    fun deepLink(state: SmpState, target: DeepLinkTarget): Pair<SmpState, List<SmpEffect>> {

        val home = state.nav.stack.routes.firstOrNull() as? SmpRoute.Home
        val accepts = acceptsDeepLink(
            state.overlays.isSettled,
            home != null,
            state.nav.modals.entries.isNotEmpty(),
        )

        // While loading, a link is held even if Home is already the root. land hands it to Home
        // once Home lands.
        if (state.overlays.isLoading) {
            return holding(state, HomeIntent.Link(target)) to emptyList()
        }

        if (home != null && accepts) {
            // Following trims the stack to Home alone, so every screen above it is dropped. No
            // landing effect is passed, so the Home tab is not reselected.
            return follow(state.copy(nav = state.nav.setStack(listOf(home))), target, null)
        }

        // Links on any other stage, or ones Home refuses, are dropped instead of held.
        Log.d("SmpRoot", "Discarded $target: the app is not on Home")
        return state to emptyList()
    }

    /** Holds an intent for Home, logging the one that loses. */
    private fun holding(state: SmpState, intent: HomeIntent): SmpState {

        // hold decides which of the two intents survives. The loser is only logged.
        val held = state.pendingHomeIntent.hold(intent)
        if (held != intent) {
            Log.d("SmpRoot", "Discarded $intent: $held is held")
        }

        return state.copy(pendingHomeIntent = held)
    }

    /** Opens a deep-link target on top of Home. */
    private fun follow(
        state: SmpState,
        target: DeepLinkTarget,
        landing: SmpEffect?,
    ): Pair<SmpState, List<SmpEffect>> {

        // A Home target is forwarded to the host's router and leaves the stack as it is. The other
        // targets push their screen above Home.
        return when (target) {
            is DeepLinkTarget.Home -> state to listOf(smp(CommonAppEffect.HomeRouterNavigation(target.interaction)))

            DeepLinkTarget.ActivityStats -> {
                state.copy(nav = state.nav.push(SmpRoute.TelemetryStats())) to listOfNotNull(landing)
            }

            DeepLinkTarget.Streaks -> {
                state.copy(nav = state.nav.push(SmpRoute.Streak(StreakRoute.Overview))) to listOfNotNull(landing)
            }
        }
    }

    /** Starting to play begins the sign-in. */
    fun welcome(state: SmpState, output: WelcomeViewOutput): Pair<SmpState, List<SmpEffect>> {

        return when (output) {
            WelcomeViewOutput.StartPlayingRequested -> {
                state to listOf(SmpEffect.LaunchOAuthSignIn(SignInProviderId.SMPCloud))
            }
        }
    }

    /** Shows the next popup, asks the host for one, or does nothing. */
    fun popup(state: SmpState, output: PopupOutput): Pair<SmpState, List<SmpEffect>> {

        val currentRoute = state.nav.currentRoute
        // nextPopup is told whether Home is the current route, and the current route's popup
        // origin, which is null when there is no current route.
        val next = nextPopup(output, currentRoute is SmpRoute.Home, currentRoute?.popupOrigin())

        // Show pushes the popup screen here. Drain leaves the stack alone and asks the host for
        // the next popup from that origin.
        return when (next) {
            is NextPopup.Show -> state.copy(nav = state.nav.push(popupRoute(next))) to emptyList()

            is NextPopup.Drain -> state to listOf(smp(CommonAppEffect.SurfaceNextPopup(next.origin)))

            NextPopup.None -> state to emptyList()
        }
    }

    /** Closes the streak screen and surfaces the next popup. */
    fun streak(
        state: SmpState,
        output: StreakViewOutput,
    ): Pair<SmpState, List<SmpEffect>> {

        return when (output) {

            StreakViewOutput.ContinueRequested,

            StreakViewOutput.CloseRequested -> {
                // The topmost streak entry is popped. With none on the stack, the state is
                // unchanged.
                val streak = state.nav.stack.entries.lastOrNull { it.route is SmpRoute.Streak }?.route as? SmpRoute.Streak
                val next = streak?.let { state.copy(nav = state.nav.pop(it)) } ?: state
                // Only the effects of the popup pass are kept, and any state it returns is
                // dropped. The pass reads the state from before the pop.
                next to popup(state, PopupOutput.Dismissed).second
            }
        }
    }

    /** Closes the achievement popup and surfaces the next popup. */
    fun achievement(
        state: SmpState,
        output: AchievementPopupViewOutput,
    ): Pair<SmpState, List<SmpEffect>> {

        return when (output) {

            AchievementPopupViewOutput.ContinueRequested -> {
                val achievement = state.nav.stack.entries
                    .lastOrNull { it.route is SmpRoute.Achievement }?.route as? SmpRoute.Achievement
                val next = achievement?.let { state.copy(nav = state.nav.pop(it)) } ?: state
                // As with the streak screen, the popup pass runs on the state from before the pop
                // and contributes only its effects.
                next to popup(state, PopupOutput.Dismissed).second
            }
        }
    }

    /** Answers a Home-tab callback with a route change. */
    fun home(state: SmpState, output: HomeOutput): Pair<SmpState, List<SmpEffect>> {

        return when (output) {

            HomeOutput.ProfileMenuRequested -> state.copy(nav = state.nav.push(SmpRoute.ProfileMenu())) to emptyList()

            HomeOutput.StreakRequested -> {
                state.copy(nav = state.nav.push(SmpRoute.Streak(StreakRoute.Overview))) to emptyList()
            }

            HomeOutput.TelemetryStatsRequested -> state.copy(nav = state.nav.push(SmpRoute.TelemetryStats())) to emptyList()

            HomeOutput.TrainerExited -> popup(state, PopupOutput.TriggerFired(PopupOrigin.TrainerExit))

            HomeOutput.StepsListExited -> popup(state, PopupOutput.TriggerFired(PopupOrigin.StepNavigatorExit))

            HomeOutput.RetryRequested -> {

                val reset = state.copy(homeSession = AsyncData.Initial)                            // reload the Home session and count the retry
                // Unlike the overlay's retry, this resets every session state, including one still
                // loading. Settle then requests a new load whenever Home is the decided stage.
                settle(reset.copy(nav = reset.nav.copy(errorOverlayRetries = reset.nav.errorOverlayRetries + 1)))
            }

            HomeOutput.SignOutRequested -> state to listOf(smp(CommonAppEffect.SignOut))

            HomeOutput.AuthRejected -> state to emptyList()

            is HomeOutput.FunnelLessonExited -> {
                state to listOf(SmpEffect.LeaveFunnel(state.nav.currentRoute is SmpRoute.Home))
            }
        }
    }

    /** Answers a profile-menu callback with a route change. */
    fun profileMenu(state: SmpState, output: ProfileMenuViewOutput): Pair<SmpState, List<SmpEffect>> {

        val next = when (output) {

            ProfileMenuViewOutput.MyAccountRequested -> state.copy(nav = state.nav.push(SmpRoute.Account()))

            ProfileMenuViewOutput.PianoSetupRequested -> state.copy(nav = state.nav.push(hardwareSetupFromSettings()))

            ProfileMenuViewOutput.FirmwareRequested -> state.copy(nav = state.nav.push(SmpRoute.PianoFirmwareUpdate()))

            ProfileMenuViewOutput.CloseRequested -> state.copy(nav = state.nav.pop(SmpRoute.ProfileMenu()))
        }

        return next to emptyList()
    }

    /** Closing is the account screen's only output. */
    fun account(state: SmpState, output: AccountViewOutput): Pair<SmpState, List<SmpEffect>> {

        return when (output) {

            AccountViewOutput.CloseRequested -> {
                // The topmost account entry is popped. With none on the stack, the state is
                // unchanged.
                val account = state.nav.stack.entries.lastOrNull { it.route is SmpRoute.Account }?.route as? SmpRoute.Account
                val next = account?.let { state.copy(nav = state.nav.pop(it)) } ?: state
                next to emptyList()
            }
        }
    }

    /** Opens the satisfaction survey for the lesson just played. */
    fun lessonSatisfactionRequested(
        state: SmpState,
        lessonId: Int,
    ): Pair<SmpState, List<SmpEffect>> {

        return state.copy(
            nav = state.nav.push(SmpRoute.LessonSatisfaction(LessonSatisfactionRoute(lessonId)))
        ) to emptyList()
    }

    /** A submitted answer closes the survey. */
    fun lessonSatisfaction(
        state: SmpState,
        output: LessonSatisfactionViewOutput,
    ): Pair<SmpState, List<SmpEffect>> {

        return when (output) {

            LessonSatisfactionViewOutput.AnswerSubmitted -> {
                val satisfaction = state.nav.stack.entries
                    .lastOrNull { it.route is SmpRoute.LessonSatisfaction }?.route as? SmpRoute.LessonSatisfaction
                val next = satisfaction?.let { state.copy(nav = state.nav.pop(it)) } ?: state
                next to emptyList()
            }
        }
    }

    /** Presents or dismisses the input-mode sheet. */
    fun trainerInputMode(
        state: SmpState,
        output: TrainerInputModeOutput,
    ): Pair<SmpState, List<SmpEffect>> {

        val next = when (output) {

            TrainerInputModeOutput.Present -> state.copy(nav = state.nav.present(SmpRoute.TrainerInputMode()))

            TrainerInputModeOutput.Dismiss -> state.copy(nav = state.nav.dismiss(SmpRoute.TrainerInputMode()))
        }

        return next to emptyList()
    }

    /** Presents the update screen when an update is required. */
    fun updateForcerChecked(
        state: SmpState,
        decision: UpdateForcerDecision,
    ): Pair<SmpState, List<SmpEffect>> {

        val next = when (decision) {

            is UpdateForcerDecision.Required -> state.copy(
                nav = state.nav.present(SmpRoute.UpdateForcer(UpdateForcerRoute.Main(decision.isForced)))
            )

            UpdateForcerDecision.NotRequired -> state
        }

        return next to emptyList()
    }

    /** Dismisses the update screen. */
    fun updateForcer(
        state: SmpState,
        output: UpdateForcerViewOutput,
    ): Pair<SmpState, List<SmpEffect>> {

        return when (output) {

            UpdateForcerViewOutput.Dismissed -> {
                // The update screen was presented, so it is looked up among the modals, not the
                // stack.
                val forcer = state.nav.modals.entries
                    .lastOrNull { it.route is SmpRoute.UpdateForcer }?.route as? SmpRoute.UpdateForcer
                val next = forcer?.let { state.copy(nav = state.nav.dismiss(it)) } ?: state
                next to emptyList()
            }
        }
    }

    /** Answers the stats screen's callbacks. */
    fun telemetryStats(
        state: SmpState,
        output: TelemetryStatsOutput,
    ): Pair<SmpState, List<SmpEffect>> {

        return when (output) {

            TelemetryStatsOutput.Close -> popTelemetryStats(state) to emptyList()

            TelemetryStatsOutput.GoToPrivacy -> state.copy(
                nav = state.nav.push(SmpRoute.Account(AccountRoute(AccountTab.PRIVACY)))
            ) to emptyList()

            // This is opened with the Settings entry, so its result only pops it and never moves
            // onboarding.
            TelemetryStatsOutput.ConnectWifi -> state.copy(
                nav = state.nav.push(hardwareSetupFromSettings())
            ) to emptyList()

            is TelemetryStatsOutput.StartLesson -> {

                // The stats screen is popped, and the host's Home router opens the chosen lesson.
                popTelemetryStats(state) to listOf(
                    smp(
                        CommonAppEffect.HomeRouterNavigation(
                            UserInteraction.Home.LessonSelected(output.lessonId, output.courseId)
                        )
                    )
                )
            }

            TelemetryStatsOutput.NavigateToHome -> popTelemetryStats(state) to listOf(
                smp(CommonAppEffect.HomeRouterNavigation(UserInteraction.Deeplink.Home))
            )
        }
    }

    /**
     * Turns the hardware setup's result into the next step: a setup opened from settings just
     * closes, while one opened during onboarding completes or declines it.
     */
    fun hardwareSetup(
        state: SmpState,
        output: HardwareSetupFlowResult,
    ): Pair<SmpState, List<SmpEffect>> {

        // Only the current route is checked. If a setup sits below another screen, the result is
        // handled as onboarding's.
        val setup = state.nav.currentRoute as? SmpRoute.HardwareSetup
        val entry = setup?.route?.entry

        if (setup != null && entry == HardwareSetupEntry.Settings) {                                // settings-entered setup returns to where it was opened, never onboarding
            return state.copy(nav = state.nav.pop(setup)) to emptyList()
        }

        return when (output) {

            // Onboarding stays HardwareSetupPending here. Among these updaters, only
            // hardwareSetupResolved moves it on.
            HardwareSetupFlowResult.COMPLETED,
            HardwareSetupFlowResult.DEVICE_ALREADY_ONLINE,
            HardwareSetupFlowResult.SKIPPED -> state to listOf(SmpEffect.CompleteHardwareSetup)

            HardwareSetupFlowResult.CANCELLED,
            HardwareSetupFlowResult.DISMISSED -> {
                // Cancelling outside a pending setup changes nothing. A decline from pending is
                // offered again when a later sign-in completes.
                if (state.onboarding == SmpOnboarding.HardwareSetupPending) {
                    settle(state.copy(onboarding = SmpOnboarding.HardwareSetupDeclined))
                } else {
                    state to emptyList()
                }
            }
        }
    }

    /** Moves a pending hardware setup on to the questionnaire or the paywall. */
    fun hardwareSetupResolved(
        state: SmpState,
        result: HardwareSetupResult,
    ): Pair<SmpState, List<SmpEffect>> {

        // A result for a setup that is no longer pending is ignored.
        if (state.onboarding != SmpOnboarding.HardwareSetupPending) {
            return state to emptyList()
        }

        return settle(
            state.copy(
                onboarding = if (result.hasQuestionnaire) {
                    SmpOnboarding.QuestionnairePending
                } else {
                    SmpOnboarding.PaywallPending
                }
            )
        )
    }

    /**
     * Advances past the questionnaire to the paywall, and holds the funnel lesson for Home when
     * a completed answer asks for it.
     */
    fun questionnaire(
        state: SmpState,
        output: QuestionnaireOutput,
    ): Pair<SmpState, List<SmpEffect>> {

        val questionnaire = state.nav.currentRoute as? SmpRoute.Questionnaire
        val entry = questionnaire?.route?.entry

        if (questionnaire != null && entry == QuestionnaireEntry.DebugPreview) {                    // the preview is never onboarding, so it closes without touching it
            return state.copy(nav = state.nav.pop(questionnaire)) to emptyList()
        }

        // Outside a pending questionnaire the output is ignored.
        if (state.onboarding != SmpOnboarding.QuestionnairePending) {
            return state to emptyList()
        }

        // A skipped questionnaire never runs the funnel lesson.
        val runFunnelLesson = when (output) {
            is QuestionnaireOutput.Completed -> output.runFunnelLesson
            QuestionnaireOutput.Skipped -> false
        }

        val paywallPending = state.copy(onboarding = SmpOnboarding.PaywallPending)

        // The funnel lesson is held instead of started, so land starts it once Home lands. hold
        // may keep an intent that is already held instead.
        return settle(if (runFunnelLesson) holding(paywallPending, HomeIntent.FunnelLesson) else paywallPending)
    }

    private fun resolvePaywall(state: SmpState): SmpEffect {

        return SmpEffect.ResolvePostSetupPaywall(state.postSetupPaywallTrigger)
    }

    /** Answers the debug screen's shortcuts. */
    fun debug(state: SmpState, output: DebugOutput): Pair<SmpState, List<SmpEffect>> {

        return when (output) {

            // This is handled exactly like a completed interactive sign-in.
            DebugOutput.SessionApplied -> signInChanged(state, OAuthFlowState.Completed)

            // This takes the same path as a real result, so a setup opened from settings is just
            // popped.
            DebugOutput.SkipHardwareSetupRequested -> hardwareSetup(state, HardwareSetupFlowResult.SKIPPED)

            DebugOutput.WifiSetupRequested -> wifiSetup(state) to emptyList()

            DebugOutput.QuestionnairePreviewRequested -> state.copy(
                nav = state.nav.push(SmpRoute.Questionnaire(QuestionnaireRoute.Main(QuestionnaireEntry.DebugPreview)))
            ) to emptyList()

            DebugOutput.BenefitSliderPreviewRequested -> {
                Log.i("SmpRoot", "Debug $output: SMP has no benefit slider")
                state to emptyList()
            }
        }
    }

    /** Opens the hardware setup in its Wi-Fi step, replacing an open setup and keeping its entry. */
    private fun wifiSetup(state: SmpState): SmpState {

        // The topmost open setup is replaced in place by its id, keeping its entry. With none
        // open, a Settings-entry setup is pushed.
        val route = state.nav.stack.routes.lastOrNull { it is SmpRoute.HardwareSetup }
        val setup = route as? SmpRoute.HardwareSetup
        val entry = setup?.route?.entry ?: HardwareSetupEntry.Settings
        val next = SmpRoute.HardwareSetup(HardwareSetupRoute.Main(entry, true))
        val nav = state.nav

        return state.copy(nav = if (route == null) nav.push(next) else nav.replace(route.id, next))
    }

    /** Finishes onboarding, showing the paywall over Home to a user without premium. */
    fun postSetup(state: SmpState, result: PostSetupResult): Pair<SmpState, List<SmpEffect>> {

        // Only a pending paywall can finish onboarding. Every other call is ignored.
        if (state.onboarding != SmpOnboarding.PaywallPending) {
            return state to emptyList()
        }

        val done = state.copy(onboarding = SmpOnboarding.Done)
        val home = done.nav.stack.routes.firstOrNull() as? SmpRoute.Home

        // A premium user, or a stack without a Home root, finishes onboarding with no paywall
        // screen.
        if (!result.isPremium && home != null) {
            val paywall = SmpRoute.Paywall(
                PaywallRoute.Main(
                    trigger = result.trigger,
                    presentation = Presentation.Stack.Push,
                )
            )
            // The stack is trimmed to Home before the paywall is pushed, so screens above Home are
            // dropped.
            return done.copy(nav = done.nav.setStack(listOf(home)).push(paywall)) to emptyList()
        }

        return done to emptyList()
    }

    /** Opens the paywall unless one is already on the stack, and closes it again. */
    fun paywall(state: SmpState, output: PaywallOutput): Pair<SmpState, List<SmpEffect>> {

        val next = when (output) {

            is PaywallOutput.ShowRequested -> {

                // This return leaves the whole function, so a second request is dropped even when
                // its trigger differs.
                if (state.nav.stack.routes.any { it is SmpRoute.Paywall }) {
                    return state to emptyList()
                }

                state.copy(
                    nav = state.nav.push(
                        SmpRoute.Paywall(PaywallRoute.Main(OrientationIntent.Landscape, output.trigger))
                    )
                )
            }

            PaywallOutput.Closed,

            PaywallOutput.Purchased -> state.copy(nav = state.nav.pop(SmpRoute.Paywall()))
        }

        return next to emptyList()
    }

    fun pianoFirmwareUpdate(state: SmpState, output: PianoFirmwareUpdateResult): Pair<SmpState, List<SmpEffect>> {

        return when (output) {

            PianoFirmwareUpdateResult.OnClose -> {
                state.copy(nav = state.nav.pop(SmpRoute.PianoFirmwareUpdate())) to emptyList()
            }
        }
    }

    /** Maps a popup to the route showing it. */
    private fun popupRoute(show: NextPopup.Show): SmpRoute {

        return when (val content = show.content) {

            PopupContent.Streak -> SmpRoute.Streak(StreakRoute.Popup(show.origin))

            is PopupContent.Achievement -> SmpRoute.Achievement(
                AchievementPopupRoute(content.achievementIds, show.origin)
            )
        }
    }

    /** Pops the topmost stats screen if there is one; otherwise leaves the stack untouched. */
    private fun popTelemetryStats(state: SmpState): SmpState {

        val stats = state.nav.stack.entries
            .lastOrNull { it.route is SmpRoute.TelemetryStats }?.route as? SmpRoute.TelemetryStats

        return stats?.let { state.copy(nav = state.nav.pop(it)) } ?: state
    }

    /** The hardware setup opened from settings: no onboarding steers it. */
    private fun hardwareSetupFromSettings(): SmpRoute.HardwareSetup {

        return SmpRoute.HardwareSetup(
            HardwareSetupRoute.Main(HardwareSetupEntry.Settings)
        )
    }

    /** Asks the host's Home to start the funnel lesson. */
    private fun startFunnelLesson(): SmpEffect {

        return smp(
            CommonAppEffect.HomeRouterNavigation(
                UserInteraction.Funnel.StartFunnelLesson,
            )
        )
    }

    /** Selects the Home tab. */
    private fun homeTabSelected(): SmpEffect {

        return smp(
            CommonAppEffect.HomeRouterNavigation(
                UserInteraction.RootTabs.TabSelected(HomeTabs.Home),
            )
        )
    }

    private fun smp(effect: CommonAppEffect): SmpEffect = SmpEffect.Common(effect)
}
