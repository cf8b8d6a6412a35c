/*
 * Holds the transitions of the Dralanex root: each takes the current DralanexState and one event
 * payload and returns the next state with the effects to run. Most paths end in settle. It starts
 * the home-session load once Home is the decided stage, then shapes the nav stack by stage and
 * calls land. land opens new host offers, the Home entry or a held deep link. Load results and
 * host changes go through loaded, so a newly shown error overlay is reported before settling.
 * Error-overlay retry counts live in nav.errorOverlayRetries and drop to zero whenever the
 * overlays settle.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderEntryPoint
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderOutput
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderRoute
import com.dralanex.home.shared.feature.paywall.PaywallOutput
import com.dralanex.home.shared.feature.paywall.PaywallRoute
import com.dralanex.home.shared.features.achievement.AchievementPopupRoute
import com.dralanex.home.shared.features.achievement.AchievementPopupViewOutput
import com.dralanex.home.shared.features.popup.PopupContent
import com.dralanex.home.shared.features.popup.PopupOrigin
import com.dralanex.home.shared.features.popup.PopupOutput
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
import com.dralanex.home.shared.navigation.commonApp.root.pop
import com.dralanex.home.shared.navigation.commonApp.root.present
import com.dralanex.home.shared.navigation.commonApp.root.push
import com.dralanex.home.shared.navigation.commonApp.root.routes
import com.dralanex.home.shared.navigation.commonApp.root.setStack
import com.dralanex.home.shared.navigation.commonApp.rules.NextPopup
import com.dralanex.home.shared.navigation.commonApp.rules.acceptsDeepLink
import com.dralanex.home.shared.navigation.commonApp.rules.nextPopup
import com.dralanex.home.shared.navigation.commonApp.rules.popupOrigin
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.shared.async.AsyncData
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOutput
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutput
import com.dralanex.platform.navigation.Presentation

private const val LOG_TAG = "DralanexRoot"

/** Signup and login offers are portrait on phones and landscape on tablets; the rest are landscape. */
internal val PaywallTrigger.offersOrientation: OrientationIntent
    get() = when (this) {
        // Used as the orientation of the paywall route built in benefitSlider; for example, Timer
        // and Missing triggers give Landscape.
        PaywallTrigger.Signup, PaywallTrigger.Login ->
            OrientationIntent.PortraitOnPhoneLandscapeOnTablet

        else -> OrientationIntent.Landscape
    }

/**
 * The updaters of the Dralanex root.
 *
 * An updater takes the [DralanexState] and one event and returns the next state with the
 * effects to run.
 */
internal object DralanexUpdaters {

    /** Checks the forced update and loads auth on the first start, then settles. */
    fun start(state: DralanexState): Pair<DralanexState, List<DralanexEffect>> {
        // Only a Start while auth is still Unknown asks for the forced-update check, the auth load
        // and the slider warm-up; later Starts only settle again.
        val check =
            if (state.auth == DralanexAuth.Unknown)
                listOf(dralanex(CommonAppEffect.CheckForcedUpdate), DralanexEffect.LoadAuth,
                    DralanexEffect.WarmBenefitSlider)
            else emptyList()
        // The start effects go ahead of whatever settle emits, so the update check and auth load
        // are queued first.
        val (settled, effects) = settle(state)
        return settled to check + effects
    }

    /**
     * Brings nav in line with the stage; handlers that change auth, host, session or retries end
     * here. Home is only re-rooted when the first route is not Home, and land only opens an entry
     * that differs from openedEntry, so repeated calls do not reopen them.
     */
    fun settle(state: DralanexState): Pair<DralanexState, List<DralanexEffect>> {
        var current = state
        val decided = mutableListOf<DralanexEffect>()
        // decidedStage gates the load. Initial moves to Loading once, so homeSessionLoaded accepts
        // only the answer to this request. openedEntry is cleared so the entry opens again after
        // the load.
        if (current.decidedStage == DralanexStage.Home && current.homeSession is AsyncData.Initial) {
            current = current.copy(homeSession = AsyncData.Loading, openedEntry = null)
            decided += DralanexEffect.LoadHomeSession
        }
        // Undecided and Onboarding leave nav untouched, HandedOver empties the stack, and Home
        // makes Home the root before landing.
        val settled: Pair<DralanexState, List<DralanexEffect>> = when (current.stage) {
            DralanexStage.Undecided, DralanexStage.Onboarding -> current to emptyList()
            DralanexStage.HandedOver -> handOver(current)
            DralanexStage.Home -> {
                val home = DralanexRoute.Home()
                // The whole stack is replaced only when its first route is not Home, which keeps
                // routes pushed above an existing Home; openedEntry is cleared so land reopens the
                // entry.
                if (current.nav.stack.routes.firstOrNull() !is DralanexRoute.Home) {
                    current = current.copy(nav = current.nav.setStack(listOf(home)), openedEntry = null)
                }
                land(current)
            }
        }
        // Once the overlays are settled the retry count starts over.
        val next = if (settled.first.overlays.isSettled) {
            // Unsettled overlays keep the count, so loaded can report RetryFailed with it; for
            // example, two failed retries leave the count at 2 until the error clears.
            settled.first.copy(nav = settled.first.nav.copy(errorOverlayRetries = 0))
        } else settled.first
        // The session-load effect goes ahead of the stage effects.
        return next to decided + settled.second
    }

