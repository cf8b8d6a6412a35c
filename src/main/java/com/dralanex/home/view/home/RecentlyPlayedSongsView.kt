/*
 * Renders a titled horizontal row of recently played songs as circular thumbnails, showing only as
 * many as fit in one row. The list view reads the theme, height breakpoint, shared resources and
 * display-mode service, then picks a thumbnail config for the current breakpoint.
 * BoxWithConstraints supplies the available width, which limits the song count before the title
 * and row are laid out. Each song becomes a DSSongThumbnailView whose image slot adds a tint and a
 * premium icon when the song is not accessible.
 */
package com.dralanex.home.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSSongThumbnailView
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.songThumbnail
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_premium_diamond
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.domain.useCase.content.model.RecentlyPlayedSongViewData
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.util.extension.toDSLevel
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getDisplayModeService
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun RecentlyPlayedSongsListView(
    modifier: Modifier = Modifier,
    songs: List<RecentlyPlayedSongViewData>,
    titleBottomPadding: Dp,
    titleStyle: DSTextStyle? = null,
    titleColor: Color? = null,
    onSongPress: (RecentlyPlayedSongViewData) -> Unit,
) {
    val theme = LocalDSTheme.current
    val tablet = LocalDSHeightBreakpoint.current
    val sharedRes = getSharedRes()
    val displayModeService = getDisplayModeService()

    // The three arguments map to the mobile, tablet and large tablet breakpoints, so the thumbnail
    // size, text style and colors all follow the screen height class.
    val config = tablet.select(
        theme.songThumbnail.mobile,
        theme.songThumbnail.tablet,
        theme.songThumbnail.tabletLarge,
    )

    // Titles are hidden on the mobile breakpoint only, and this flag also feeds config.width, so
    // the per-item width used for fitting changes with it.
    val isTitleVisible = tablet.select(false, true, true)

    BoxWithConstraints(modifier) {
        val songGap = theme.spacing.s24

        // Only show as many songs as fit into one row, at least one
        val visibleSongs = if (constraints.hasBoundedWidth) {
            // n items need n*w + (n-1)*gap of width, so n ≤ (maxWidth + gap) / (w + gap); with
            // maxWidth 400dp, gap 24dp and w 100dp this gives 424 / 124 ≈ 3.42.
            val capacity = (maxWidth + songGap) / (config.width(isTitleVisible) + songGap)
            // toInt truncates, so 3.42 becomes 3. The floor of one keeps a single song visible
            // even when it is wider than the space.
            val limit = capacity.toInt().coerceAtLeast(1)
            songs.take(limit)
        } else {
            // With unbounded width, for example inside a horizontally scrolling parent, no
            // capacity can be computed and the full list is shown.
            songs
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val resolvedTitle = sharedRes.localize(StringKey.RecentlyPlayedSongs)
            // Caller-supplied style and color take precedence, and the breakpoint config supplies
            // the defaults.
            val resolvedTitleStyle = titleStyle ?: config.textStyle
            val resolvedTitleColor = titleColor ?: config.colors.textColor

            DSText(
                text = resolvedTitle,
                modifier = Modifier.padding(bottom = titleBottomPadding),
                color = resolvedTitleColor,
                style = resolvedTitleStyle,
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(songGap),
                verticalAlignment = Alignment.Top,
            ) {
                visibleSongs.forEach { song ->
                    val finalTitle = if (isTitleVisible) {
                        // The display-mode service builds the shown title from the lesson id, the
                        // raw title and the completion percentage. This is only done when titles
                        // are visible.
                        displayModeService.getFormattedTitle(
                            contentId = song.lessonId.toString(),
                            title = song.title,
                            progress = song.progress.completionPercentage,
                        )
                    } else {
                        null
                    }

                    val isLocked = !song.isAccessible

                    val contentSlot: @Composable () -> Unit = {
                        Box(
                            modifier = Modifier
                                .size(config.imageSize)
                                .clip(CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A locked song's image gets a slight blur, and an open song gets
                            // none.
                            HomeImageView(
                                modifier = Modifier.size(config.imageSize)
                                    .blur(if (isLocked) 0.5.dp else 0.dp),
                                imageUrl = song.pictureUrl,
                                contentScale = ContentScale.Crop,
                            )

                            if (isLocked) {
                                // Declared after the image inside the Box, this 60% alpha tint is
                                // drawn on top of it. The icon below is sized at 40% of the image,
                                // so an 80dp image gets a 32dp icon.
                                Box(
                                    modifier = Modifier
                                        .size(config.imageSize)
                                        .background(
                                            theme.colors.secondary100
                                                .copy(alpha = 0.6f),
                                        ),
                                )
                                DSIcon(
                                    icon = DSRes.drawable.icon_premium_diamond,
                                    modifier = Modifier.size(config.imageSize * 0.4f),
                                )
                            }
                        }
                    }

                    // Keying remember on both the callback and the song keeps the same lambda
                    // across recompositions until either one changes.
                    val onPress = remember(onSongPress, song) { { onSongPress(song) } }

                    // The song is marked completed only when its progress state is FINISHED,
                    // regardless of the percentage passed alongside.
                    DSSongThumbnailView(
                        style = config,
                        onTap = onPress,
                        title = finalTitle,
                        progress = song.progress.completionPercentage,
                        isCompleted =
                        song.progress.state == LearnerProgressState.FINISHED,
                        level = song.level.toDSLevel(),
                        imageContent = contentSlot,
                    )
                }
            }
        }
    }
}

@PhoneLandscapePreview
@Composable
private fun RecentlyPlayedSongsListViewPreview() {
    // The phone landscape preview renders HomePreview with an empty content block.
    HomePreview {
    }
}
