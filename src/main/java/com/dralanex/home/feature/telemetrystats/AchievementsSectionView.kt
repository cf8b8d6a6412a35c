/*
 * Renders an achievements section as a title, a subtitle and a grid of badge cards. The grid's
 * column count is worked out from the available width, the minimum width of the rewarded card
 * style and a fixed gap. Achievements are then split into rows of that size. Earned entries use
 * the rewarded style and a remote SVG badge with a placeholder. Locked entries use the locked
 * style and a local locked illustration.
 */
package com.dralanex.home.feature.telemetrystats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.dralanex.designsystem.components.DSBadgeCard
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.badgeCardLockedM
import com.dralanex.designsystem.components.badgeCardRewardedM
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.illustration_badge_empty
import com.dralanex.designsystem.resources.illustration_badge_locked
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.domain.useCase.achievements.LearnerAchievement
import com.dralanex.home.shared.ui.image.RemoteSvgImage

@Composable
fun AchievementsSectionView(
    title: String,
    subtitle: String,
    achievements: List<LearnerAchievement>,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    // Only the rewarded style's minWidth feeds the column count, so locked cards share the same
    // grid even if their own style differs.
    val earnedStyle = theme.badgeCardRewardedM
    val lockedStyle = theme.badgeCardLockedM

    Column(
        modifier = modifier
            .fillMaxWidth()
            .testIdContainer(ActivityStatsTestIds.achievementsSection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DSText(
            text = title,
            style = theme.typography.titleL,
            color = theme.colors.textSecondary,
        )

        Spacer(modifier = Modifier.height(theme.spacing.s8))

        DSText(
            text = subtitle,
            style = theme.typography.bodyM,
            color = theme.colors.textTertiary,
        )

        Spacer(modifier = Modifier.height(theme.spacing.s16))

        // The same gap is used between cards in a row and between rows, and it is also part of the
        // column-count division below.
        val spacing = theme.spacing.s12
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // For example, with a width of 360dp, a minWidth of 110dp and a 12dp gap, (360 + 12) /
            // (110 + 12) = 3.04, which gives 3 columns. That is 3 × 110 + 2 × 12 = 354dp, which
            // fits.
            val availableWidth = maxWidth
            // How many cards of the minimum width fit in a row, counting the gaps between them
            val columnsCount = maxOf(
                1,
                ((availableWidth + spacing) / (earnedStyle.minWidth + spacing)).toInt(),
            )

            // With an empty list, chunked yields no rows, so only the title and subtitle are
            // shown.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalAlignment = Alignment.Start,
            ) {
                // The maxOf(1, …) above keeps the chunk size positive, because chunked rejects
                // sizes of zero or less, for example when the container is narrower than one card.
                achievements.chunked(columnsCount).forEach { rowItems ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(spacing),
                        verticalAlignment = Alignment.Top,
                    ) {
                        rowItems.forEach { entry ->
                            val isEarned = entry.isEarned
                            // Weight 1 shares the row width evenly, so cards can grow past
                            // minWidth but stay equal.
                            DSBadgeCard(
                                title = entry.achievement.title,
                                subtitle = entry.achievement.subtitle,
                                style = if (isEarned) earnedStyle else lockedStyle,
                                modifier = Modifier.weight(1f),
                                image = {
                                    AchievementBadgeImage(achievement = entry)
                                },
                            )
                        }

                        // Fill the last row so its cards keep the same width as the others
                        repeat(columnsCount - rowItems.size) {
                            // For example, 7 achievements in 3 columns leave a last row with 1
                            // card and 2 weighted spacers, so that card keeps a third of the
                            // width.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun AchievementBadgeImage(achievement: LearnerAchievement) {
    // Locked achievements never touch the remote image URL; they show the bundled illustration and
    // return early.
    if (!achievement.isEarned) {
        DSIcon(
            icon = DSRes.drawable.illustration_badge_locked,
            modifier = Modifier.fillMaxHeight(),
        )
        return
    }

    // Earned badges are fitted inside the card's image slot at full height, with the tinted empty
    // badge passed as the placeholder content.
    RemoteSvgImage(
        url = achievement.achievement.imageUrl,
        modifier = Modifier.fillMaxHeight(),
        contentScale = ContentScale.Fit,
        placeholder = { AchievementBadgePlaceholder() },
    )
}

@Composable
private fun AchievementBadgePlaceholder(
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    // The empty-badge illustration is tinted with the theme's disabledDark40 colour.
    DSIcon(
        icon = DSRes.drawable.illustration_badge_empty,
        modifier = modifier,
        tintColor = theme.colors.disabledDark40,
    )
}
