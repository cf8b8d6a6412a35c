/*
 * Defines the closed set of actions for the Smp flow. Each variant either signals a start, carries
 * a navigation or deep-link request, carries a loaded or changed value, or wraps the output or
 * result of one feature screen. The sealed interface plus data classes give value equality, so the
 * same payload always yields equal actions.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.feature.telemetrystats.TelemetryStatsOutput
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowState
import com.dralanex.home.shared.feature.paywall.PaywallOutput
import com.dralanex.home.shared.features.achievement.AchievementPopupViewOutput
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupFlowResult
import com.dralanex.home.shared.features.popup.PopupOutput
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewOutput
import com.dralanex.home.shared.features.questionnaire.QuestionnaireOutput
import com.dralanex.home.shared.features.smp.account.AccountViewOutput
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionViewOutput
import com.dralanex.home.shared.features.streaks.StreakViewOutput
import com.dralanex.home.shared.features.updateForcer.UpdateForcerViewOutput
import com.dralanex.home.shared.features.updateForcer.domain.UpdateForcerDecision
import com.dralanex.home.shared.navigation.commonApp.deeplink.DeepLinkTarget
import com.dralanex.home.shared.navigation.commonApp.root.NavAction
import com.dralanex.home.shared.shared.async.AsyncData
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOutput
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateResult
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutput
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeViewOutput

/**
 * Being sealed, a `when` over SmpAction can be exhaustive, so adding a variant forces every such
 * `when` to handle it.
 */
sealed interface SmpAction {
    /**
     * The only variant with no payload; as a data object it has a single instance and a readable
     * toString.
     */
    data object Start : SmpAction

    /**
     * NavAction is typed with SmpRoute, so this variant can only carry navigation between Smp
     * routes.
     */
    data class Nav(val action: NavAction<SmpRoute>) : SmpAction

    data class DeepLink(val target: DeepLinkTarget) : SmpAction

    data class OnboardingLoaded(val onboarding: SmpOnboarding) : SmpAction

    /**
     * AuthLoaded and AuthChanged carry the same SmpAuth type, so only the variant tells an initial
     * load apart from a later change.
     */
    data class AuthLoaded(val auth: SmpAuth) : SmpAction

    data class UpdateForcerChecked(val decision: UpdateForcerDecision) : SmpAction

    data class Popup(val output: PopupOutput) : SmpAction

    data class AuthChanged(val auth: SmpAuth) : SmpAction

    data class SignInChanged(val flow: OAuthFlowState) : SmpAction

    data class Home(val output: HomeOutput) : SmpAction

    data class Welcome(val output: WelcomeViewOutput) : SmpAction

    data class PostSetup(val result: PostSetupResult) : SmpAction

    /**
     * Carries just the lesson id, unlike LessonSatisfaction, which wraps the screen's output.
     */
    data class LessonSatisfactionRequested(val lessonId: Int) : SmpAction

    data class LessonSatisfaction(val output: LessonSatisfactionViewOutput) : SmpAction

    data class Questionnaire(val output: QuestionnaireOutput) : SmpAction

    data class Paywall(val output: PaywallOutput) : SmpAction

    /**
     * AsyncData<Unit> carries only the load status of the home session, not a value.
     */
    data class HomeSessionLoaded(val data: AsyncData<Unit>) : SmpAction

    data class Achievement(val output: AchievementPopupViewOutput) : SmpAction

    data class Streak(val output: StreakViewOutput) : SmpAction

    data class ProfileMenu(val output: ProfileMenuViewOutput) : SmpAction

    data class Account(val output: AccountViewOutput) : SmpAction

    /**
     * Carries a HardwareSetupResult, which is a different type from the HardwareSetupFlowResult
     * wrapped by HardwareSetup.
     */
    data class HardwareSetupResolved(val result: HardwareSetupResult) : SmpAction

    data class PianoFirmwareUpdate(val output: PianoFirmwareUpdateResult) : SmpAction

    data class TrainerInputMode(val output: TrainerInputModeOutput) : SmpAction

    data class Debug(val output: DebugOutput) : SmpAction

    /**
     * Wraps the update screen's output, whereas UpdateForcerChecked carries the decision that
     * comes before it.
     */
    data class UpdateForcer(val output: UpdateForcerViewOutput) : SmpAction

    data class TelemetryStats(val output: TelemetryStatsOutput) : SmpAction

    data class HardwareSetup(val output: HardwareSetupFlowResult) : SmpAction
}
