/*
 * Test tag strings for the popup's elements, each built from one screen prefix, such as
 * achievementScreen-title.
 */
package com.dralanex.home.shared.features.achievement

object AchievementTestIds {
    private const val SCREEN = "achievementScreen"
    val screen = SCREEN
    val title = "$SCREEN-title"
    val body = "$SCREEN-body"
    val badge = "$SCREEN-badge"
    val buttonContinue = "$SCREEN-button-continue"
    val pageIndicator = "$SCREEN-pageIndicator"
}
