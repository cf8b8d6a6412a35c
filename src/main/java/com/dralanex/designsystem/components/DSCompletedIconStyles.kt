/*
 * Builds the four completed-icon sizes from one theme; m, l and xl copy s, so all share the
 * completion tint and differ only in diameter: 18, 26, 36 or 48dp.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSCompletedIconStyles {
    fun s(theme: DSTheme): DSCompletedIconStyle =
        DSCompletedIconStyle(tintColor = theme.colors.feedbackProgressCompletion, size = 18.dp)

    fun m(theme: DSTheme): DSCompletedIconStyle = s(theme).copy(size = 26.dp)

    fun l(theme: DSTheme): DSCompletedIconStyle = s(theme).copy(size = 36.dp)

    fun xl(theme: DSTheme): DSCompletedIconStyle = s(theme).copy(size = 48.dp)
}
