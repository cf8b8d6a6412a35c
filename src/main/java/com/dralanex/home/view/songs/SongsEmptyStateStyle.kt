/*
 * Groups the text styles and paddings for an empty songs state, with two factories that pick every
 * value from a DSTheme for mobile or tablet layouts.
 */
package com.dralanex.home.view.songs

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Being a data class, two styles built from the same theme compare equal; a null
 * searchCategoryTitleOverride means no override is supplied.
 */
internal data class SongsEmptyStateStyle(
    val title: DSTextStyle,
    val subtitle: DSTextStyle,
    val searchSubtitle: DSTextStyle,
    val searchCategoryTitleOverride: DSTextStyle?,
    val searchTopPadding: Dp,
    val searchTitleBottomPadding: Dp,
) {
    companion object {
        /**
         * Uses smaller type and the same s16 spacing for both search paddings.
         */
        fun mobile(
            theme: DSTheme,
        ): SongsEmptyStateStyle = SongsEmptyStateStyle(
            title = theme.typography.titleL,
            subtitle = theme.typography.bodyS,
            searchSubtitle = theme.typography.bodyXS,
            searchCategoryTitleOverride = null,
            searchTopPadding = theme.spacing.s16,
            searchTitleBottomPadding = theme.spacing.s16,
        )

        /**
         * Uses headlineS for both the title and the category override, and bodyM for both
         * subtitles.
         */
        fun tablet(
            theme: DSTheme,
        ): SongsEmptyStateStyle = SongsEmptyStateStyle(
            title = theme.typography.headlineS,
            subtitle = theme.typography.bodyM,
            searchSubtitle = theme.typography.bodyM,
            searchCategoryTitleOverride = theme.typography.headlineS,
            searchTopPadding = theme.spacing.s32,
            searchTitleBottomPadding = theme.spacing.s40,
        )
    }
}