    /** Clears the stack and forgets the opened entry once the app is handed over. */
    private fun handOver(state: DralanexState): Pair<DralanexState, List<DralanexEffect>> =
        state.copy(nav = state.nav.setStack(emptyList()), openedEntry = null) to emptyList()

    /**
     * Opens the host's offers if they are new, otherwise opens the Home entry and follows a held
     * link.
     */
    private fun land(state: DralanexState): Pair<DralanexState, List<DralanexEffect>> {
        // Offers are compared by id with the ones last opened, so the same host offers open once
        // even though land runs on every settle. New offers take precedence over the entry and any
        // held link.
        state.host?.offers?.let {
            if (it.id != state.openedOffers?.id) {
                return openOffers(state.copy(openedOffers = it), it.showing)
            }
        }
        // While offers are awaited nothing else opens, and any held link stays held.
        if (state.awaitsOffers) return state to emptyList()
        // Without an entry there is nothing to open, and pendingHomeIntent is kept for a later
        // landing.
        val entry = state.entry ?: return state to emptyList()
        val opens =
            if (state.openedEntry != entry) listOf(open(entry)) else emptyList()
        // Clearing the held link and marking the entry as opened in one copy means a later settle
        // neither follows the link again nor resends the entry navigation.
        val landed = state.copy(pendingHomeIntent = null, openedEntry = entry)
        val held = state.pendingHomeIntent ?: return landed to opens
        // A link held while the funnel lesson is the entry is logged and dropped, not followed
        // after the lesson.
        if (entry == HomeEntry.FunnelLesson) {
            Log.d("DralanexRoot", "Discarded $held: the funnel lesson opens first")
            return landed to opens
        }
        // Only ActivityStats and Streaks keep the entry-opening effect; a Home target replaces it
        // with its own router navigation.
        return follow(landed, held.target, opens.firstOrNull())
    }

    /** Follows a deep link target; [opens] is the entry opening that goes out with it. */
    private fun follow(
        state: DralanexState,
        target: DeepLinkTarget,
        opens: DralanexEffect?,
    ): Pair<DralanexState, List<DralanexEffect>> =
        when (target) {
            is DeepLinkTarget.Home ->
                state to listOf(dralanex(CommonAppEffect.HomeRouterNavigation(target.interaction)))

            // Logged and dropped; the entry opening from land still goes out.
            DeepLinkTarget.ActivityStats -> {
                Log.d("DralanexRoot", "Discarded $target: Dralanex has no Activity Stats screen")
                state to listOfNotNull(opens)
            }

            // The streak overview is pushed over whatever is already on the stack.
            DeepLinkTarget.Streaks ->
                state.copy(nav = state.nav.push(DralanexRoute.Streak(StreakRoute.Overview))) to
                    listOfNotNull(opens)
        }

    /** Puts the benefit slider on top of the stack, replacing any offers route already in it. */
    private fun openOffers(state: DralanexState, offers: DralanexOffers): Pair<DralanexState, List<DralanexEffect>> {
        // The offers are kept in state so that benefitSlider and paywall can later read their
        // trigger and hostRequestId.
        val sliderState = state.copy(offers = offers)
        // Removing routes that are offers first keeps a second request from stacking a slider over
        // an older one: Home plus an offers route becomes Home plus the new slider.
        return sliderState.copy(nav = sliderState.nav.setStack(
            sliderState.nav.stack.routes.filter { !it.isOffers } +
                DralanexRoute.BenefitSlider(BenefitSliderRoute.Main(offers.trigger.entryPoint())))) to emptyList()
    }

