/*
 * Defines the inputs the achievement popup view model reacts to: loaded slides, a continue press
 * and the screen being shown.
 */
package com.dralanex.home.shared.features.achievement

sealed class AchievementPopupViewAction {
    data class ContentLoaded(
        val slides: List<AchievementPopupViewState.Slide>,
    ) : AchievementPopupViewAction()

    data object ContinuePressed : AchievementPopupViewAction()

    data object ScreenShown : AchievementPopupViewAction()
}
