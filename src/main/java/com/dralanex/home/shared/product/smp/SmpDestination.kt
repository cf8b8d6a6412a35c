/*
 * Lists the screens this product can navigate to, with each variant carrying the view model that
 * drives that screen. Because the interface is sealed, a `when` over a destination must cover
 * every variant here, so adding a screen means adding a class here and a branch at each such
 * `when`. Each variant fills the `viewModel` member required by `ViewModelDestination`. Home and
 * TrainerInputMode also override `ownsViewModel` to false.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.feature.telemetrystats.TelemetryStatsViewModel
import com.dralanex.home.shared.feature.paywall.PaywallViewModel
import com.dralanex.home.shared.features.achievement.AchievementPopupViewModel
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupViewModel
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewModel
import com.dralanex.home.shared.features.questionnaire.QuestionnaireViewModel
import com.dralanex.home.shared.features.smp.account.AccountViewModel
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionViewModel
import com.dralanex.home.shared.features.streaks.StreakViewModel
import com.dralanex.home.shared.features.updateForcer.UpdateForcerViewModel
import com.dralanex.home.shared.platform.ViewModelDestination
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateViewModel
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeViewModel
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeViewModel

sealed interface SmpDestination : ViewModelDestination {
    /**
     * The variants are plain classes, not data classes, so equality is by reference: two Account
     * instances wrapping the same view model compare unequal.
     */
    class Account(
        override val viewModel: AccountViewModel
    ) : SmpDestination

    class Achievement(
        override val viewModel: AchievementPopupViewModel
    ) : SmpDestination

    class HardwareSetup(
        override val viewModel: HardwareSetupViewModel
    ) : SmpDestination

    class Home(
        override val viewModel: HomeRouterViewModel
    ) : SmpDestination {
        /**
         * This destination reports false, so code reading `ownsViewModel` treats the
         * `HomeRouterViewModel` as not belonging to it. The other variants, apart from
         * TrainerInputMode, keep whatever value `ViewModelDestination` supplies.
         */
        override val ownsViewModel: Boolean = false
    }

    class LessonSatisfaction(
        override val viewModel: LessonSatisfactionViewModel
    ) : SmpDestination

    class Paywall(
        override val viewModel: PaywallViewModel
    ) : SmpDestination

    class ProfileMenu(
        override val viewModel: ProfileMenuViewModel
    ) : SmpDestination

    class Questionnaire(
        override val viewModel: QuestionnaireViewModel
    ) : SmpDestination

    class Streak(
        override val viewModel: StreakViewModel
    ) : SmpDestination

    class TelemetryStats(
        override val viewModel: TelemetryStatsViewModel
    ) : SmpDestination

    class TrainerInputMode(
        override val viewModel: TrainerInputModeViewModel
    ) : SmpDestination {
        /**
         * Like Home, this destination reports that it does not own the view model it wraps.
         */
        override val ownsViewModel: Boolean = false
    }

    class UpdateForcer(
        override val viewModel: UpdateForcerViewModel
    ) : SmpDestination

    class PianoFirmwareUpdate(
        override val viewModel: PianoFirmwareUpdateViewModel
    ) : SmpDestination

    class Welcome(
        override val viewModel: WelcomeViewModel
    ) : SmpDestination
}
