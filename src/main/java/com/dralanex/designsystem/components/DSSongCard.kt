/*
 * Draws a fixed-size song card in Compose. The layers are an image area at the top, an arched
 * content panel that overlaps the image's lower edge, and an optional progress bar and completed
 * badge, all stacked in one Box. DSSongCard builds the outer modifier chain and passes style,
 * state and callbacks to private section composables. One interaction source supplies the pressed
 * flag, which swaps the card's elevation and background and also the content panel's fill. State
 * selects the extra layers: Disabled dims the image, shows a premium icon and uses disabled text
 * colors, while Completed hides progress and adds a badge.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsBorder
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.banner
import com.dralanex.designsystem.resources.icon_favorite_selected
import com.dralanex.designsystem.resources.icon_favorite_unselected
import com.dralanex.designsystem.resources.icon_premium_diamond
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSBorder
import com.dralanex.designsystem.tokens.semantic.DSTheme

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/** Song card style provider for this theme. */
public val DSTheme.songCard: DSSongCardStyleProvider
    get() = DSSongCardStyleProvider(this)

/**
 * Media card with an image area, metadata, level tag, favorite action, and optional progress.
 *
 * @param title Song title.
 * @param artist Artist label.
 * @param levelIndicator Semantic level category used by [DSLevelTag].
 * @param levelLabel Text shown inside the level tag.
 * @param onClick Called when the full card is activated.
 * @param onFavoriteClick Called when the favorite affordance is activated.
 * @param modifier Outer layout modifier.
 * @param interactionSource Shared press interaction source used for pressed styling.
 * @param state Visual state such as default, disabled, or completed.
 * @param progress Progress value; the bar is shown when it is above `0f` and the card is not completed.
 * @param isFavorite Drives the favorite icon selection.
 * @param isNew Optional "New" pill for fresh content.
 * @param style DS size, spacing, shape, and color contract.
 * @param testId Optional test id for the card; the favorite action derives its own from it.
 * @param imageContent Image composable shown in the card's image area.
 */
@Composable
public fun DSSongCard(
    title: String,
    artist: String,
    levelIndicator: DSLevelTagLevel,
    levelLabel: String,
    onClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    state: DSSongCardState = DSSongCardState.Default,
    progress: Float = 0f,
    isFavorite: Boolean = false,
    isNew: Boolean = false,
    style: DSSongCardStyle,
    testId: String? = null,
    imageContent: @Composable () -> Unit,
) {
    // One shape value is shared by clip and dsBorder, so the clipped background and the border
    // follow the same rounded corners.
    val shape = RoundedCornerShape(style.cornerRadius)
    // The content panel starts contentArchHeight above the image's bottom edge so its arch cuts
    // into the image. For example, height 200dp, imageHeight 120dp and arch 16dp give a 96dp panel
    // whose top sits at 104dp, 16dp inside the image.
    val contentSectionHeight = style.contentArchHeight + style.height - style.imageHeight
    // Pressed state is read during composition, so each press change recomposes the card with the
    // pressed elevation and background.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Order matters here. The size is fixed before elevation, and drawBehind comes after clip so
    // the background fill stays inside the rounded shape. The clickable has indication set to
    // null, so the only press feedback is the elevation and color swap driven by isPressed.
    val cardModifier = modifier
        .testIdControl(testId)
        .size(style.width, style.height)
        .dsElevation(
            elevation = if (isPressed) style.pressedElevation else style.elevation,
            cornerRadius = style.cornerRadius,
        )
        .clip(shape)
        .drawBehind {
            // Fills the whole clipped card area, and the content panel paints the same color over
            // its own region. A pressed card therefore changes color as one surface.
            drawRect(if (isPressed) style.colors.cardBackgroundPressed else style.colors.cardBackground)
        }
        .dsBorder(DSBorder(style.borderWidth, style.colors.cardBorder), shape)
        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)

    // Children are drawn in declaration order: the image first, then the content panel over its
    // bottom, then the progress bar and finally the completed overlay on top. Each child sets its
    // own alignment rather than relying on the default.
    Box(
        modifier = cardModifier,
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Pinned to the top at imageHeight, so the content panel below can overlap only the
        // image's last contentArchHeight.
        SongCardImageSection(
            style = style,
            state = state,
            isNew = isNew,
            imageContent = imageContent,
            modifier = Modifier
                .fillMaxWidth()
                .height(style.imageHeight)
                .align(Alignment.TopCenter),
        )

        // The background is passed as a lambda that reads the same isPressed flag as the card.
        // This keeps the panel fill in step with the card's pressed color. The favorite test tag
        // is derived from testId and is null when testId is null.
        SongCardContentSection(
            style = style,
            title = title,
            artist = artist,
            level = levelIndicator,
            levelLabel = levelLabel,
            state = state,
            isFavorite = isFavorite,
            onFavoriteClick = onFavoriteClick,
            favoriteTestTag = testId?.let(DSSongCardTestIds::favorite),
            backgroundColor = {
                if (isPressed) style.colors.cardBackgroundPressed else style.colors.cardBackground
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(contentSectionHeight)
                .align(Alignment.BottomCenter),
        )

        // The bar shows only when progress is strictly above zero and the card is not Completed,
        // so 0f or a negative value hides it. Its height is progressBarHeight plus borderWidth;
        // for example, 4dp plus 1dp gives a 5dp bar along the card's bottom edge.
        if (state != DSSongCardState.Completed && progress > 0f) {
            SongCardProgressBar(
                progress = progress,
                trackColor = style.colors.progressTrack,
                fillColor = style.colors.progressFill,
                height = style.progressBarHeight + style.borderWidth,
                cornerRadius = style.progressBarCornerRadius,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }

        // Declared last so the badge draws above the image, the content panel and any other layer.
        if (state == DSSongCardState.Completed) {
            SongCardCompletedOverlay(style = style)
        }
    }
}

/**
 * Stacks up to five layers over the caller's image: the image itself, an optional disabled dim, a
 * permanent dark gradient, an optional premium icon and an optional New tag.
 */
@Composable
private fun SongCardImageSection(
    style: DSSongCardStyle,
    state: DSSongCardState,
    isNew: Boolean,
    imageContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            imageContent()
        }

        // For Disabled cards, a 20% black layer sits between the image and the gradient, so the
        // image darkens before the gradient is applied.
        if (state == DSSongCardState.Disabled) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.2f)))
        }

        // Always drawn, running from transparent at the top to 60% black at the bottom, so the
        // image darkens toward the edge where the content panel begins.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f)),
                    ),
                ),
        )

        // Disabled cards show the premium diamond centered horizontally and pushed down by
        // premiumIconTopOffset, above both the dim and the gradient.
        if (state == DSSongCardState.Disabled) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                DSIcon(
                    icon = DSRes.drawable.icon_premium_diamond,
                    modifier = Modifier.padding(top = style.premiumIconTopOffset).size(style.premiumIconSize),
                    tintColor = style.colors.premiumIcon,
                )
            }
        }

        // The tag text is fixed as "New" and is inset from the top-start corner by tagOffset on
        // both axes.
        if (isNew) {
            DSTag(
                text = "New",
                modifier = Modifier.padding(start = style.tagOffset, top = style.tagOffset),
                style = style.tagStyle,
            )
        }
    }
}

