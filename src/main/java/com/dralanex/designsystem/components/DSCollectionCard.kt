/*
 * Draws a fixed-size collection card with rounded corners, using the supplied
 * DSCollectionCardStyle for size and colours. A caller-supplied image fills a strip on the right,
 * and a title that is cut off with an ellipsis sits on the left. Extension properties on DSTheme
 * pick the medium or large style. One interaction source is both passed to clickable and watched
 * for press state, so the background changes to the pressed colour while the card is pressed. The
 * previews draw both sizes in two setups, one of them with SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Each read calls DSCollectionCardStyles.medium again with this theme, so the style follows
 * whichever theme the property is called on.
 */
val DSTheme.collectionCardM get() = DSCollectionCardStyles.medium(this)
val DSTheme.collectionCardL
    get() = DSCollectionCardStyles.large(this)

@Composable
fun DSCollectionCard(
    title: String,
    backgroundColor: Color,
    style: DSCollectionCardStyle,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null,
    testId: String? = null,
    image: @Composable BoxScope.() -> Unit = {}
) {

    // When onClick is null, nothing here sends press events into this source, so the pressed
    // colour only shows if the caller drives the source some other way.
    val isPressed by interactionSource.collectIsPressedAsState()

    // The order of modifiers matters here: clip comes before drawBehind, so the background
    // rectangle is cut to the rounded corners.
    Box(
        modifier = modifier
            .testIdControl(testId)
            .size(
                width = style.width,
                height = style.height
            )
            .clip(RoundedCornerShape(style.cornerRadius))
            .drawBehind {
                // isPressed is read inside the draw lambda, so a change in press state only
                // redraws the card and does not rebuild the layout.
                drawRect(
                    color = if (isPressed) style.pressedBackgroundColor else backgroundColor
                )
            }
            .then(
                if (onClick == null) Modifier
                else Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {

        // The image slot is pinned to the right, spans the full height and has width
        // imageCoverWidth. It is declared before the title, so where the two overlap the title
        // draws on top.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(style.imageCoverWidth)
                .fillMaxHeight()
        ) {
            image()
        }

        // Padding is applied after width, so it eats into titleWidth. For example, a 120dp width
        // with 16dp leading padding leaves 104dp for the text.
        DSText(
            text = title,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .width(style.titleWidth)
                .padding(start = style.titleLeadingPadding),
            color = style.titleColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = style.maxTitleLines,
            style = style.titleStyle
        )

    }
}

@Composable
private fun DSCollectionCardPreviewContent() {
    // Colours are read from LocalDSTheme, so the same content follows whatever theme the
    // surrounding DesignSystemPreview provides.
    val theme = LocalDSTheme.current

    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("M")
            DSCollectionCard(
                title = "My Favorites",
                backgroundColor = theme.colors.collectionsFavorites,
                style = theme.collectionCardM,
                image = {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth()
                            .background(theme.colors.collections2)
                    )
                }
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("L")
            DSCollectionCard(
                title = "Explore Neoclassical",
                backgroundColor = theme.colors.collections3,
                style = theme.collectionCardL,
                image = {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth()
                            .background(theme.colors.collections4)
                    )
                }
            )
        }
    }

}

@Composable
@PreviewDesignSystem
private fun DSCollectionCardDralanexPreview() = DesignSystemPreview {
    DSCollectionCardPreviewContent()
}

@Composable
@PreviewSmp
private fun DSCollectionCardSmpPreview() = DesignSystemPreview(
    theme = SmpTheme
) {
    DSCollectionCardPreviewContent()
}
