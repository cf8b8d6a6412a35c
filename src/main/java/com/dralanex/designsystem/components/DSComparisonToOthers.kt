/*
 * Renders a full-width card comparing a statistic with others. It shows a title, then a row with
 * an optional tag above a value and optional unit, beside an optional illustration, then a thin
 * divider and a centered caption. Two theme extensions build medium and large styles by passing
 * the theme and a tag style to DSComparisonToOthersStyles. The composable takes every size, color
 * and text style from the style it is given, except two inner gaps that come from the current
 * theme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

import org.jetbrains.compose.resources.DrawableResource

/**
 * Builds the medium style from the receiver theme, so the style matches whichever theme it is
 * called on.
 */
fun DSTheme.comparisonToOthersMedium(
    tagStyle: DSTagStyle
): DSComparisonToOthersStyle = DSComparisonToOthersStyles.medium(this, tagStyle)

/**
 * Same as the medium builder, but returns the large variant.
 */
fun DSTheme.comparisonToOthersLarge(
    tagStyle: DSTagStyle
): DSComparisonToOthersStyle = DSComparisonToOthersStyles.large(this, tagStyle)

@Composable
fun DSComparisonToOthers(
    title: String,
    tagText: String?,
    statValue: String,
    statUnit: String,
    caption: String,
    style: DSComparisonToOthersStyle,
    illustration: DrawableResource? = null,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current
    // Modifier order matters here. dsElevation runs before clip, so whatever it draws outside the
    // bounds is not cut off by the rounded corners. The clip comes before background so the fill
    // takes the rounded shape. Padding comes last, so it insets only the content and not the
    // background.
    val containerModifier = Modifier
        .testIdContainer(testId)
        .fillMaxWidth()
        .dsElevation(
            elevation = style.elevation,
            cornerRadius = style.cornerRadius,
        )
        .clip(RoundedCornerShape(style.cornerRadius))
        .background(style.colors.background)
        .padding(
            horizontal = style.paddingHorizontal,
            vertical = style.paddingVertical,
        )

    Box(modifier = containerModifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(style.contentGap),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DSText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = style.colors.title,
                style = style.titleStyle,
            )
            // This row does not fill the width. It wraps its content, and the parent column's
            // CenterHorizontally centers the stat-and-illustration group inside the card.
            Row(
                horizontalArrangement = Arrangement.spacedBy(style.copyImageGap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // These gaps come from theme spacing rather than the style, so they stay the same
                // in both the medium and large variants.
                Column(
                    verticalArrangement = Arrangement.spacedBy(theme.spacing.s16),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null tagText leaves out the tag. An empty string still draws an empty tag.
                    if (tagText != null) {
                        DSTag(
                            text = tagText,
                            style = style.tagStyle,
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(theme.spacing.s12),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        DSText(
                            text = statValue,
                            color = style.colors.statValue,
                            style = style.statValueStyle,
                        )
                        // A blank unit such as "" or " " is skipped. That way the s12 gap is not
                        // left hanging after the value.
                        if (statUnit.isNotBlank()) {
                            DSText(
                                text = statUnit,
                                color = style.colors.statUnit,
                                style = style.statUnitStyle,
                            )
                        }
                    }
                }
                // With no illustration, the row has a single child, so copyImageGap adds no space,
                // because spacedBy only spaces between children.
                if (illustration != null) {
                    DSIcon(
                        icon = illustration,
                        modifier = Modifier.size(
                            width = style.illustrationWidth,
                            height = style.illustrationHeight,
                        ),
                    )
                }
            }
            // A 1dp full-width box drawn in the divider color separates the stat area from the
            // caption.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(style.colors.divider),
            )
            // The caption is centered explicitly, while the title uses the alignment set by its
            // text style.
            DSText(
                text = caption,
                modifier = Modifier.fillMaxWidth(),
                color = style.colors.caption,
                textAlign = TextAlign.Center,
                style = style.captionStyle,
            )
        }
    }
}