/**
 * Lays out the title, artist and level tag in a column, with a separate favorite tap target
 * overlaid at the bottom-end corner. The panel is clipped to the arched shape.
 */
@Composable
private fun SongCardContentSection(
    style: DSSongCardStyle,
    title: String,
    artist: String,
    level: DSLevelTagLevel,
    levelLabel: String,
    state: DSSongCardState,
    isFavorite: Boolean,
    onFavoriteClick: () -> Unit,
    favoriteTestTag: String?,
    backgroundColor: () -> Color,
    modifier: Modifier = Modifier,
) {
    val isDisabled = state == DSSongCardState.Disabled
    // The tap target is the icon plus padding on each side. For example, a 24dp icon with 12dp
    // horizontal padding and 8dp bottom padding gives a 48dp × 40dp target.
    val favoriteTargetWidth = style.favoriteIconSize + style.contentPaddingHorizontal * 2f
    val favoriteTargetHeight = style.favoriteIconSize + style.contentPaddingBottom * 2f

    // Clipping happens before drawBehind, so the fill follows the arch. The top padding skips the
    // arch height plus contentPaddingTop, so text starts below the curve.
    Box(
        modifier = modifier
            .clip(DSSongCardContentShape(archHeight = style.contentArchHeight))
            .drawBehind { drawRect(backgroundColor()) }
            .padding(top = style.contentArchHeight + style.contentPaddingTop),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = style.contentPaddingHorizontal),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Both text lines are limited to a single line with an ellipsis, so long titles or
                // artist names never push the level row out of the fixed-height panel.
                DSText(
                    text = title,
                    color = if (isDisabled) {
                        style.colors.titleDisabled
                    } else {
                        style.colors.titleDefault
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = style.titleStyle,
                )
                DSText(
                    text = artist,
                    color =
                        if (isDisabled) {
                            style.colors.artistDisabled
                        } else {
                            style.colors.artistDefault
                        },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = style.artistStyle,
                )
            }

            // This weighted spacer takes all leftover height, which pins the level row to the
            // bottom of the panel.
            Spacer(Modifier.weight(1f))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = style.contentPaddingHorizontal)
                    .padding(bottom = style.contentPaddingBottom),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DSLevelTag(
                    level = level,
                    text = levelLabel,
                    isDisabled = isDisabled,
                    style = style.levelStyle,
                )
                // Keeps the level tag at the start of the row. The favorite control is a sibling
                // drawn later at BottomEnd, so it overlays the row's end instead of taking space
                // inside it.
                Spacer(Modifier.weight(1f))
            }
        }

        // The favorite button uses its own interaction source, separate from the card's, so
        // presses tracked here do not feed the card's pressed styling.
        val favSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(width = favoriteTargetWidth, height = favoriteTargetHeight)
                .clickable(
                    interactionSource = favSource,
                    indication = null,
                    onClick = onFavoriteClick,
                )
                .testIdControl(favoriteTestTag),
            contentAlignment = Alignment.Center,
        ) {
            // The icon asset and its tint both switch on isFavorite, so the selected and
            // unselected looks always change together.
            DSIcon(
                icon = if (isFavorite) {
                    DSRes.drawable.icon_favorite_selected
                } else {
                    DSRes.drawable.icon_favorite_unselected
                },
                modifier = Modifier.size(style.favoriteIconSize),
                tintColor = if (isFavorite) {
                    style.colors.favoriteSelected
                } else {
                    style.colors.favoriteUnselected
                },
            )
        }

    }
}

