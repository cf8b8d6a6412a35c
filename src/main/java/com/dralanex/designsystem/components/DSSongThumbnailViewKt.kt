/*
 * Draws a tappable circular song thumbnail from a DSSongThumbnailStyle: caller-supplied artwork
 * clipped to a circle, an optional progress ring, a completed badge, a level icon and a centered
 * title of up to two lines. The songThumbnail extension builds a new DSSongThumbnailStyleProvider
 * from the theme on every access. DSSongThumbnailView stacks the overlays in a box that is wider
 * than the image by badgeOffset, so the badges can sit at the right edge past the circle. The
 * previews show the mobile and tablet styles under two themes.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

val DSTheme.songThumbnail: DSSongThumbnailStyleProvider get() = DSSongThumbnailStyleProvider(this)

@Composable
fun DSSongThumbnailView(
    style: DSSongThumbnailStyle,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    progress: Float = 0f,
    isCompleted: Boolean = false,
    level: DSLevelTagLevel? = null,
    testId: String? = null,
    imageContent: @Composable () -> Unit,
) {
    // Only the width grows by badgeOffset and the height stays imageSize, so badges overhang the
    // circle sideways but never below it; for example, an imageSize of 80dp and a badgeOffset of
    // 8dp give an 88×80 box.
    val containerSize = style.imageSize + style.badgeOffset

    // The whole column, title included, is the tap target and is announced with Role.Image;
    // testIdControl comes before clickable in the chain.
    Column(
        modifier = modifier
            .testIdControl(testId)
            .clickable(role = Role.Image, onClick = onTap),
        verticalArrangement = Arrangement.spacedBy(style.imageTextGap),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box draws its children in order, so the artwork is at the bottom, then the ring, then
        // the completed badge, then the level icon on top.
        Box(
            modifier = Modifier.size(containerSize, style.imageSize),
        ) {
            // This box sits at the top-start of the wider container, which leaves the extra
            // badgeOffset strip free on the right.
            Box(
                modifier = Modifier
                    .size(style.imageSize)
                    .clip(CircleShape),
                contentAlignment = Alignment.Center
            ) {
                imageContent()
            }

            // The ring needs some progress and an unfinished song; a progress of 0 or below draws
            // no ring, and a completed song shows the badge instead of the ring.
            if (progress > 0f && !isCompleted) {
                DSProgressIndicator(
                    progress = progress,
                    style = DSRingProgressStyle(
                        trackColor = style.colors.progressTrack,
                        progressColor = style.colors.progressFill,
                        size = style.imageSize,
                        strokeWidth = style.progressRingStrokeWidth
                    ),
                    modifier = Modifier.size(style.imageSize)
                )
            }

            if (isCompleted) {
                // Only x is offset, so the badge stays at the top and its right edge meets the
                // container's right edge; with an 88dp container and a 24dp icon, x is 64dp.
                DSCompletedIcon(
                    style = style.completedIconStyle,
                    modifier = Modifier
                        .size(style.completedIconStyle.size)
                        .offset(x = containerSize - style.completedIconStyle.size)
                )
            }

            // Subtracting the indicator size on both axes puts the icon at the bottom-right
            // corner, level with the bottom of the image. A completed song can show both this icon
            // and the badge, one in each right-hand corner.
            if (level != null) {
                DSIcon(
                    icon = levelIcon(level),
                    modifier = Modifier
                        .size(style.levelIndicatorSize)
                        .offset(
                            x = containerSize - style.levelIndicatorSize,
                            y = style.imageSize - style.levelIndicatorSize
                        ),
                    tintColor = style.colors.level(level)
                )
            }
        }

        // The title width matches the widened container. With no title the column has one child,
        // so spacedBy adds no gap under the image.
        if (title != null) {
            DSText(
                text = title,
                style = style.textStyle,
                color = style.colors.textColor,
                modifier = Modifier
                    .width(style.textWidth + style.badgeOffset),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * The theme is read from LocalDSTheme, so these cases follow whichever theme the wrapping
 * DesignSystemPreview provides.
 */
@Composable
private fun DSSongThumbnailViewPreviewContent() {
    val theme = LocalDSTheme.current
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Partial progress with a level draws the ring and the bottom-right icon, but no
            // badge.
            DSSongThumbnailView(
                style = theme.songThumbnail.mobile,
                title = "Ode to Joy",
                progress = 0.6f,
                level = DSLevelTagLevel.Beginner,
                onTap = {}
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalDSTheme.current.colors.primary),
                )
            }

            // A completed song gets the top-right badge; its progress stays at the default 0, so
            // no ring is drawn.
            DSSongThumbnailView(
                style = theme.songThumbnail.mobile,
                title = "La Bamba",
                isCompleted = true,
                level = DSLevelTagLevel.Intermediate,
                onTap = {}
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalDSTheme.current.colors.primary),
                )
            }

            // With only the required arguments, just the artwork is drawn, with no title, ring or
            // badges.
            DSSongThumbnailView(
                style = theme.songThumbnail.mobile,
                onTap = {}
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalDSTheme.current.colors.primary),
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The tablet style repeats the progress and completed cases so the two size sets can
            // be compared side by side.
            DSSongThumbnailView(
                style = theme.songThumbnail.tablet,
                title = "title of the music",
                progress = 0.4f,
                level = DSLevelTagLevel.Beginner,
                onTap = {}
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalDSTheme.current.colors.primary),
                )
            }

            DSSongThumbnailView(
                style = theme.songThumbnail.tablet,
                title = "Completed Song",
                isCompleted = true,
                level = DSLevelTagLevel.Advanced,
                onTap = {}
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalDSTheme.current.colors.primary),
                )
            }
        }
    }
}

/**
 * Renders the shared cases with DesignSystemPreview's default theme.
 */
@Preview
@Composable
private fun DSSongThumbnailViewDralanexPreview() {
    DesignSystemPreview {
        DSSongThumbnailViewPreviewContent()
    }
}

/**
 * Renders the same cases under SmpTheme to check the colors and sizes that theme provides.
 */
@Preview
@Composable
private fun DSSongThumbnailViewSmpPreview() {
    DesignSystemPreview(SmpTheme) {
        DSSongThumbnailViewPreviewContent()
    }
}
