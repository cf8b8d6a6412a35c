/*
 * Defines every input this product accepts as one type: lifecycle and authentication events, an
 * update-check decision, a home-session load result, navigation and deep-link requests, and
 * outputs passed up from child feature views. Each case carries at most one value, so an action
 * can be built, compared and logged on its own.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderOutput
import com.dralanex.home.shared.feature.paywall.PaywallOutput
import com.dralanex.home.shared.features.achievement.AchievementPopupViewOutput
import com.dralanex.home.shared.features.popup.PopupOutput
import com.dralanex.home.shared.features.streaks.StreakViewOutput
import com.dralanex.home.shared.features.updateForcer.UpdateForcerViewOutput
import com.dralanex.home.shared.features.updateForcer.domain.UpdateForcerDecision
import com.dralanex.home.shared.navigation.commonApp.deeplink.DeepLinkTarget
import com.dralanex.home.shared.navigation.commonApp.root.NavAction
import com.dralanex.home.shared.shared.async.AsyncData
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOutput
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutput

/**
 * Sealed, so a `when` over DralanexAction without an else branch must list every case, and adding an
 * action breaks such code until it is handled.
 */
sealed interface DralanexAction {
    /**
     * As a data object, Start has exactly one instance and prints as its own name, so equality
     * checks need no fields.
     */
    data object Start : DralanexAction

    /**
     * Props are nullable, so an action carrying no host props is a valid value.
     */
    data class HostPropsChanged(
        val props: DralanexHostProps?,
    ) : DralanexAction

    data class AuthLoaded(
        val auth: DralanexAuth,
    ) : DralanexAction

    data class AuthChanged(
        val auth: DralanexAuth,
    ) : DralanexAction

    data object AuthWaitElapsed : DralanexAction

    data class UpdateForcerChecked(
        val decision: UpdateForcerDecision,
    ) : DralanexAction

    /**
     * AsyncData of Unit carries only the load state, with no payload.
     */
    data class HomeSessionLoaded(
        val data: AsyncData<Unit>,
    ) : DralanexAction

    /**
     * NavAction is typed by DralanexRoute, so only routes of that type can be carried here.
     */
    data class Nav(val action: NavAction<DralanexRoute>) : DralanexAction
    data class DeepLink(val target: DeepLinkTarget) : DralanexAction

    /**
     * Each wrapper holds a child view's output unchanged, so the child's output type does not
     * depend on DralanexAction.
     */
    data class Popup(val output: PopupOutput) : DralanexAction
    data class BenefitSlider(val output: BenefitSliderOutput) : DralanexAction
    data class Streak(val output: StreakViewOutput) : DralanexAction
    data class Achievement(val output: AchievementPopupViewOutput) : DralanexAction
    data class Debug(val output: DebugOutput) : DralanexAction
    data class Home(val output: HomeOutput) : DralanexAction
    data class TrainerInputMode(val output: TrainerInputModeOutput) : DralanexAction
    data class Paywall(val output: PaywallOutput) : DralanexAction
    data class UpdateForcer(val output: UpdateForcerViewOutput) : DralanexAction
}
