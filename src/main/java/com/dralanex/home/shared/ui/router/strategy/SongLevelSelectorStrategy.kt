/*
 * Maps the song level selector's interactions to navigation: choosing a level and pressing close
 * both return a target for the Songs tab, and any other interaction gives null.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SongLevelSelectorStrategy :
    KoinComponent,
    RoutingStrategy {
    private val utils: StrategyUtils by inject<StrategyUtils>()

    /**
     * Only these two interaction types are accepted; handle returns null for others.
     */
    override fun handles(userInteraction: UserInteraction): Boolean = userInteraction is UserInteraction.SongLevelSelector.LevelSelected ||
        userInteraction is UserInteraction.SongLevelSelector.CloseButtonPressed

    /**
     * The chosen level is not carried into the target, so both branches produce the same Songs tab
     * target without reading currentScreen.
     */
    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?,
    ): NavTarget? =
        when (userInteraction) {
            is UserInteraction.SongLevelSelector.LevelSelected ->
                NavTarget(
                    targetView = TargetView.Tab.Songs,
                )

            is UserInteraction.SongLevelSelector.CloseButtonPressed ->
                NavTarget(
                    targetView = TargetView.Tab.Songs,
                )

            else -> null
        }
}
