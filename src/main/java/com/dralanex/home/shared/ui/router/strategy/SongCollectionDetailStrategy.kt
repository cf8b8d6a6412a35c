/*
 * Routes the song collection detail screen's two interactions to navigation targets. Selecting a
 * lesson goes through the lesson-accessible decorator, whose block builds a steps-list target on
 * the Songs tab with the lesson, a back-button title from the utils and the selected collection.
 * Pressing back returns to the Songs tab, and anything else gives null.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SongCollectionDetailStrategy :
    KoinComponent,
    RoutingStrategy {
    /**
     * Both dependencies come lazily from Koin and are resolved on first use inside handle.
     */
    private val utils: StrategyUtils by inject<StrategyUtils>()
    private val lessonAccessibleDecorator: LessonAccessibleDecorator by inject<LessonAccessibleDecorator>()

    /**
     * Accepts exactly the two interaction types handled below, keeping handles and handle in step.
     */
    override fun handles(userInteraction: UserInteraction): Boolean = userInteraction is UserInteraction.SongCollectionDetail.LessonSelected ||
        userInteraction is UserInteraction.SongCollectionDetail.BackButtonPressed

    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?,
    ): NavTarget? {
        when (userInteraction) {
            is UserInteraction.SongCollectionDetail.LessonSelected -> {
                // Same target as the category detail route, except the category slot is null and
                // the collection slot carries userInteraction.collection, so the steps list knows
                // which collection it came from.
                return lessonAccessibleDecorator.withLessonAccessibleCheck(userInteraction) { lesson ->
                    NavTarget(
                        targetView = TargetView.StepsList(
                            null,
                            lesson,
                            utils.getLessonStepViewBackButtonTitle(
                                userInteraction.lessonId,
                                HomeTabs.Songs,
                            ),
                            null,
                            userInteraction.collection,
                            HomeTabs.Songs,
                            false,
                        ),
                    )
                }
            }

            is UserInteraction.SongCollectionDetail.BackButtonPressed -> {
                // Back from a collection detail always returns to the Songs tab root, regardless
                // of currentScreen.
                return NavTarget(
                    targetView = TargetView.Tab.Songs,
                )
            }

            else -> return null
        }
    }
}
