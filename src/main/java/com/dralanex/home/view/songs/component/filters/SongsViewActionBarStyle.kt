/*
 * Groups the search field, close button and compact filter button styles for the songs view action
 * bar. The m and l factories pick the matching theme variants, and each builds its value on its
 * own.
 */
package com.dralanex.home.view.songs.component.filters

import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSFilterButtonCompactStyle
import com.dralanex.designsystem.components.DSSearchInputFieldStyle
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.filterButtonCompactL
import com.dralanex.designsystem.components.filterButtonCompactM
import com.dralanex.designsystem.components.searchInputFieldL
import com.dralanex.designsystem.components.searchInputFieldM
import com.dralanex.designsystem.tokens.semantic.DSTheme

data class SongsViewActionBarStyle(
    val search: DSSearchInputFieldStyle,
    val close: DSButtonStyle,
    val filter: DSFilterButtonCompactStyle,
) {
    companion object {
        fun m(theme: DSTheme) =
            SongsViewActionBarStyle(
                search = theme.searchInputFieldM,
                close = theme.button.textSmall.run {
                    // The text button's padding is zeroed, so the close button takes up only its
                    // text and icon. The only gap left is the s8 between them.
                    copy(
                        horizontalPadding = 0.dp,
                        verticalPadding = 0.dp,
                        iconSpacing = theme.spacing.s8,
                    )
                },
                filter = theme.filterButtonCompactM,
            )

        /**
         * l does not copy m. It builds each field again from the textMedium button and the L
         * search and filter styles, so changes to m do not carry over.
         */
        fun l(theme: DSTheme) =
            SongsViewActionBarStyle(
                search = theme.searchInputFieldL,
                close = theme.button.textMedium.run {
                    copy(
                        horizontalPadding = 0.dp,
                        verticalPadding = 0.dp,
                        iconSpacing = theme.spacing.s8 + theme.spacing.s2,
                    )
                },
                filter = theme.filterButtonCompactL,
            )
    }
}
