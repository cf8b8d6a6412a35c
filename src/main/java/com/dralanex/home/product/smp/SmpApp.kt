/*
 * Renders the app's screens from a navigation root view model. SmpApp hands AppNavigationHost the
 * root and a lambda that draws one SmpDestination, and SmpScreen turns each destination into its
 * screen composable, passing along the view model that destination carries. Which destination is
 * drawn, and when, is up to AppNavigationHost and the root view model; this code only supplies the
 * mapping from destination to UI.
 */
package com.dralanex.home.product.smp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dralanex.home.features.achievement.AchievementViewContainer
import com.dralanex.home.features.streaks.StreakViewContainer
import com.dralanex.home.shared.product.smp.SmpAction
import com.dralanex.home.shared.product.smp.SmpDestination
import com.dralanex.home.shared.product.smp.SmpEffect
import com.dralanex.home.shared.product.smp.SmpState
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.view.appnavigation.AppNavigationHost
import com.dralanex.home.view.appnavigation.screens.AccountScreen
import com.dralanex.home.view.appnavigation.screens.HardwareSetupScreen
import com.dralanex.home.view.appnavigation.screens.HomeRouterWrapper
import com.dralanex.home.view.appnavigation.screens.LessonSatisfactionScreen
import com.dralanex.home.view.appnavigation.screens.PianoFirmwareUpdateScreen
import com.dralanex.home.view.appnavigation.screens.ProfileMenuScreen
import com.dralanex.home.view.appnavigation.screens.QuestionnaireScreen
import com.dralanex.home.view.appnavigation.screens.TrainerInputModeScreen
import com.dralanex.home.view.appnavigation.screens.WelcomeScreen
import com.dralanex.home.view.paywall.PaywallScreen
import com.dralanex.home.view.telemetrystats.TelemetryStatsViewContainer
import com.dralanex.home.view.updateForcer.UpdateForcerView

/**
 * The root's four type arguments tie it to this product's state, destination, action and effect
 * types, so only an SMP navigation view model can be passed; the modifier goes straight to the
 * host.
 */
@Composable
fun SmpApp(
    root: AppNavigationViewModel<SmpState, SmpDestination, SmpAction, SmpEffect>,
    modifier: Modifier = Modifier,
) {
    // The trailing lambda is the host's way to draw a destination; it does nothing but forward the
    // destination to SmpScreen.
    AppNavigationHost(
        root = root,
        modifier = modifier,
    ) { destination ->
        SmpScreen(destination)
    }
}

/**
 * The when is the function's expression body and has no else branch, so it must cover every
 * SmpDestination subtype. A new destination therefore needs a branch here before the code
 * compiles, and each branch hands the screen only destination.viewModel.
 */
@Composable
private fun SmpScreen(destination: SmpDestination) =
    when (destination) {
        is SmpDestination.Welcome -> WelcomeScreen(destination.viewModel)
        is SmpDestination.HardwareSetup -> HardwareSetupScreen(destination.viewModel)
        is SmpDestination.Questionnaire -> QuestionnaireScreen(destination.viewModel)
        is SmpDestination.Home -> HomeRouterWrapper(destination.viewModel)
        is SmpDestination.ProfileMenu -> ProfileMenuScreen(destination.viewModel)
        is SmpDestination.Account -> AccountScreen(destination.viewModel)
        is SmpDestination.LessonSatisfaction -> LessonSatisfactionScreen(destination.viewModel)
        is SmpDestination.Streak -> StreakViewContainer(destination.viewModel)
        is SmpDestination.Achievement -> AchievementViewContainer(destination.viewModel)
        is SmpDestination.TelemetryStats ->
            TelemetryStatsViewContainer(destination.viewModel)

        is SmpDestination.PianoFirmwareUpdate ->
            PianoFirmwareUpdateScreen(destination.viewModel)

        is SmpDestination.Paywall -> PaywallScreen(destination.viewModel)
        is SmpDestination.TrainerInputMode ->
            TrainerInputModeScreen(destination.viewModel)

        is SmpDestination.UpdateForcer -> UpdateForcerView(destination.viewModel)
    }
