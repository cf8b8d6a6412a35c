package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.onboarding.OnboardingStateRepository
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationState
import com.dralanex.home.shared.navigation.commonApp.root.visibleFeatureRoute
import com.dralanex.home.shared.platform.AppLifecycleObserver
import com.dralanex.home.shared.platform.AppLifecycleState
import com.dralanex.home.shared.ui.router.HomeRoute
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterState

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Time-gated paywall trigger: while the app is foregrounded with the Home
 * feature in focus on an interruptible screen, open the paywall if more than
 * [SHOW_OFFER_PERIOD_MS] has passed since it was last shown.
 *
 * When no timestamp is stored yet, the first check seeds it with `now`, so a
 * full period passes before the first offer.
 */
class PaywallTimerTrigger(
    private val appLifecycleObserver: AppLifecycleObserver,
    private val shouldShowPaywall: ShouldShowPaywallUseCase,
    private val onboardingStateRepository: OnboardingStateRepository,
    private val homeRouter: HomeRouter,
    private val dateTimeProvider: DateTimeProvider,
    private val paywallLauncher: PaywallLauncher,
    private val trackOfferAttempt: PaywallOfferAttemptTracker,
    private val navigationState: () -> StateFlow<AppNavigationState<*>>,
) {

    /**
     * Observes the combined conditions and checks the timer each time they
     * become true. Suspends indefinitely.
     */
    suspend fun observe() {
        // distinctUntilChanged plus the filter run checkTimer only when the combined condition
        // turns true, including a first true value. Staying on interruptible screens does not
        // re-check, so an expired period is noticed on the next return to such a state.
        combine(
            appLifecycleObserver.state,
            navigationState(),
            homeRouter.state,
        ) { lifecycleState, navState, routerState ->
            lifecycleState == AppLifecycleState.FOREGROUND &&
                navState.isHomeInFocus() &&
                routerState.isInterruptible()
        }
            .distinctUntilChanged()
            .filter { interruptible -> interruptible }
            .collect { checkTimer() }
    }

    /**
     * Skips while a funnel lesson is on screen. Without a stored timestamp the
     * timer is seeded with `now`; otherwise the paywall opens once the period
     * has elapsed and the paywall may be shown.
     */
    private suspend fun checkTimer() {
        // This early return also skips seeding, so the timer starts only on a later trigger.
        if (homeRouter.state.value.funnelLessonOnScreen()) return

        val now = dateTimeProvider.now().toEpochMilliseconds()
        val lastShownAt = onboardingStateRepository.paywallLastShownAtEpochMs()
        val canSeedTimer = lastShownAt == null
        // Exactly one period still counts as within it. With lastShownAt = 0, now = 86,400,000 is
        // within and 86,400,001 is past. If the clock goes back so that now < lastShownAt, the
        // negative gap also counts as within.
        val withinPeriod = lastShownAt != null &&
            now - lastShownAt <= SHOW_OFFER_PERIOD_MS

        // Seeding never opens the paywall. shouldShowPaywall is called only once the period has
        // passed.
        if (canSeedTimer) {
            // No timestamp yet: start the period now instead of showing anything.
            onboardingStateRepository.setPaywallLastShownAt(now)
        } else if (!withinPeriod && shouldShowPaywall()) {
            // withinPeriod is always false on this branch.
            trackOfferAttempt(
                PaywallTrigger.Timer,
                homeRouter.state.value.funnelLessonOnScreen(),
                withinPeriod,
            )
            paywallLauncher.launchPaywall(PaywallTrigger.Timer)
        }
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which fits in Int before widening to Long.
     */
    companion object {
        /** Minimum gap between paywall offers. */
        const val SHOW_OFFER_PERIOD_MS: Long = 24 * 60 * 60 * 1000
    }
}

/** True while the visible feature route is a [HomeRoute]. */
private fun AppNavigationState<*>.isHomeInFocus(): Boolean =
    visibleFeatureRoute is HomeRoute

/** True when the current screen's target view was opened from the funnel. */
private fun HomeRouterState.funnelLessonOnScreen(): Boolean =
    currentScreen.targetView?.openedFromFunnel == true

/**
 * The time-based paywall may interrupt only a screen that has a target view
 * and is neither the trainer, a lesson assessment nor another paywall.
 */
private fun HomeRouterState.isInterruptible(): Boolean =
    currentScreen.targetView.let { targetView ->
        targetView != null &&
            targetView !is TargetView.Trainer &&
            targetView !is TargetView.LessonAssessment &&
            targetView !is TargetView.Paywall
    }
