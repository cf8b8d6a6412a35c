/*
 * Runs the SMP root's state machine. smpUpdater wraps step. For each action, step either applies a
 * plain navigation action through applyNav or hands the action to its SmpUpdaters handler, which
 * returns the next state plus the effects to run. The wrapper then compares splash visibility
 * before and after, and adds HideSplash only on the step where it turns off. State passes only
 * through the returned pairs.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.navigation.commonApp.CommonAppEffect
import com.dralanex.home.shared.navigation.commonApp.root.NavAction
import com.dralanex.home.shared.navigation.commonApp.root.applyNav
import com.dralanex.home.shared.platform.Updater

/**
 * Keeps nothing between calls, so each result depends only on the given state and action.
 */
internal fun smpUpdater(): Updater<SmpState, SmpAction, SmpEffect> =
    Updater { state, action ->
        val (next, effects) = step(state, action)
        // Hide the OS splash on the step that takes it away.
        if (state.isSplashVisible && !next.isSplashVisible) {
            // HideSplash goes after the step's own effects, so it comes last in the list. Visible
            // true to false adds it once.
            next to (effects + SmpEffect.Common(CommonAppEffect.HideSplash))
        } else {
            // Splash still showing, or already hidden before this step: the effects pass through
            // unchanged, so HideSplash is never emitted twice.
            next to effects
        }
    }

/**
 * The when is an expression with no else, so every SmpAction kind must have a branch for this to
 * compile.
 */
private fun step(
    state: SmpState,
    action: SmpAction,
): Pair<SmpState, List<SmpEffect>> = when (action) {
    is SmpAction.Nav ->
        if (action.action is NavAction.ErrorOverlay) {
            // Overlay buttons go to errorOverlay, which counts retries, reports and settles,
            // instead of going through applyNav.
            SmpUpdaters.errorOverlay(state, action.action.action)
        } else {
            // Other navigation only rewrites nav and emits nothing. Settle is not called, so the
            // stage is not recomputed here.
            state.copy(nav = applyNav(state.nav, action.action)) to emptyList<SmpEffect>()
        }

    // The account load and forced-update check are asked for only while auth is Unknown, so a
    // repeated Start just settles again.
    SmpAction.Start -> SmpUpdaters.start(state)
    is SmpAction.DeepLink -> SmpUpdaters.deepLink(state, action.target)

    is SmpAction.Welcome -> SmpUpdaters.welcome(state, action.output)
    is SmpAction.AuthChanged -> SmpUpdaters.authChanged(state, action.auth)
    is SmpAction.SignInChanged -> SmpUpdaters.signInChanged(state, action.flow)
    is SmpAction.Popup -> SmpUpdaters.popup(state, action.output)
    is SmpAction.Streak -> SmpUpdaters.streak(state, action.output)
    is SmpAction.Achievement -> SmpUpdaters.achievement(state, action.output)
    is SmpAction.Home -> SmpUpdaters.home(state, action.output)
    is SmpAction.ProfileMenu -> SmpUpdaters.profileMenu(state, action.output)
    is SmpAction.Account -> SmpUpdaters.account(state, action.output)
    is SmpAction.LessonSatisfaction ->
        SmpUpdaters.lessonSatisfaction(state, action.output)
    is SmpAction.LessonSatisfactionRequested ->
        SmpUpdaters.lessonSatisfactionRequested(state, action.lessonId)
    is SmpAction.TrainerInputMode ->
        SmpUpdaters.trainerInputMode(state, action.output)
    is SmpAction.UpdateForcer -> SmpUpdaters.updateForcer(state, action.output)
    is SmpAction.TelemetryStats -> SmpUpdaters.telemetryStats(state, action.output)
    is SmpAction.HardwareSetup -> SmpUpdaters.hardwareSetup(state, action.output)
    is SmpAction.Questionnaire -> SmpUpdaters.questionnaire(state, action.output)
    is SmpAction.Paywall -> SmpUpdaters.paywall(state, action.output)
    is SmpAction.PianoFirmwareUpdate ->
        SmpUpdaters.pianoFirmwareUpdate(state, action.output)

    is SmpAction.AuthLoaded -> SmpUpdaters.authLoaded(state, action.auth)
    is SmpAction.OnboardingLoaded -> SmpUpdaters.onboardingLoaded(state, action.onboarding)
    is SmpAction.HomeSessionLoaded -> SmpUpdaters.homeSessionLoaded(state, action.data)
    is SmpAction.UpdateForcerChecked -> SmpUpdaters.updateForcerChecked(state, action.decision)
    is SmpAction.HardwareSetupResolved ->
        SmpUpdaters.hardwareSetupResolved(state, action.result)
    is SmpAction.PostSetup -> SmpUpdaters.postSetup(state, action.result)

    is SmpAction.Debug -> SmpUpdaters.debug(state, action.output)
}
