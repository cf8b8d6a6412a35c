/*
 * Draws a filled circle with a centered check mark, sized and tinted by a DSCompletedIconStyle.
 * Theme extension properties map each size name to a style from DSCompletedIconStyles, so callers
 * write theme.completedIconM. The circle's color comes from the style, while the check's tint
 * comes from the theme current in LocalDSTheme. Two previews show all four sizes under the default
 * and Smp themes.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_check
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Each getter builds a new style from this theme on every read.
 */
val DSTheme.completedIconS: DSCompletedIconStyle get() = DSCompletedIconStyles.s(theme = this)

val DSTheme.completedIconM: DSCompletedIconStyle get() = DSCompletedIconStyles.m(theme = this)

val DSTheme.completedIconL: DSCompletedIconStyle get() = DSCompletedIconStyles.l(theme = this)

val DSTheme.completedIconXL: DSCompletedIconStyle get() = DSCompletedIconStyles.xl(theme = this)

@Composable
fun DSCompletedIcon(
    style: DSCompletedIconStyle,
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current

    // Clip comes before background so the fill is painted inside the circle, not as a square; the
    // testId goes on the outermost container.
    Box(
        modifier =
            modifier
                .testIdContainer(testId)
                .size(style.size)
                .clip(CircleShape)
                .background(style.tintColor),
        contentAlignment = Alignment.Center,
    ) {
        // The check has no content description; its box uses the style's derived width and height,
        // about 12.9 by 10.6dp at 26dp.
        DSIcon(
            icon = DSRes.drawable.icon_check,
            contentDescription = null,
            modifier =
                Modifier
                    .width(style.checkWidth)
                    .height(style.checkHeight),
            tintColor = theme.colors.secondary0,
        )
    }
}

@Composable
private fun DSCompletedIconDralanexPreview() = DesignSystemPreview {
    DSCompletedIconPreviewContent()
}

@Composable
private fun DSCompletedIconSmpPreview() = DesignSystemPreview(SmpTheme) {
    DSCompletedIconPreviewContent()
}

/**
 * Both previews share this, so each theme shows the same four sizes, small to extra large, spaced
 * 24dp apart.
 */
@Composable
@Suppress("ktlint:standard:function-naming")
internal fun DSCompletedIconPreviewContent() {
    val theme = LocalDSTheme.current

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        DSCompletedIcon(theme.completedIconS)
        DSCompletedIcon(theme.completedIconM)
        DSCompletedIcon(theme.completedIconL)
        DSCompletedIcon(theme.completedIconXL)
    }
}