    /** Signup and login open the slider as post-signup, every other trigger as offers. */
    private fun PaywallTrigger.entryPoint(): BenefitSliderEntryPoint =
        when (this) {
            // Follows the same split as offersOrientation, so post-signup sliders lead to
            // portrait-on-phone paywalls.
            PaywallTrigger.Signup, PaywallTrigger.Login ->
                BenefitSliderEntryPoint.PostSignup

            else -> BenefitSliderEntryPoint.Offers
        }

    /** Replaces the slider with the paywall, or just closes a debug preview. */
    fun benefitSlider(state: DralanexState, output: BenefitSliderOutput): Pair<DralanexState, List<DralanexEffect>> =
        when (output) {
            BenefitSliderOutput.ContinueToPaywall -> {
                // The topmost slider on the stack decides the outcome; with none shown, the output
                // is ignored.
                val shown = state.nav.stack.entries
                    .lastOrNull { it.route is DralanexRoute.BenefitSlider }?.route as DralanexRoute.BenefitSlider?
                val previewed = (shown?.route as? BenefitSliderRoute.Main)
                    ?.entryPoint == BenefitSliderEntryPoint.DebugPreview
                when {
                    shown == null -> state to emptyList()
                    // A debug-preview slider is only popped, and no paywall follows.
                    previewed -> state.copy(nav = state.nav.pop(shown)) to emptyList()
                    else -> {
                        val offers = state.offers
                        // With offers already cleared, the paywall still opens with
                        // PaywallTrigger.Missing, which takes the Landscape orientation.
                        val trigger = offers?.trigger ?: PaywallTrigger.Missing
                        val wall = DralanexRoute.Paywall(PaywallRoute.Main(
                            trigger.offersOrientation,
                            trigger,
                            Presentation.Stack.Push,
                            false))
                        // Replaced rather than pushed over.
                        state.copy(nav = state.nav.setStack(
                            state.nav.stack.routes.filter { it !is DralanexRoute.BenefitSlider }
                                + wall)) to emptyList()
                    }
                }
            }
        }

    /**
     * Opens the offers when asked from a settled Home; on close or purchase removes the paywall,
     * tells the host and lands again.
     */
    fun paywall(state: DralanexState, output: PaywallOutput): Pair<DralanexState, List<DralanexEffect>> =
        when (output) {
            is PaywallOutput.ShowRequested ->
                if (
                    state.stage != DralanexStage.Home
                    || !state.overlays.isSettled
                    || state.awaitsOffers
                ) {
                    // ShowRequested is honoured only on a settled Home with no offers awaited;
                    // otherwise it is logged and dropped.
                    Log.d("DralanexRoot", "Discarded $output: Home is not up, or the offers already are")
                    state to emptyList()
                } else openOffers(state, DralanexOffers(output.trigger))

            is PaywallOutput.Closed, is PaywallOutput.Purchased -> {
                // Only the topmost paywall is popped; if none is on the stack, the rest still
                // runs, so the host is still told.
                val shown = state.nav.stack.entries
                    .lastOrNull { it.route is DralanexRoute.Paywall }?.route as DralanexRoute.Paywall?
                val dismissed = if (shown == null) state else state.copy(nav = state.nav.pop(shown))
                val offers = state.offers
                // The host is told only about offers that carry a hostRequestId, with true for a
                // purchase and false for a close. The 24-hour view is recorded only for offers
                // with the Timer trigger.
                val carry = listOfNotNull(
                    offers?.hostRequestId?.let {
                        DralanexEffect.NotifyHostOffersFinished(it, output is PaywallOutput.Purchased)
                    },
                    DralanexEffect.RecordPaywall24hViewed.takeIf { offers?.trigger == PaywallTrigger.Timer },
                )
                // Offers are cleared whether or not a paywall was on the stack.
                val closed = dismissed.copy(offers = null)
                // Landing again reopens the entry or follows a held link; it is skipped off Home
                // or while the host still lists offers.
                if (closed.stage == DralanexStage.Home && closed.host?.offers == null) {
                    val (landed, effects) = land(closed)
                    landed to carry + effects
                } else closed to carry
            }
        }

    fun authLoaded(state: DralanexState, auth: DralanexAuth): Pair<DralanexState, List<DralanexEffect>> {
        // Only the first answer counts.
        if (state.auth != DralanexAuth.Unknown) return state to emptyList()
        // Settling at once lets the new auth reshape nav in this same step.
        return settle(state.copy(auth = auth))
    }

