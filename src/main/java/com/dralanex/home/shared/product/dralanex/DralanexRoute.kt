/*
 * Defines the sealed set of top-level host routes, each a data class wrapping one feature route
 * and exposing that route's presentation through a getter. Five wrappers are stack-presented and
 * two, UpdateForcer and TrainerInputMode, are modal. Home, BenefitSlider, Paywall and
 * TrainerInputMode have default routes and can be built without arguments.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderRoute
import com.dralanex.home.shared.feature.paywall.PaywallRoute
import com.dralanex.home.shared.features.achievement.AchievementPopupRoute
import com.dralanex.home.shared.features.streaks.StreakRoute
import com.dralanex.home.shared.features.updateForcer.UpdateForcerRoute
import com.dralanex.home.shared.navigation.commonApp.root.AppRoute
import com.dralanex.home.shared.ui.router.HomeRoute
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeRoute
import com.dralanex.platform.navigation.ModalPresented
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

/** Dralanex-specific top-level routes. */
sealed interface DralanexRoute : Route {
    /**
     * Home accepts only HomeRoute.Main, so every default-built Home compares equal to another.
     */
    data class Home(
        override val route: HomeRoute.Main = HomeRoute.Main,
    ) : DralanexRoute, AppRoute<HomeRoute.Main>, StackPresented {
        /**
         * The presentation is read from the wrapped route on each access rather than stored, so it
         * is left out of equals and copy.
         */
        override val presentation: Presentation.Stack
            get() = route.presentation
    }

    /**
     * Achievement has no default and must be given its popup route.
     */
    data class Achievement(
        override val route: AchievementPopupRoute,
    ) : DralanexRoute, AppRoute<AchievementPopupRoute>, StackPresented {
        override val presentation: Presentation.Stack
            get() = route.presentation
    }

    data class Streak(
        override val route: StreakRoute,
    ) : DralanexRoute, AppRoute<StreakRoute>, StackPresented {
        override val presentation: Presentation.Stack
            get() = route.presentation
    }

    /**
     * Unlike Paywall, which is limited to PaywallRoute.Main, this accepts any BenefitSliderRoute.
     */
    data class BenefitSlider(
        override val route: BenefitSliderRoute = BenefitSliderRoute.Main(),
    ) : DralanexRoute, AppRoute<BenefitSliderRoute>, StackPresented {
        override val presentation: Presentation.Stack
            get() = route.presentation
    }

    data class Paywall(
        override val route: PaywallRoute.Main = PaywallRoute.Main(),
    ) : DralanexRoute, AppRoute<PaywallRoute.Main>, StackPresented {
        override val presentation: Presentation.Stack
            get() = route.presentation
    }

    /**
     * The caller must supply the route, since this modal wrapper has no default.
     */
    data class UpdateForcer(
        override val route: UpdateForcerRoute.Main,
    ) : DralanexRoute, AppRoute<UpdateForcerRoute.Main>, ModalPresented {
        override val presentation: Presentation.Modal
            get() = route.presentation
    }

    data class TrainerInputMode(
        override val route: TrainerInputModeRoute = TrainerInputModeRoute.Main,
    ) : DralanexRoute, AppRoute<TrainerInputModeRoute>, ModalPresented {
        override val presentation: Presentation.Modal
            get() = route.presentation
    }
}
