/*
 * Builds Compose previews of the achievements section from one fixed sample list. The default
 * preview shows the list as is, with two entries earned and three locked. The other two previews
 * pass it through withEarned to show every badge earned or every badge locked. Each preview wraps
 * AchievementsSectionPreviewContent in SmpHomePreview. That content localizes the section title
 * and subtitle through sharedRes and hands them, with the list and 16 dp of padding, to
 * AchievementsSectionView.
 */
package com.dralanex.home.view.telemetrystats

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dralanex.home.feature.telemetrystats.AchievementsSectionView
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.domain.useCase.achievements.Achievement
import com.dralanex.home.shared.domain.useCase.achievements.LearnerAchievement
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes

/**
 * Five entries with ids 1 to 5 in order, each with an empty nextAchievementGoal. The mix of earned
 * and unearned entries lets one preview show both badge states side by side.
 */
internal val sampleAchievements: List<LearnerAchievement> = listOf(
    LearnerAchievement(
        achievement = Achievement(
            id = 1,
            badgeAssetKey = "first-step-finished",
            title = "First Step",
            criterionDescription = "Step Completed",
            nextAchievementGoal = "",
        ),
        earned = true,
    ),
    LearnerAchievement(
        achievement = Achievement(
            id = 2,
            badgeAssetKey = "first-lesson-finished",
            title = "First Lesson",
            criterionDescription = "Lesson Completed",
            nextAchievementGoal = "",
        ),
        earned = true,
    ),
    LearnerAchievement(
        achievement = Achievement(
            id = 3,
            badgeAssetKey = "first-course-finished",
            title = "First Course",
            criterionDescription = "1 Course Completed",
            nextAchievementGoal = "",
        ),
        earned = false,
    ),
    LearnerAchievement(
        achievement = Achievement(
            id = 4,
            badgeAssetKey = "first-song-lesson-finished",
            title = "First Song",
            criterionDescription = "First Song Played",
            nextAchievementGoal = "",
        ),
        earned = false,
    ),
    LearnerAchievement(
        achievement = Achievement(
            id = 5,
            badgeAssetKey = "first-streak-7-days",
            title = "Weekly Hero",
            criterionDescription = "7-Day Streak",
            nextAchievementGoal = "",
        ),
        earned = false,
    ),
)

/**
 * Returns a new list from map, leaving the receiver unchanged, and copy changes only the earned
 * flag, so ids, titles and badge keys stay the same. For example,
 * sampleAchievements.withEarned(true) yields five earned entries where the source had two.
 */
internal fun List<LearnerAchievement>.withEarned(earned: Boolean): List<LearnerAchievement> =
    map { la -> la.copy(earned = earned) }

@PhoneLandscapePreview
@Composable
fun AchievementsSectionPreview() {
    SmpHomePreview {
        AchievementsSectionPreviewContent(achievements = sampleAchievements)
    }
}

@PhoneLandscapePreview
@Composable
fun AchievementsSectionAllEarnedPreview() {
    SmpHomePreview {
        AchievementsSectionPreviewContent(
            achievements = sampleAchievements.withEarned(true),
        )
    }
}

@PhoneLandscapePreview
@Composable
fun AchievementsSectionAllLockedPreview() {
    SmpHomePreview {
        AchievementsSectionPreviewContent(
            achievements = sampleAchievements.withEarned(false),
        )
    }
}

@Composable
internal fun AchievementsSectionPreviewContent(achievements: List<LearnerAchievement>) {
    // Reads the composition value once into a local, so both localize calls below go through the
    // same instance.
    val sharedRes = sharedRes

    AchievementsSectionView(
        title = sharedRes.localize(StringKey.AchievementsSectionTitle),
        subtitle = sharedRes.localize(StringKey.AchievementsSectionSubtitle),
        achievements = achievements,
        modifier = Modifier.padding(16.dp),
    )
}
