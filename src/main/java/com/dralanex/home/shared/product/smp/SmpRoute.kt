/*
 * Defines the closed set of destinations the app can navigate to, as a sealed interface of data
 * classes that each wrap one feature's own route. Each variant exposes the wrapped value as
 * `route` through `AppRoute` and declares itself stack- or modal-presented. Its `presentation` is
 * read from the wrapped route rather than stored, so the feature route alone decides how the
 * screen is shown. Navigation code can take any `SmpRoute` and read `presentation` without knowing
 * which feature it belongs to.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.feature.telemetrystats.TelemetryStatsRoute
import com.dralanex.home.shared.feature.paywall.PaywallRoute
import com.dralanex.home.shared.features.achievement.AchievementPopupRoute
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupRoute
import com.dralanex.home.shared.features.profileMenu.ProfileMenuRoute
import com.dralanex.home.shared.features.questionnaire.QuestionnaireRoute
import com.dralanex.home.shared.features.smp.account.AccountRoute
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionRoute
import com.dralanex.home.shared.features.streaks.StreakRoute
import com.dralanex.home.shared.features.updateForcer.UpdateForcerRoute
import com.dralanex.home.shared.navigation.commonApp.root.AppRoute
import com.dralanex.home.shared.ui.router.HomeRoute
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateRoute
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeRoute
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeRoute
import com.dralanex.platform.navigation.ModalPresented
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

/**
 * Because the interface is sealed, a `when` over `SmpRoute` can be exhaustive across its fourteen
 * variants, so adding a variant makes such `when` expressions fail to compile until the new case
 * is handled.
 */
sealed interface SmpRoute : Route {
    /**
     * `presentation` is a getter outside the primary constructor, so it plays no part in the data
     * class `equals` or `hashCode`. Two `Account` values are equal exactly when their
     * `AccountRoute` values are equal.
     */
    data class Account(override val route: AccountRoute = AccountRoute()) : SmpRoute, AppRoute<AccountRoute>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    /**
     * There is no default here, so callers must supply the popup route; `LessonSatisfaction`,
     * `Streak` and `UpdateForcer` likewise need an explicit route.
     */
    data class Achievement(override val route: AchievementPopupRoute) : SmpRoute, AppRoute<AchievementPopupRoute>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    data class HardwareSetup(override val route: HardwareSetupRoute.Main = HardwareSetupRoute.Main()) : SmpRoute, AppRoute<HardwareSetupRoute.Main>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    /**
     * `HomeRoute.Main` is referenced without a constructor call, so it is an object, and every
     * `Home()` wraps that same instance and compares equal.
     */
    data class Home(override val route: HomeRoute.Main = HomeRoute.Main) : SmpRoute, AppRoute<HomeRoute.Main>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    data class LessonSatisfaction(override val route: LessonSatisfactionRoute) : SmpRoute, AppRoute<LessonSatisfactionRoute>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    data class Paywall(override val route: PaywallRoute.Main = PaywallRoute.Main()) : SmpRoute, AppRoute<PaywallRoute.Main>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    data class PianoFirmwareUpdate(override val route: PianoFirmwareUpdateRoute = PianoFirmwareUpdateRoute.Main) : SmpRoute, AppRoute<PianoFirmwareUpdateRoute>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    /**
     * The bare type name is used as the default value, so `ProfileMenuRoute` is an object, and
     * `TelemetryStats` uses `TelemetryStatsRoute` the same way.
     */
    data class ProfileMenu(override val route: ProfileMenuRoute = ProfileMenuRoute) : SmpRoute, AppRoute<ProfileMenuRoute>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    data class Questionnaire(override val route: QuestionnaireRoute.Main = QuestionnaireRoute.Main()) : SmpRoute, AppRoute<QuestionnaireRoute.Main>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    data class Streak(override val route: StreakRoute) : SmpRoute, AppRoute<StreakRoute>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    data class TelemetryStats(override val route: TelemetryStatsRoute = TelemetryStatsRoute) : SmpRoute, AppRoute<TelemetryStatsRoute>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
    /**
     * This is one of only two modal variants, together with `UpdateForcer`. It pairs
     * `ModalPresented` with a `Presentation.Modal` read from the wrapped route.
     */
    data class TrainerInputMode(override val route: TrainerInputModeRoute = TrainerInputModeRoute.Main) : SmpRoute, AppRoute<TrainerInputModeRoute>, ModalPresented {
        override val presentation: Presentation.Modal get() = route.presentation
    }
    data class UpdateForcer(override val route: UpdateForcerRoute.Main) : SmpRoute, AppRoute<UpdateForcerRoute.Main>, ModalPresented {
        override val presentation: Presentation.Modal get() = route.presentation
    }
    /**
     * With no argument, this variant opens the `Landing` case of `WelcomeRoute`.
     */
    data class Welcome(override val route: WelcomeRoute = WelcomeRoute.Landing) : SmpRoute, AppRoute<WelcomeRoute>, StackPresented {
        override val presentation: Presentation.Stack get() = route.presentation
    }
}
