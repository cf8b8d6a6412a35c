/*
 * Renders a fixed-height badge card: a centered image slot above a one-line title and subtitle.
 * Every size, color, spacing and text style comes from a DSBadgeCardStyle. Two DSTheme extension
 * properties obtain the rewarded and locked medium styles by passing the receiver theme to
 * DSBadgeCardStyles. Private previews render both styles, including cards pinned to the rewarded
 * style's minimum and maximum widths.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.modifiers.dsBorder
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSBorder
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * This getter has no backing field, so each read calls DSBadgeCardStyles again with the receiver
 * theme.
 */
val DSTheme.badgeCardRewardedM: DSBadgeCardStyle
    get() = DSBadgeCardStyles.rewardedMedium(this)

val DSTheme.badgeCardLockedM: DSBadgeCardStyle
    get() = DSBadgeCardStyles.lockedMedium(this)

@Composable
fun DSBadgeCard(
    title: String,
    subtitle: String,
    style: DSBadgeCardStyle,
    modifier: Modifier = Modifier,
    testId: String? = null,
    image: @Composable () -> Unit = {},
) {
    // One shape is shared by the clip and the border, so the fill and the outline follow the same
    // rounded corners.
    val shape = RoundedCornerShape(style.cornerRadius)

    // The caller's modifier comes first, so its width constraints bound the style's widthIn range.
    // Clipping comes after elevation and before background, so the fill stays inside the corners.
    // Padding comes last, so it insets only the content and not the fill or border. Because the
    // height is fixed, the image slot, both spacings and the two text lines must fit inside it.
    Column(
        modifier =
            modifier
                .testIdContainer(testId)
                .widthIn(min = style.minWidth, max = style.maxWidth)
                .height(style.height)
                .dsElevation(style.elevation, style.cornerRadius)
                .clip(shape)
                .background(style.backgroundColor)
                .dsBorder(DSBorder(style.borderWidth, style.borderColor), shape)
                .padding(horizontal = style.horizontalPadding, vertical = style.verticalPadding),
        verticalArrangement = Arrangement.spacedBy(style.imageTitleSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The slot keeps style.imageHeight even when the image lambda is empty, so cards with and
        // without an image keep the same layout.
        Box(
            modifier = Modifier.fillMaxWidth().height(style.imageHeight),
            contentAlignment = Alignment.Center,
        ) {
            image()
        }

        // This spacing between title and subtitle is separate from imageTitleSpacing, which
        // separates this block from the image slot.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(style.titleSubtitleSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A single line with ellipsis keeps long titles from growing the card past its fixed
            // height.
            DSText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = style.titleColor,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = style.titleStyle,
            )

            // The subtitle is truncated the same way as the title.
            DSText(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = style.subtitleColor,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = style.subtitleStyle,
            )
        }
    }
}

@Composable
private fun DSBadgeCardPreviewContent() {
    // The theme is read from the composition local, so the same content follows whichever theme
    // the preview wrapper provides.
    val theme = LocalDSTheme.current

    Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                DSText(
                    text = "Rewarded \u00b7 min 180",
                    color = theme.colors.textTertiary,
                    style = theme.typography.labelXS,
                )
                // The caller's max is minWidth, so the style's range from minWidth to maxWidth is
                // clamped and the card resolves to exactly minWidth.
                DSBadgeCard(
                    title = "My First Song",
                    subtitle = "First Song Completed",
                    style = theme.badgeCardRewardedM,
                    modifier = Modifier.widthIn(max = theme.badgeCardRewardedM.minWidth),
                ) {
                    // This is a placeholder circle sized by theme spacing, standing in for a badge
                    // image.
                    Box(
                        modifier =
                            Modifier
                                .size(theme.spacing.s80)
                                .clip(RoundedCornerShape(theme.radius.circularObject))
                                .background(theme.colors.textTertiary),
                    )
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                DSText(
                    text = "Rewarded \u00b7 max 240",
                    color = theme.colors.textTertiary,
                    style = theme.typography.labelXS,
                )
                // The caller's min is maxWidth, so the card is forced to exactly maxWidth.
                DSBadgeCard(
                    title = "My First Song",
                    subtitle = "First Song Completed",
                    style = theme.badgeCardRewardedM,
                    modifier = Modifier.widthIn(min = theme.badgeCardRewardedM.maxWidth),
                ) {
                    Box(
                        modifier =
                            Modifier
                                .size(theme.spacing.s80)
                                .clip(RoundedCornerShape(theme.radius.circularObject))
                                .background(theme.colors.textTertiary),
                    )
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            DSText(
                text = "Locked",
                color = theme.colors.textTertiary,
                style = theme.typography.labelXS,
            )
            // The locked card passes an empty image lambda, showing the blank but full-height
            // image slot.
            DSBadgeCard(
                title = "My First Song",
                subtitle = "First Song Completed",
                style = theme.badgeCardLockedM,
            ) {}
        }
    }
}

/**
 * The same content is previewed under the default theme and under SmpTheme.
 */
@Preview
@Composable
private fun DSBadgeCardDralanexPreview() {
    DesignSystemPreview {
        DSBadgeCardPreviewContent()
    }
}

@Preview
@Composable
private fun DSBadgeCardSmpPreview() {
    // The same content is wrapped in SmpTheme, so every theme-derived style value is taken from
    // that theme.
    DesignSystemPreview(theme = SmpTheme) {
        DSBadgeCardPreviewContent()
    }
}
