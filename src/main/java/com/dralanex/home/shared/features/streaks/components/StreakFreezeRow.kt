/*
 * Shows the streak freeze counter, an indicator icon followed by the count, beside a free-text
 * explanation, with both texts in the theme's secondary100 color. The outer row separates the
 * counter group from the explanation by the style's section spacing, while the inner row keeps
 * icon and count together using the counter icon spacing.
 */
package com.dralanex.home.shared.features.streaks.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_streak_freeze_indicator
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.features.streaks.StreakFreezeRowStyle

@Composable
fun StreakFreezeRow(
    freezeCount: Int,
    explanation: String,
    style: StreakFreezeRowStyle,
    modifier: Modifier = Modifier,
) {
    // Reading the theme from the composition local makes the text color follow whichever theme the
    // caller provides.
    val theme = LocalDSTheme.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(style.sectionSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(style.counterIconSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DSIcon(
                icon = DSRes.drawable.icon_streak_freeze_indicator,
                contentDescription = null,
                modifier = Modifier.size(style.iconSize),
            )
            DSText(
                text = "x$freezeCount",
                color = theme.colors.secondary100,
                style = style.counterStyle,
            )
        }

        DSText(
            text = explanation,
            color = theme.colors.secondary100,
            style = style.explanationStyle,
        )
    }
}
