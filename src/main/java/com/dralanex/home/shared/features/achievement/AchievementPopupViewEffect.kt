/*
 * Lists the side effects the achievement popup can request: loading content and emitting continue.
 */
package com.dralanex.home.shared.features.achievement

sealed class AchievementPopupViewEffect {
    data object LoadContent : AchievementPopupViewEffect()

    data object EmitContinue : AchievementPopupViewEffect()
}
