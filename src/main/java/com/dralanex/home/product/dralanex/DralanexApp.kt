/*
 * Connects the Dralanex host to its navigation root and draws the screen for each destination.
 * DralanexApp sends the host props into the root view model as HostPropsChanged actions, then
 * hands AppNavigationHost the root plus a screen lambda. DralanexScreen is that lambda: it picks
 * one composable per destination type and passes it the view model that the destination carries.
 */
package com.dralanex.home.product.dralanex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier

import com.dralanex.home.features.achievement.AchievementViewContainer
import com.dralanex.home.features.streaks.StreakViewContainer
import com.dralanex.home.shared.product.dralanex.DralanexAction
import com.dralanex.home.shared.product.dralanex.DralanexDestination
import com.dralanex.home.shared.product.dralanex.DralanexEffect
import com.dralanex.home.shared.product.dralanex.DralanexHostProps
import com.dralanex.home.shared.product.dralanex.DralanexState
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.view.appnavigation.AppNavigationHost
import com.dralanex.home.view.appnavigation.screens.HomeRouterWrapper
import com.dralanex.home.view.appnavigation.screens.TrainerInputModeScreen
import com.dralanex.home.view.benefitSlider.BenefitSliderScreenContainer
import com.dralanex.home.view.paywall.PaywallScreen
import com.dralanex.home.view.updateForcer.UpdateForcerView

/**
 * The root is passed in already built, so this function only feeds it props and renders it; it
 * never picks destinations itself.
 */
@Composable
internal fun DralanexApp(
    root: AppNavigationViewModel<DralanexState, DralanexDestination, DralanexAction, DralanexEffect>,
    props: DralanexHostProps,
    modifier: Modifier = Modifier,
) {
    // SideEffect runs after every successful recomposition, so the root receives the current props
    // each time DralanexApp recomposes, not only on first composition.
    SideEffect { root.dispatch(DralanexAction.HostPropsChanged(props)) }
    // When DralanexApp leaves composition or root changes, the props are cleared with null so the
    // old root does not keep the last host props.
    DisposableEffect(root) { onDispose { root.dispatch(DralanexAction.HostPropsChanged(null)) } }

    // The screen lambda receives destinations from the root and draws each one through
    // DralanexScreen; the modifier is applied here only.
    AppNavigationHost(
        root = root,
        modifier = modifier,
        false,
        screen = { destination -> DralanexScreen(destination) },
    )
}

/**
 * Keeps no state of its own; everything a screen shows comes from the view model carried by its
 * destination.
 */
@Composable
private fun DralanexScreen(destination: DralanexDestination) {
    // A new destination type needs a branch here to get a screen.
    when (destination) {
        is DralanexDestination.Home -> HomeRouterWrapper(destination.viewModel)
        is DralanexDestination.Streak -> StreakViewContainer(destination.viewModel)
        is DralanexDestination.Achievement -> AchievementViewContainer(destination.viewModel)
        is DralanexDestination.TrainerInputMode -> TrainerInputModeScreen(destination.viewModel)
        is DralanexDestination.UpdateForcer -> UpdateForcerView(destination.viewModel)
        is DralanexDestination.BenefitSlider -> BenefitSliderScreenContainer(destination.viewModel)
        is DralanexDestination.Paywall -> PaywallScreen(destination.viewModel)
    }
}