    fun homeSessionLoaded(state: DralanexState, data: AsyncData<Unit>): Pair<DralanexState, List<DralanexEffect>> {
        // Only an answer to a load that settle started is taken; a result arriving after a
        // sign-out reset the session to Initial is dropped.
        if (state.homeSession !is AsyncData.Loading) return state to emptyList()
        return loaded(state, state.copy(homeSession = data))
    }

    fun hostPropsChanged(state: DralanexState, props: DralanexHostProps?): Pair<DralanexState, List<DralanexEffect>> {
        // Props equal to the stored ones change nothing and emit nothing.
        if (props == state.host) return state to emptyList()
        return loaded(state, state.copy(host = props))
    }

    /** Asks for a login once the auth wait runs out. */
    fun authWaitElapsed(state: DralanexState): Pair<DralanexState, List<DralanexEffect>> =
        if (DralanexSub.AuthWait !in state.subs) state to emptyList()
        else state to listOf(DralanexEffect.RequestLogin)

    /** Retry or sign out from the error overlay, each reported. */
    fun errorOverlay(state: DralanexState, action: ErrorOverlayAction): Pair<DralanexState, List<DralanexEffect>> {
        // Actions that arrive while no error overlay is showing are ignored.
        val error = state.overlays.error?.error ?: return state to emptyList()
        return when (action) {
            ErrorOverlayAction.Retry -> {
                // The count goes up before failed sessions go back to Initial, so settle reloads
                // the session and the report carries the new count. The first retry reports 1,
                // even if settle then resets the count.
                val after = errorsToInitial(state.copy(
                    nav = state.nav.copy(errorOverlayRetries = state.nav.errorOverlayRetries + 1)))
                val (settled, effects) = settle(after)
                settled to listOf(report(ErrorOverlayEvent.RetryTapped,
                    error, after.nav.errorOverlayRetries)) + effects
            }

            ErrorOverlayAction.SignOut -> {
                // Sign-out runs authChanged first, which drops the session and held link and
                // settles. The report uses the count from before that, and the report and SignOut
                // go ahead of the settle effects.
                val (signedOut, effects) = authChanged(state, DralanexAuth.LoggedOut)
                signedOut to
                    listOf(report(ErrorOverlayEvent.SignOutTapped, error, state.nav.errorOverlayRetries), DralanexEffect.SignOut) +
                    effects
            }
        }
    }

    private fun report(event: ErrorOverlayEvent, error: AppError, retries: Int): DralanexEffect =
        dralanex(CommonAppEffect.ReportErrorOverlay(event, error, retries))

    /** Puts a failed home session back to initial so it loads again. */
    private fun errorsToInitial(state: DralanexState): DralanexState =
        state.copy(homeSession = if (state.homeSession is AsyncData.Error) AsyncData.Initial
            else state.homeSession)

    /** Reports an error overlay that [after] newly shows, then settles it. */
    private fun loaded(before: DralanexState, after: DralanexState): Pair<DralanexState, List<DralanexEffect>> {
        // before and after are compared so only the step into an error overlay is reported; an
        // error that stays shown across events is not reported again.
        val shown = after.overlays.error?.error
        val previous = after.nav.errorOverlayRetries
        val report =
            if (shown != null && before.overlays.error == null)
                // A nonzero count means the overlay came back after a retry. For example, count 1
                // reports RetryFailed with 1, and count 0 reports Viewed.
                if (previous > 0) listOf(report(ErrorOverlayEvent.RetryFailed, shown, previous))
                else listOf(report(ErrorOverlayEvent.Viewed, shown, previous))
            else emptyList()
        // The report goes ahead of the settle effects.
        val (settled, effects) = settle(after)
        return settled to report + effects
    }

    fun authChanged(state: DralanexState, auth: DralanexAuth): Pair<DralanexState, List<DralanexEffect>> {
        // Unlike authLoaded, every change replaces auth and settles.
        val changed = state.copy(auth = auth)
        // Logging out drops the home session and any held link.
        val next = if (auth is DralanexAuth.LoggedOut)
            // Resetting to Initial lets settle start a fresh load once Home is decided again.
            changed.copy(homeSession = AsyncData.Initial, pendingHomeIntent = null)
            else changed
        return settle(next)
    }

