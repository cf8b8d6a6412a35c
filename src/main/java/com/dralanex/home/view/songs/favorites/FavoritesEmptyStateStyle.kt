/*
 * Holds the icon size, spacings, and text and button styles for the favorites empty state,
 * produced from a DSTheme by a mobile or tablet factory. The tablet factory starts from the mobile
 * result and replaces fields via copy, so any field it leaves out keeps the mobile value.
 */
package com.dralanex.home.view.songs.favorites

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

internal data class FavoritesEmptyStateStyle(
    val iconSize: Dp,
    val horizontalPadding: Dp,
    val iconToTitleSpacing: Dp,
    val titleToSubtitleSpacing: Dp,
    val subtitleToButtonSpacing: Dp,
    val titleStyle: DSTextStyle,
    val subtitleStyle: DSTextStyle,
    val buttonStyle: DSButtonStyle,
) {
    companion object {
        /**
         * All values but the icon size come from the theme; the 72 dp icon stays the same whatever
         * theme is passed.
         */
        fun mobile(theme: DSTheme): FavoritesEmptyStateStyle = FavoritesEmptyStateStyle(
            iconSize = 72.dp,
            horizontalPadding = theme.spacing.s40,
            iconToTitleSpacing = theme.spacing.s16,
            titleToSubtitleSpacing = theme.spacing.s4,
            subtitleToButtonSpacing = theme.spacing.s24,
            titleStyle = theme.typography.titleS,
            subtitleStyle = theme.typography.bodyXS,
            buttonStyle = theme.button.secondaryMedium
        )

        /**
         * Overrides every field except iconToTitleSpacing, so tablet keeps mobile's s16 gap
         * between icon and title.
         */
        fun tablet(theme: DSTheme): FavoritesEmptyStateStyle = mobile(theme).copy(
            iconSize = 92.dp,
            horizontalPadding = theme.spacing.s80,
            titleToSubtitleSpacing = theme.spacing.s16,
            subtitleToButtonSpacing = theme.spacing.s40,
            titleStyle = theme.typography.headlineM,
            subtitleStyle = theme.typography.bodyL,
            buttonStyle = theme.button.secondaryLarge
        )
    }
}
