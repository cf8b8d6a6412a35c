/*
 * Holds composable lambdas as shared singletons: two slot icons for the category list's view-all
 * buttons, and a preview of one category list. Each icon lambda draws the east arrow and takes its
 * size and tint only from the DSButtonStyle it receives, so the button that calls the slot decides
 * both. The preview reads the current theme, passes the m and l list styles to byWidthBreakpoint,
 * and shows the returned style in a white full-size box.
 */
package com.dralanex.home.view.songs.component.categoryList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_east
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.util.TestModelFactory

internal object ComposableSingletonsSongCategoryListView {
    /**
     * A null content description marks the arrow as decorative, so accessibility services skip it
     * and rely on the button's text. The code is the same as viewAllIcon's.
     */
    val titleViewAllIcon: @Composable (DSButtonStyle) -> Unit =
        { style ->
            DSIcon(
                icon = DSRes.drawable.icon_east,
                contentDescription = null,
                modifier = Modifier.size(style.iconSize),
                tint = style.contentColor,
            )
        }

    val viewAllIcon: @Composable (DSButtonStyle) -> Unit =
        { style ->
            DSIcon(
                icon = DSRes.drawable.icon_east,
                contentDescription = null,
                modifier = Modifier.size(style.iconSize),
                tint = style.contentColor,
            )
        }

    val preview: @Composable () -> Unit =
        {
            val theme = LocalDSTheme.current
            val songCardStyle = byWidthBreakpoint(
                SongCategoryListStyle.m(theme),
                SongCategoryListStyle.l(theme),
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                contentAlignment = Alignment.TopStart,
            ) {
                // The spacings are passed explicitly, apart from the style's own
                // titleBottomSpacing and listBottomSpacing fields. first() throws if the factory
                // returns an empty list, and showViewAll = true makes the sample show its view-all
                // action.
                SongCategoryListView(
                    data = TestModelFactory.createCategoryList(showViewAll = true).first(),
                    style = songCardStyle,
                    titleBottomSpacing = 24.dp,
                    listBottomSpacing = 24.dp,
                    cardHorizontalSpacing = 16.dp,
                    onClickCard = { },
                    onClickLike = { },
                    onClickViewAll = { _, _ -> },
                )
            }
        }
}
