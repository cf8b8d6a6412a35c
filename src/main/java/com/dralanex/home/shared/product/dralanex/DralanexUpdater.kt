/*
 * Turns one DralanexAction into the next DralanexState and a list of effects for the caller to
 * run. step sends each action to its handler in DralanexUpdaters, or applies plain nav actions
 * with applyNav directly. The returned Updater then compares the splash flag before and after, so
 * the hide request comes from one place.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.navigation.commonApp.CommonAppEffect
import com.dralanex.home.shared.navigation.commonApp.root.NavAction
import com.dralanex.home.shared.navigation.commonApp.root.applyNav
import com.dralanex.home.shared.platform.Updater

/**
 * The place state changes: one transition per action, dispatched to
 * [DralanexUpdaters].
 */
fun dralanexUpdater(): Updater<DralanexState, DralanexAction, DralanexEffect> = Updater { state, action ->
    val (next, effects) = step(state, action)
    // When the splash goes from visible to hidden, also ask the platform to hide it.
    val exits = state.isSplashVisible && !next.isSplashVisible
    // Appending HideSplash here covers every path that flips isSplashVisible. For example, true
    // before and false after adds it once, while false to false or true to true adds nothing.
    next to (if (exits) effects + DralanexEffect.Common(CommonAppEffect.HideSplash) else effects)
}

/**
 * The when is used as an expression with no else branch, so the compiler demands a branch for
 * every action subtype.
 */
private fun step(state: DralanexState, action: DralanexAction): Pair<DralanexState, List<DralanexEffect>> = when (action) {
    // Start is also handled when auth is already known; DralanexUpdaters.start then only settles
    // and loads nothing.
    DralanexAction.Start -> DralanexUpdaters.start(state)

    // Error overlay actions have their own updater; other nav actions only change the nav state.
    is DralanexAction.Nav -> when (val nav = action.action) {
        is NavAction.ErrorOverlay -> DralanexUpdaters.errorOverlay(state, nav.action)
        else -> state.copy(nav = applyNav(state.nav, nav)) to emptyList()
    }

    is DralanexAction.HostPropsChanged -> DralanexUpdaters.hostPropsChanged(state, action.props)

    // authWaitElapsed checks the current subs, so a wait that runs out after the user has logged
    // in, or after the host has left, asks for nothing.
    DralanexAction.AuthWaitElapsed -> DralanexUpdaters.authWaitElapsed(state)

    is DralanexAction.DeepLink -> DralanexUpdaters.deepLink(state, action.target)

    is DralanexAction.AuthChanged -> DralanexUpdaters.authChanged(state, action.auth)

    is DralanexAction.Debug -> DralanexUpdaters.debug(state, action.output)
    is DralanexAction.Popup -> DralanexUpdaters.popup(state, action.output)
    is DralanexAction.Streak -> DralanexUpdaters.streak(state, action.output)
    is DralanexAction.Achievement -> DralanexUpdaters.achievement(state, action.output)

    is DralanexAction.Home -> DralanexUpdaters.home(state, action.output)
    is DralanexAction.TrainerInputMode -> DralanexUpdaters.trainerInputMode(state, action.output)
    is DralanexAction.UpdateForcer -> DralanexUpdaters.updateForcer(state, action.output)
    is DralanexAction.BenefitSlider -> DralanexUpdaters.benefitSlider(state, action.output)
    is DralanexAction.Paywall -> DralanexUpdaters.paywall(state, action.output)

    // Load results.
    is DralanexAction.AuthLoaded -> DralanexUpdaters.authLoaded(state, action.auth)
    is DralanexAction.HomeSessionLoaded -> DralanexUpdaters.homeSessionLoaded(state, action.data)
    is DralanexAction.UpdateForcerChecked -> DralanexUpdaters.updateForcerChecked(state, action.decision)
}
