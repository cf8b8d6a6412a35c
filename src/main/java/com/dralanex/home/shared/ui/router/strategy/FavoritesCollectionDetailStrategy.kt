/*
 * Routes the two favorites collection detail interactions. A selected lesson passes through the
 * lesson access check and, if allowed, opens its steps list; the back button returns to the Songs
 * tab. handle returns null for any other interaction, and also for a lesson the user may not open.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class FavoritesCollectionDetailStrategy : RoutingStrategy, KoinComponent {

    /**
     * Both dependencies are resolved lazily from Koin on first access, so they must be registered
     * before a lesson selection is handled.
     */
    private val utils: StrategyUtils by inject()
    private val lessonAccessibleDecorator: LessonAccessibleDecorator by inject()

    override fun handles(userInteraction: UserInteraction): Boolean {
        return when (userInteraction) {
            is UserInteraction.FavoritesCollectionDetail.LessonSelected,
            is UserInteraction.FavoritesCollectionDetail.BackButtonPressed -> true
            else -> false
        }
    }

    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?,
    ): NavTarget? = when (userInteraction) {
        is UserInteraction.FavoritesCollectionDetail.LessonSelected -> {
            // The steps list is built only when the decorator finds the lesson accessible;
            // otherwise the paywall is launched and this branch yields null. The back button title
            // is looked up from the lesson id with FavoritesDetailView as the origin.
            lessonAccessibleDecorator.withLessonAccessibleCheck(userInteraction) { lesson ->
                NavTarget(
                    targetView = TargetView.StepsList(
                        null,
                        lesson,
                        utils.getLessonStepViewBackButtonTitle(
                            userInteraction.lessonId,
                            HomeTabs.FavoritesDetailView,
                        ),
                        null,
                        null,
                        HomeTabs.Songs,
                        false,
                        HomeTabs.FavoritesDetailView,
                    )
                )
            }
        }

        is UserInteraction.FavoritesCollectionDetail.BackButtonPressed -> {
            // The back button always goes to the Songs tab; the result does not depend on
            // currentScreen.
            NavTarget(
                targetView = TargetView.Tab.Songs
            )
        }

        else -> null
    }
}
