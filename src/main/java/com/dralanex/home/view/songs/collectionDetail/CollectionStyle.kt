/*
 * Bundles the hero header, header content and song list styles with an image size for the
 * collection detail screen. Each companion factory builds one preset by taking the same-named tier
 * from the theme and from SongLessonListStyle.
 */
package com.dralanex.home.view.songs.collectionDetail

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSHeroHeaderContentStyle
import com.dralanex.designsystem.components.DSHeroHeaderStyle
import com.dralanex.designsystem.components.headerContent
import com.dralanex.designsystem.components.heroHeader
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.view.songs.component.SongLessonListStyle

internal data class CollectionStyle(
    val heroHeader: DSHeroHeaderStyle,
    val heroHeaderContent: DSHeroHeaderContentStyle,
    val songList: SongLessonListStyle,
    val imageSize: DpSize,
) {

    companion object {
        /**
         * The image sizes keep one shape across presets: 303/110, 385/140 and 606/220 each come to
         * about 2.75 wide to 1 high, so only the scale changes between tiers.
         */
        fun m(theme: DSTheme) = CollectionStyle(
            heroHeader = theme.heroHeader.m,
            heroHeaderContent = theme.headerContent.m,
            songList = SongLessonListStyle.m(theme),
            imageSize = DpSize(303.dp, 110.dp),
        )

        fun l(theme: DSTheme) = CollectionStyle(
            heroHeader = theme.heroHeader.l,
            heroHeaderContent = theme.headerContent.l,
            songList = SongLessonListStyle.l(theme),
            imageSize = DpSize(385.dp, 140.dp),
        )

        fun xl(theme: DSTheme) = CollectionStyle(
            heroHeader = theme.heroHeader.xl,
            heroHeaderContent = theme.headerContent.xl,
            songList = SongLessonListStyle.xl(theme),
            imageSize = DpSize(606.dp, 220.dp),
        )
    }
}