/**
 * Maps the card's progress colors and sizes onto DSLinearProgressStyle and forwards the progress
 * value unchanged to DSProgressIndicator.
 */
@Composable
private fun SongCardProgressBar(
    progress: Float,
    trackColor: Color,
    fillColor: Color,
    height: Dp,
    cornerRadius: Dp,
    modifier: Modifier = Modifier,
) {
    DSProgressIndicator(
        progress = progress,
        style = DSLinearProgressStyle(
            trackColor = trackColor,
            progressColor = fillColor,
            height = height,
            cornerRadius = cornerRadius,
        ),
        modifier = modifier,
    )
}

/**
 * Draws a circular badge with a check icon, centered horizontally and offset from the top by
 * completedIconTopOffset. Its colors and icon base come from the current theme rather than from
 * the card style.
 */
@Composable
private fun SongCardCompletedOverlay(style: DSSongCardStyle) {
    val theme = LocalDSTheme.current
    // Check icon takes 20/24 of the badge size
    val completedIconInnerSize = style.completedIconSize * 20 / 24
    Box(
        modifier = Modifier.fillMaxSize().padding(top = style.completedIconTopOffset),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The circle is filled with the theme's secondary0 color, and the check icon is centered
        // inside it.
        Box(
            modifier = Modifier
                .size(style.completedIconSize)
                .clip(CircleShape)
                .background(theme.colors.secondary0),
            contentAlignment = Alignment.Center,
        ) {
            // Starts from the theme's completedIconS and overrides only its size, so the other
            // icon settings come from the theme.
            DSCompletedIcon(theme.completedIconS.copy(size = completedIconInnerSize))
        }
    }
}

/**
 * Renders the preview content under the default design-system theme.
 */
@Preview
@Composable
private fun DSSongCardDralanexPreview() {
    DesignSystemPreview {
        DSSongCardPreviewContent()
    }
}

/**
 * Renders the same preview content under SmpTheme so both themes can be compared.
 */
@Preview
@Composable
private fun DSSongCardSmpPreview() {
    DesignSystemPreview(theme = SmpTheme) {
        DSSongCardPreviewContent()
    }
}

/**
 * Shows the m and l sizes of the current theme's song card with identical data. Progress is 0.25f
 * and isNew is true, so both the progress bar and the New tag appear.
 */
@Composable
private fun DSSongCardPreviewContent() {
    val theme = LocalDSTheme.current

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        DSSongCard(
            title = "A Sky Full of Stars",
            artist = "Coldplay",
            levelIndicator = DSLevelTagLevel.Beginner,
            levelLabel = "Beg 1",
            onClick = {},
            onFavoriteClick = {},
            progress = 0.25f,
            isFavorite = false,
            isNew = true,
            style = theme.songCard.m,
            imageContent = {
                androidx.compose.foundation.Image(
                    painter = painterResource(DSRes.drawable.banner),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            },
        )

        DSSongCard(
            title = "A Sky Full of Stars",
            artist = "Coldplay",
            levelIndicator = DSLevelTagLevel.Beginner,
            levelLabel = "Beg 1",
            onClick = {},
            onFavoriteClick = {},
            progress = 0.25f,
            isFavorite = false,
            isNew = true,
            style = theme.songCard.l,
            imageContent = {
                androidx.compose.foundation.Image(
                    painter = painterResource(DSRes.drawable.banner),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            },
        )
    }
}
