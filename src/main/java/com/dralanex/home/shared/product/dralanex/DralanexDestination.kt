/*
 * Groups the screens of the Dralanex flow as destinations, each carrying one view model through
 * ViewModelDestination. Home and TrainerInputMode override ownsViewModel to false, so code reading
 * that flag treats their view models as held elsewhere. The other five classes keep whatever
 * ownsViewModel ViewModelDestination supplies.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderViewModel
import com.dralanex.home.shared.feature.paywall.PaywallViewModel
import com.dralanex.home.shared.features.achievement.AchievementPopupViewModel
import com.dralanex.home.shared.features.streaks.StreakViewModel
import com.dralanex.home.shared.features.updateForcer.UpdateForcerViewModel
import com.dralanex.home.shared.platform.ViewModelDestination
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeViewModel

/**
 * Sealed, so a when over DralanexDestination must cover all seven classes unless it has an else
 * branch.
 */
internal sealed interface DralanexDestination : ViewModelDestination {
    class Achievement(
        override val viewModel: AchievementPopupViewModel,
    ) : DralanexDestination

    class BenefitSlider(
        override val viewModel: BenefitSliderViewModel,
    ) : DralanexDestination

    class Home(
        override val viewModel: HomeRouterViewModel,
    ) : DralanexDestination {
        // The home view model is not owned by this destination.
        override var ownsViewModel: Boolean = false
            /**
             * The private setter lets callers read the flag but not reassign it, and nothing in
             * this class changes it from false.
             */
            private set
    }

    class TrainerInputMode(
        override val viewModel: TrainerInputModeViewModel,
    ) : DralanexDestination {
        // The trainer input mode view model is not owned by this destination.
        override var ownsViewModel: Boolean = false
            /**
             * As in Home, outside code cannot flip this flag back to owning.
             */
            private set
    }

    class Paywall(
        override val viewModel: PaywallViewModel,
    ) : DralanexDestination

    class UpdateForcer(
        override val viewModel: UpdateForcerViewModel,
    ) : DralanexDestination

    class Streak(
        override val viewModel: StreakViewModel,
    ) : DralanexDestination
}
