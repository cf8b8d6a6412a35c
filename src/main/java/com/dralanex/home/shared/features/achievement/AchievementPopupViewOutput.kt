/*
 * The only signal the popup sends to its host when the user finishes.
 */
package com.dralanex.home.shared.features.achievement

sealed interface AchievementPopupViewOutput {
    data object ContinueRequested : AchievementPopupViewOutput
}
