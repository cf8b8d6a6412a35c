/*
 * Holds the paddings, title style and close top bar style for the song filter header, all taken
 * from a DSTheme. Three companion factories build it, each from the one before: l copies m and xl
 * copies l, overriding fields.
 */
package com.dralanex.home.view.songs.component.filters

import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.components.DSTopBarStyle
import com.dralanex.designsystem.components.topBarL
import com.dralanex.designsystem.components.topBarM
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

data class SongFilterHeaderStyle(
    val topPadding: Dp,
    val bottomPadding: Dp,
    val horizontalPadding: Dp,
    val titleSubtitleSpacing: Dp,
    val titleStyle: DSTextStyle,
    val closeTopBar: DSTopBarStyle,
) {
    companion object {
        fun m(theme: DSTheme) =
            SongFilterHeaderStyle(
                topPadding = theme.spacing.s24,
                bottomPadding = theme.spacing.s12,
                horizontalPadding = theme.spacing.s48,
                titleSubtitleSpacing = theme.spacing.s4,
                titleStyle = theme.typography.titleL,
                closeTopBar =
                    theme.topBarM.run {
                        // Keeps every other topBarM setting and sets only the button tint, to the
                        // same secondary0 that l uses.
                        copy(buttonTint = theme.colors.secondary0)
                    },
            )

        fun l(theme: DSTheme) =
            m(theme).run {
                // l overrides all six fields of m, so nothing from m survives here and edits to m
                // do not reach l.
                copy(
                    topPadding = theme.spacing.s40,
                    bottomPadding = theme.spacing.s16,
                    horizontalPadding = theme.spacing.s72,
                    titleSubtitleSpacing = theme.spacing.s8,
                    titleStyle = theme.typography.headlineS,
                    closeTopBar =
                        theme.topBarL.run {
                            copy(buttonTint = theme.colors.secondary0)
                        },
                )
            }

        fun xl(theme: DSTheme) =
            l(theme).run {
                // Only horizontal padding and title style change. The s40/s16/s8 spacings and the
                // topBarL close bar come from l, so edits to l also change xl.
                copy(
                    horizontalPadding = theme.spacing.s80,
                    titleStyle = theme.typography.headlineM,
                )
            }
    }
}
