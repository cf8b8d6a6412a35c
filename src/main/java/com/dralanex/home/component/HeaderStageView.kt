/*
 * Builds a screen header from composables: a tinted pebble shape drawn behind a row that holds a
 * title section and a fixed-size hero image. All sizes, paddings, colors and text styles come from
 * an AppConfiguration.HeaderStageView, with raw numbers turned into dp at each use.
 * HeaderStageView passes its BoxWithConstraints scope down to TitleSectionView, which uses the
 * outer maximum width to size itself next to the image. The title section stacks a back button, an
 * optional top paragraph, the title, an optional description, an overlay slot and an optional
 * favorite slot. FavoriteButtonSection is a standalone button that crossfades between favorited
 * and unfavorited looks, and the previews at the end render both header parts with default
 * configuration.
 */
package com.dralanex.home.component

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.Dralanex.Home.Shared.R
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.component.modifier.testId
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.imageLoader.HeroImageViewConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.theme.customTypography
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

/**
 * An expressive header view displaying an image, pebble background, and title.
 */
@Composable
fun HeaderStageView(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    headerViewConfig: AppConfiguration.HeaderStageView,
    imageViewConfig: HeroImageViewConfig,
    backButtonTitle: String,
    title: String,
    description: String?,
    topParagraph: String? = null,
    pebbleColor: Color? = null,
    imageBackgroundColor: Color? = null,
    imageContentDescription: String? = null,
    imageResId: Int? = null,
    backButtonTestId: String,
    titleOverlay: @Composable (BoxScope.() -> Unit) = {},
    imageLoadingContent: @Composable (() -> Unit) = {},
    favoriteButtonContent: (@Composable () -> Unit)? = null,
    navigateBack: () -> Unit,
) {
    // Whether the hero image is shown next to the title section
    var isImageVisible by remember { mutableStateOf(true) }
    // BoxWithConstraints exposes minWidth and maxWidth for the Row below and hands its scope to
    // TitleSectionView; the pebble is composed first, so the Row draws over it.
    BoxWithConstraints(modifier) {
        // With no pebbleColor the pebble is skipped entirely; it is never drawn untinted.
        if (pebbleColor != null) {
            // The pebble sits at the top start with a configured height, and the unbounded
            // wrapContentSize lets it measure larger than the incoming constraints instead of
            // being squeezed.
            BackgroundContent(
                content = {
                    HomeSVGView(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .wrapContentSize(Alignment.TopStart, true)
                            .height(headerViewConfig.pebbleHeight.dp),
                        colorFilter = ColorFilter.tint(pebbleColor),
                        svg = R.drawable.pebble,
                    )
                },
            )
        }
        // The Row's width is held between the parent's min and max widths, so contentModifier can
        // add padding or styling but cannot push the Row past the box.
        Row(
            modifier = contentModifier.widthIn(minWidth, maxWidth),
            verticalAlignment = Alignment.Top,
        ) {
            // Image size and the title's left padding are plain numbers in the configuration and
            // become dp here.
            val imageHeight = headerViewConfig.imageHeight.dp
            val imageWidth = headerViewConfig.imageWidth.dp
            val imageWidthPadding = headerViewConfig.leftPadding.dp
            // weight(1f) gives the title box whatever width is left after the unweighted image Box
            // is measured; once the image is hidden, that is the whole Row.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
            ) {
                // this@BoxWithConstraints passes the outer box's constraints, not the Row's, so
                // the title section sees the full available width.
                TitleSectionView(
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                    title = title,
                    description = description,
                    imageWidthPadding = imageWidthPadding,
                    topParagraph = topParagraph,
                    headerViewConfig = headerViewConfig,
                    backButtonTitle = backButtonTitle,
                    constraints = this@BoxWithConstraints,
                    backButtonTestId = backButtonTestId,
                    navigateBack = navigateBack,
                    titleOverlay = titleOverlay,
                    favoriteButtonContent = favoriteButtonContent,
                )
            }
            // The flag is remembered state that only a long press on the image sets to false. The
            // image then stays hidden for as long as this composition lives, and nothing shown
            // sets it back to true.
            if (isImageVisible) {
                Box(contentAlignment = Alignment.Center) {
                    // The image is drawn only when a background color is given; otherwise this Box
                    // is empty, and no long press can hide anything.
                    imageBackgroundColor?.let { imageBackgroundColor ->
                        HomeImageView(
                            modifier = Modifier
                                .width(imageWidth)
                                .height(imageHeight),
                            resId = imageResId,
                            backgroundColor = imageBackgroundColor,
                            viewConfig = imageViewConfig,
                            onLongClick = { isImageVisible = false },
                            loadingContent = imageLoadingContent,
                            contentDescription = imageContentDescription,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out the left column of the header, never shorter than the configured image height. Its
 * width is the outer maximum width minus the image width, so with 400dp available and a 120dp
 * image it is 280dp.
 */
@Composable
fun TitleSectionView(
    modifier: Modifier = Modifier,
    title: String,
    description: String?,
    topParagraph: String? = null,
    headerViewConfig: AppConfiguration.HeaderStageView,
    imageWidthPadding: Dp = 0.dp,
    constraints: BoxWithConstraintsScope,
    backButtonTitle: String,
    backButtonTestId: String,
    titleOverlay: @Composable (BoxScope.() -> Unit),
    navigateBack: () -> Unit,
    favoriteButtonContent: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .requiredHeightIn(min = headerViewConfig.imageHeight.dp)
            .width(constraints.maxWidth - headerViewConfig.imageWidth.dp)
            .padding(top = headerViewConfig.topPadding.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // android.graphics.Color.parseColor throws IllegalArgumentException on a string it cannot
        // parse, so backButton.color must be a valid color string.
        HomeBackView(
            modifier = Modifier.padding(
                start = headerViewConfig.backButtonStartPadding.dp,
            ).testId(backButtonTestId),
            localizedBackButtonTitle = backButtonTitle,
            backButtonConfig = headerViewConfig.backButton,
            backButtonColor = Color(android.graphics.Color.parseColor(headerViewConfig.backButton.color)),
            navigateBack = navigateBack,
        )

        // Fixed vertical gap between the back button and the text block.
        Spacer(modifier = Modifier.size(headerViewConfig.titleTopPadding.dp))

        // titleOverlay is composed after the text Row inside this Box, so it draws on top of the
        // text, aligned from the top start.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The start padding is the header's leftPadding, received as imageWidthPadding, and it
            // indents the text block but not the back button.
            Row(
                modifier = Modifier.padding(start = imageWidthPadding),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Center,
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // When a top paragraph is shown, it and the gap after it come before the
                    // title; the same stepViewTitleTopPadding gap is reused before the
                    // description.
                    if (topParagraph != null) {
                        Text(
                            text = topParagraph,
                            style = customTypography(headerViewConfig.topParagraphConfig),
                        )
                        Spacer(modifier = Modifier.size(headerViewConfig.stepViewTitleTopPadding.dp))
                    }
                    Text(
                        text = title,
                        style = customTypography(headerViewConfig.titleConfig),
                    )
                    // With a null description, neither the text nor its gap is added, so the title
                    // is the last item in the block.
                    if (description != null) {
                        Spacer(modifier = Modifier.size(headerViewConfig.stepViewTitleTopPadding.dp))
                        Text(
                            text = description,
                            style = customTypography(headerViewConfig.descriptionConfig),
                        )
                    }
                }
            }
            // The overlay receives a BoxScope, so it can align itself anywhere inside this title
            // box.
            titleOverlay()
        }
        // The favorite slot gets its own gap of buttonTopPadding before it and is left out
        // entirely when null.
        if (favoriteButtonContent != null) {
            Spacer(
                modifier = Modifier.size(headerViewConfig.favoriteButtonConfig.buttonTopPadding.dp),
            )
            favoriteButtonContent()
        }
    }
}

/**
 * Renders the favorite toggle; it keeps no state of its own, and the caller flips isFavorited
 * inside onFavoritePressed.
 */
@Composable
fun FavoriteButtonSection(
    config: AppConfiguration.HeaderStageView.FavoriteButton,
    buttonPadding: Dp,
    isFavorited: Boolean,
    sharedRes: SharedRes,
    onFavoritePressed: () -> Unit,
) {
    // Adds buttonTopPadding of space above the button every time it is composed, whatever state it
    // is in.
    Spacer(modifier = Modifier.size(config.buttonTopPadding.dp))

    // Crossfade fades between the two states; the lambda parameter shadows the outer isFavorited,
    // so each frame in the fade builds its own text, icon and colors.
    Crossfade(
        targetState = isFavorited,
        label = "FavoriteButtonCrossfade",
    ) { isFavorited ->
        val buttonText = if (isFavorited) {
            sharedRes.localize(StringKey.Favorited)
        } else {
            sharedRes.localize(StringKey.Favorite)
        }

        val iconSvgResource = if (isFavorited) {
            R.drawable.favorite_button_icon
        } else {
            R.drawable.unfavorite_button_icon
        }

        val backgroundColor = if (isFavorited) {
            config.favoritedButtonBackgroundColor.toColor()
        } else {
            config.favoriteButtonBackgroundColor.toColor()
        }

        // Only the unfavorited button gets a border, drawn in buttonColor at buttonBorderStroke
        // width; the favorited button shows only its fill.
        val borderStroke = if (isFavorited) null else BorderStroke(
            width = config.buttonBorderStroke.dp,
            color = config.buttonColor.toColor(),
        )

        // Text color and shape stay the same in both states; only the label, icon, background and
        // border change. The button is at least buttonHeight tall and wraps its width.
        HomeButton(
            modifier = Modifier
                .wrapContentWidth()
                .heightIn(min = config.buttonHeight.dp)
                .padding(start = buttonPadding),
            label = buttonText,
            style = customTypography(config.buttonTextConfig),
            color = config.buttonColor.toColor(),
            buttonColors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
            border = borderStroke,
            imageResource = {
                HomeSVGView(
                    modifier = Modifier.size(config.favoriteIconSize.dp),
                    svg = iconSvgResource,
                )
            },
            iconLabelPadding = config.buttonIconLabelPadding.dp,
            contentPadding = PaddingValues(
                horizontal = config.buttonHorizontalPadding.dp,
                vertical = config.buttonVerticalPadding.dp,
            ),
            onClick = { onFavoritePressed.invoke() },
            shape = RoundedCornerShape(config.buttonBorderRadius.dp),
        )
    }
}

/**
 * Preview of the title section alone: no description and no favorite slot, so it shows only the
 * back button, the top paragraph and a two-line title.
 */
@Composable
private fun TitleSectionPreview() {
    HomePreview {
        // Provides the BoxWithConstraintsScope that TitleSectionView needs to size itself.
        BoxWithConstraints {
            TitleSectionView(
                title = "Start\n" +
                    "here",
                description = null,
                topParagraph = "STEP 1",
                headerViewConfig = AppConfiguration.HeaderStageView(),
                constraints = this,
                backButtonTitle = "Go back",
                navigateBack = {},
                backButtonTestId = "back_button",
                titleOverlay = {},
            )
        }
    }
}

/**
 * Preview of the full header with default configuration, a blue pebble and a yellow image
 * background; imageResId is left null, so HomeImageView gets no resource.
 */
@Composable
fun HeaderViewPreview() {
    HomePreview {
        HeaderStageView(
            headerViewConfig = AppConfiguration.HeaderStageView(),
            title = "Start\n" +
                "here",
            topParagraph = "STEP 1",
            description = "You are a guitar player",
            imageBackgroundColor = Color.Yellow,
            pebbleColor = Color.Blue,
            navigateBack = {},
            backButtonTitle = "Go back",
            imageViewConfig = HeroImageViewConfig(testId = "hero_image"),
            backButtonTestId = "back_button",
        )
    }
}
