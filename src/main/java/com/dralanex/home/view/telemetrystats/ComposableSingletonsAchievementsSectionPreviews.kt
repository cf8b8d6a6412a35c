/*
 * Holds three composable lambdas that render AchievementsSectionPreviewContent from the same
 * sampleAchievements: once unchanged, and once each after withEarned with true and with false.
 */
package com.dralanex.home.view.telemetrystats

import androidx.compose.runtime.Composable

internal val achievementsPreviewContent: @Composable () -> Unit = {
    AchievementsSectionPreviewContent(
        achievements = sampleAchievements,
    )
}

internal val achievementsPreviewEarned: @Composable () -> Unit = {
    AchievementsSectionPreviewContent(
        achievements = sampleAchievements.withEarned(earned = true),
    )
}

internal val achievementsPreviewNotEarned: @Composable () -> Unit = {
    AchievementsSectionPreviewContent(
        achievements = sampleAchievements.withEarned(earned = false),
    )
}