    fun deepLink(state: DralanexState, target: DeepLinkTarget): Pair<DralanexState, List<DralanexEffect>> {
        // Home counts only when it is the root of the stack.
        val home = state.nav.stack.routes.firstOrNull() as? DralanexRoute.Home
        // Without an error showing, a link waits while Home is missing or still loading.
        val waiting = state.overlays.error == null
            && (home == null || state.overlays.isLoading)
        // Whether a link is accepted also depends on the overlays and on whether any modal is
        // open, as decided by acceptsDeepLink.
        val accepted = home != null && acceptsDeepLink(
            state.overlays.isSettled, true, state.nav.modals.entries.isNotEmpty())
        // With no error showing, a link arriving while Home is missing or loading is held for
        // land. With an error showing and no offers awaited, the link is followed or dropped at
        // once.
        if (!waiting && !state.awaitsOffers) {
            if (!accepted) {
                Log.d("DralanexRoot", "Discarded $target: the app is not on Home")
                return state to emptyList()
            }
            // Following an accepted link cuts the stack back to Home alone, dropping pushed
            // routes, and sends no entry opening.
            return follow(state.copy(nav = state.nav.setStack(listOfNotNull(home))), target, null)
        }
        return holding(state, HomeIntent.Link(target)) to emptyList()
    }

    /** Holds [link] until Home lands, replacing any link already held. */
    private fun holding(state: DralanexState, link: HomeIntent.Link): DralanexState {
        // Only one link is held: a newer link replaces the old one, and the old one is logged.
        val stale = state.pendingHomeIntent
        if (stale != null) Log.d("DralanexRoot", "Discarded $stale: $link replaces it")
        return state.copy(pendingHomeIntent = link)
    }

    fun debug(state: DralanexState, output: DebugOutput): Pair<DralanexState, List<DralanexEffect>> =
        when (output) {
            DebugOutput.SessionApplied -> state to emptyList()

            DebugOutput.SkipHardwareSetupRequested,
            DebugOutput.WifiSetupRequested,
            DebugOutput.QuestionnairePreviewRequested -> {
                Log.i("DralanexRoot", "Debug $output: nothing to do on Dralanex")
                state to emptyList()
            }

            // Pushed over anything on the stack; when it continues, benefitSlider only pops it.
            DebugOutput.BenefitSliderPreviewRequested -> state.copy(
                nav = state.nav.push(DralanexRoute.BenefitSlider(
                    BenefitSliderRoute.Main(BenefitSliderEntryPoint.DebugPreview)))) to emptyList()
        }

    fun popup(state: DralanexState, output: PopupOutput): Pair<DralanexState, List<DralanexEffect>> {
        val destination = state.nav.currentRoute
        val showing = destination?.popupOrigin()
        // nextPopup decides from the output, whether Home is current and which popup origin the
        // current route shows. Show pushes a popup route, and Drain asks the platform to surface
        // the next popup.
        val next = nextPopup(output, destination is DralanexRoute.Home, showing)
        return when (next) {
            NextPopup.None -> state to emptyList()
            is NextPopup.Show ->
                state.copy(nav = state.nav.push(popupRoute(next))) to emptyList()

            is NextPopup.Drain ->
                state to listOf(dralanex(CommonAppEffect.SurfaceNextPopup(next.origin)))
        }
    }

    fun streak(
        state: DralanexState,
        output: StreakViewOutput,
    ): Pair<DralanexState, List<DralanexEffect>> {
        // Any streak route is popped, including an overview pushed from Home, not only a popup.
        val shell = state.nav.stack.entries
            .lastOrNull { it.route is DralanexRoute.Streak }?.route as DralanexRoute.Streak?
        val dismissed = if (shell == null) state else state.copy(nav = state.nav.pop(shell))
        // Only the effects of the dismissal are kept, computed against the state before the pop.
        return dismissed to popup(state, PopupOutput.Dismissed).second
    }

    fun achievement(
        state: DralanexState,
        output: AchievementPopupViewOutput,
    ): Pair<DralanexState, List<DralanexEffect>> {
        // Mirrors streak, for achievement routes.
        val shell = state.nav.stack.entries
            .lastOrNull { it.route is DralanexRoute.Achievement }?.route as DralanexRoute.Achievement?
        val dismissed = if (shell == null) state else state.copy(nav = state.nav.pop(shell))
        // Only the effects of the dismissal are kept, computed against the state before the pop.
        return dismissed to popup(state, PopupOutput.Dismissed).second
    }

