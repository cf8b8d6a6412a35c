/*
 * Routes the song category detail screen's two interactions to navigation targets. Selecting a
 * lesson goes through the lesson-accessible decorator, whose block builds a steps-list target on
 * the Songs tab that carries the lesson, a back-button title from the utils and the selected
 * category. Pressing back returns to the Songs tab, and any other interaction gives null.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SongCategoryDetailStrategy :
    KoinComponent,
    RoutingStrategy {
    /**
     * Both dependencies are resolved lazily from Koin, so they are looked up on first use inside
     * handle, not when the strategy is built.
     */
    private val utils: StrategyUtils by inject<StrategyUtils>()
    private val lessonAccessibleDecorator: LessonAccessibleDecorator by inject<LessonAccessibleDecorator>()

    /**
     * Accepts exactly the two interaction types that handle maps, so a router checking this first
     * never reaches the null branch.
     */
    override fun handles(userInteraction: UserInteraction): Boolean = userInteraction is UserInteraction.SongCategoryDetail.LessonSelected ||
        userInteraction is UserInteraction.SongCategoryDetail.BackButtonPressed

    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?,
    ): NavTarget? {
        when (userInteraction) {
            is UserInteraction.SongCategoryDetail.LessonSelected -> {
                // The decorator decides whether the block runs and what comes back, so the
                // steps-list target is built only through it, with the lesson it supplies.
                return lessonAccessibleDecorator.withLessonAccessibleCheck(userInteraction) { lesson ->
                    NavTarget(
                        targetView = TargetView.StepsList(
                            null,
                            lesson,
                            utils.getLessonStepViewBackButtonTitle(
                                userInteraction.lessonId,
                                HomeTabs.Songs,
                            ),
                            userInteraction.category,
                            null,
                            HomeTabs.Songs,
                            false,
                        ),
                    )
                }
            }

            is UserInteraction.SongCategoryDetail.BackButtonPressed -> {
                // Going back from a category detail always lands on the Songs tab root, whatever
                // currentScreen is.
                return NavTarget(
                    targetView = TargetView.Tab.Songs,
                )
            }

            else -> return null
        }
    }
}