    fun home(state: DralanexState, output: HomeOutput): Pair<DralanexState, List<DralanexEffect>> =
        when (output) {
            HomeOutput.ProfileMenuRequested ->
                state to listOf(DralanexEffect.ShowProfile)

            HomeOutput.StreakRequested ->
                state.copy(nav = state.nav.push(DralanexRoute.Streak(StreakRoute.Overview))) to emptyList()

            // Trainer and steps-list exits only ask popup whether a popup is due; nothing is
            // pushed unless nextPopup answers Show.
            HomeOutput.TrainerExited -> popup(state, PopupOutput.TriggerFired(PopupOrigin.TrainerExit))

            HomeOutput.StepsListExited ->
                popup(state, PopupOutput.TriggerFired(PopupOrigin.StepNavigatorExit))

            HomeOutput.RetryRequested ->
                // Loads the home session again and counts the retry.
                settle(state.copy(
                    homeSession = AsyncData.Initial,
                    nav = state.nav.copy(errorOverlayRetries = state.nav.errorOverlayRetries + 1)))

            HomeOutput.SignOutRequested ->
                state to listOf(DralanexEffect.SignOut)

            // Asking for a login leaves auth unchanged; auth moves only when an auth change
            // arrives.
            HomeOutput.AuthRejected ->
                state to listOf(DralanexEffect.RequestLogin)

            is HomeOutput.FunnelLessonExited ->
                state to listOf(DralanexEffect.NotifyHostFunnelExit(output.via))

            HomeOutput.TelemetryStatsRequested -> {
                Log.d("DralanexRoot", "Discarded $output: Dralanex has no Activity Stats screen")
                state to emptyList()
            }
        }

    fun trainerInputMode(state: DralanexState, output: TrainerInputModeOutput): Pair<DralanexState, List<DralanexEffect>> =
        when (output) {
            TrainerInputModeOutput.Present ->
                state.copy(nav = state.nav.present(DralanexRoute.TrainerInputMode())) to emptyList()

            TrainerInputModeOutput.Dismiss ->
                state.copy(nav = state.nav.dismiss(DralanexRoute.TrainerInputMode())) to emptyList()
        }

    /** Presents the update forcer when the check requires an update. */
    fun updateForcerChecked(state: DralanexState, decision: UpdateForcerDecision): Pair<DralanexState, List<DralanexEffect>> =
        when (decision) {
            UpdateForcerDecision.NotRequired -> state to emptyList()
            is UpdateForcerDecision.Required ->
                state.copy(nav = state.nav.present(
                    DralanexRoute.UpdateForcer(UpdateForcerRoute.Main(decision.isForced)))) to emptyList()
        }

    fun updateForcer(state: DralanexState, output: UpdateForcerViewOutput): Pair<DralanexState, List<DralanexEffect>> =
        when (output) {
            UpdateForcerViewOutput.Dismissed -> {
                // The forcer is presented, so it is searched among the modals and not the stack;
                // if it is not shown, nothing changes.
                val shell = state.nav.modals.entries
                    .lastOrNull { it.route is DralanexRoute.UpdateForcer }?.route as DralanexRoute.UpdateForcer?
                (if (shell == null) state else state.copy(nav = state.nav.dismiss(shell))) to emptyList()
            }
        }

    // ---------------------------------------------------------------- helpers

    private fun popupRoute(show: NextPopup.Show): DralanexRoute =
        when (val content = show.content) {
            PopupContent.Streak -> DralanexRoute.Streak(StreakRoute.Popup(show.origin))

            is PopupContent.Achievement ->
                DralanexRoute.Achievement(AchievementPopupRoute(content.achievementIds, show.origin))
        }

    /**
     * Both entries go through the home router: Tab selects the Home tab, and FunnelLesson starts
     * the funnel lesson.
     */
    private fun open(entry: HomeEntry): DralanexEffect =
        dralanex(
            CommonAppEffect.HomeRouterNavigation(
                when (entry) {
                    HomeEntry.Tab -> UserInteraction.RootTabs.TabSelected(HomeTabs.Home)
                    HomeEntry.FunnelLesson -> UserInteraction.Funnel.StartFunnelLesson
                }
            ),
        )

    /** Wraps a common app effect as a Dralanex effect. */
    private fun dralanex(effect: CommonAppEffect): DralanexEffect =
        DralanexEffect.Common(effect)
}
