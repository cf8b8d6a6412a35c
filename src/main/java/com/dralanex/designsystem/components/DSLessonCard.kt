/*
 * DSLessonCard draws a fixed-width, clickable card: an outer Box that carries the size limits,
 * elevation, rounded clip, background, border and click handling. Inside it, a Column holds a
 * bump-clipped image area on top and LessonCardContent below, which takes whatever height is left.
 * A progress bar may be overlaid along the bottom edge. One MutableInteractionSource is shared by
 * the card's clickable and the highlighted-state button, so a press on either one changes the
 * card's elevation and background. LessonCardStateElement chooses the element at the bottom from
 * DSLessonCardState, and the previews render all four states under two themes.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsBorder
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_premium_diamond
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSBorder
import com.dralanex.designsystem.tokens.semantic.DSTheme

private const val CARD_ASPECT_RATIO = 0.95238096f

/** Provides the lesson card style for this theme. */
val DSTheme.lessonCard: DSLessonCardStyleProvider
    get() = DSLessonCardStyleProvider(this)

/**
 * Lesson card with a bump-shaped image area on top and the lesson number, title and state
 * element below. The caller provides the image content.
 */
@Composable
fun DSLessonCard(
    lessonNumber: String,
    lessonTitle: String,
    onClick: () -> Unit,
    style: DSLessonCardStyle,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    state: DSLessonCardState = DSLessonCardState.DEFAULT,
    progress: Float = 0f,
    buttonLabel: String? = null,
    testId: String? = null,
    imageContent: @Composable () -> Unit,
) {
    // The same interactionSource is handed down to the HIGHLIGHTED button, so pressing that button
    // also sets isPressed and switches the card to its pressed elevation and color.
    val isPressed by interactionSource.collectIsPressedAsState()
    val cardShape = RoundedCornerShape(style.cornerRadius)

    // clip comes before drawBehind and dsBorder, so the background and border are drawn inside the
    // rounded shape. heightIn followed by fillMaxHeight makes the card fill the available height,
    // kept between minHeight and maxHeight. Because indication is null there is no ripple; press
    // feedback comes only from elevation and background color.
    Box(
        modifier =
            modifier
                .testIdControl(testId)
                .width(style.width)
                .heightIn(min = style.minHeight, max = style.maxHeight)
                .fillMaxHeight()
                .dsElevation(
                    elevation = if (isPressed) style.pressedElevation else style.elevation,
                    cornerRadius = style.cornerRadius,
                )
                .clip(cardShape)
                .drawBehind {
                    // The rectangle fills the whole clipped area, so it takes the rounded corners
                    // from the clip above rather than from its own shape.
                    drawRect(
                        if (isPressed) {
                            style.colors.cardBackgroundPressed
                        } else {
                            style.colors.cardBackground
                        }
                    )
                }
                .dsBorder(
                    border = DSBorder(style.borderWidth, style.colors.cardBorder),
                    shape = cardShape,
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ),
    ) {
        Column {
            // The image area has a fixed imageHeight and is clipped with the inward bottom bump,
            // so whatever imageContent draws is cut to that outline and height.
            Box(
                modifier =
                    Modifier.fillMaxWidth()
                        .height(style.imageHeight)
                        .clip(
                            DSBumpShape(
                                edge = DSBumpEdge.BOTTOM,
                                direction = DSBumpDirection.INWARD,
                                bumpSize = style.bumpSize,
                            )
                        )
            ) {
                imageContent()
            }

            // weight(1f) gives the text and state area all the card height left after the image,
            // within the min to max height limits.
            LessonCardContent(
                style = style,
                lessonNumber = lessonNumber,
                lessonTitle = lessonTitle,
                state = state,
                progress = progress,
                buttonLabel = buttonLabel,
                onClick = onClick,
                interactionSource = interactionSource,
                modifier = Modifier.weight(1f).fillMaxWidth(),
            )
        }

        // The bar appears only for DEFAULT or HIGHLIGHTED with progress above zero. For example,
        // DEFAULT at 0.35 shows it, while COMPLETED at 0.5 or DEFAULT at 0 does not.
        if (
            (state == DSLessonCardState.DEFAULT || state == DSLessonCardState.HIGHLIGHTED) &&
                progress > 0f
        ) {
            // It is declared after the Column in the same Box, so it sits on top of the content at
            // the bottom edge. Its height adds the border width, so 4dp plus a 1dp border would
            // give 5dp.
            DSProgressIndicator(
                progress = progress,
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart),
                style =
                    DSLinearProgressStyle(
                        trackColor = style.colors.progressTrack,
                        progressColor = style.colors.progressFill,
                        height = style.progressBarHeight + style.borderWidth,
                        cornerRadius = style.progressBarCornerRadius,
                    ),
            )
        }
    }
}

// region Private sub-composables

@Composable
private fun LessonCardContent(
    style: DSLessonCardStyle,
    lessonNumber: String,
    lessonTitle: String,
    state: DSLessonCardState,
    progress: Float,
    buttonLabel: String?,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
) {
    // Only NOT_ACCESSIBLE switches both texts to the disabled color; every other state uses the
    // normal number and title colors.
    val isNotAccessible = state == DSLessonCardState.NOT_ACCESSIBLE
    val lessonNumberColor =
        if (isNotAccessible) style.colors.disabledTextColor else style.colors.lessonNumberColor
    val lessonTitleColor =
        if (isNotAccessible) style.colors.disabledTextColor else style.colors.lessonTitleColor

    // The inner weighted Column takes all the free height, so the number and title stay at the top
    // and the state element is pushed to the bottom padding.
    Column(
        modifier =
            modifier
                .padding(horizontal = style.contentPaddingH)
                .padding(bottom = style.contentPaddingB),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DSText(
                text = lessonNumber,
                style = style.lessonNumberStyle,
                color = lessonNumberColor,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(style.textGap))
            // The title is capped at two lines with an ellipsis, which keeps long titles from
            // pushing the state element out of the card.
            DSText(
                text = lessonTitle,
                style = style.lessonTitleStyle,
                color = lessonTitleColor,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // This gap is added in every state, including DEFAULT, where the state element draws
        // nothing.
        Spacer(Modifier.height(style.statesGap))
        LessonCardStateElement(
            style = style,
            state = state,
            buttonLabel = buttonLabel,
            onClick = onClick,
            interactionSource = interactionSource,
        )
    }
}

@Composable
private fun LessonCardStateElement(
    style: DSLessonCardStyle,
    state: DSLessonCardState,
    buttonLabel: String?,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
) {
    // Every enum value has a branch here, and DEFAULT adds no element.
    when (state) {
        DSLessonCardState.DEFAULT -> Unit

        DSLessonCardState.HIGHLIGHTED -> {
            // With no label, a HIGHLIGHTED card shows no button. The button reuses the card's
            // onClick and interactionSource, so tapping it does the same as tapping the card.
            if (buttonLabel != null) {
                DSButton(
                    text = buttonLabel,
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth().height(style.buttonHeight),
                    style = style.buttonStyle,
                    interactionSource = interactionSource,
                )
            }
        }

        DSLessonCardState.COMPLETED -> {
            DSCompletedIcon(style = style.completedIconStyle)
        }

        // Locked lessons show the premium icon, tinted and sized by the style.
        DSLessonCardState.NOT_ACCESSIBLE -> {
            DSIcon(
                icon = DSRes.drawable.icon_premium_diamond,
                modifier = Modifier.size(style.premiumIconSize),
                tintColor = style.colors.premiumIconColor,
            )
        }
    }
}

// endregion

// region Previews

@Composable private fun DSLessonCardDralanexPreview() = DesignSystemPreview { DSLessonCardPreviewContent() }

/**
 * The same preview content is rendered under SmpTheme, so both themes' lesson card styles can be
 * compared.
 */
@Composable private fun DSLessonCardSmpPreview() = DesignSystemPreview(SmpTheme) { DSLessonCardPreviewContent() }

@Composable
internal fun DSLessonCardPreviewContent() {
    // The style is taken from the theme the preview is wrapped in, so theme.lessonCard.m gives
    // that theme's medium size.
    val theme = LocalDSTheme.current
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // One card per state at size m. imageContent is empty, so the image area shows only the
        // card background.
        DSLessonCard(
            lessonNumber = "Lesson 1",
            lessonTitle = "Ode to Joy & Finger Numbers",
            state = DSLessonCardState.DEFAULT,
            progress = 0.35f,
            style = theme.lessonCard.m,
            imageContent = {},
            onClick = {},
        )
        DSLessonCard(
            lessonNumber = "Lesson 2",
            lessonTitle = "Hand Position",
            state = DSLessonCardState.HIGHLIGHTED,
            progress = 0.4f,
            buttonLabel = "Continue",
            style = theme.lessonCard.m,
            imageContent = {},
            onClick = {},
        )
        DSLessonCard(
            lessonNumber = "Lesson 3",
            lessonTitle = "First Notes",
            state = DSLessonCardState.COMPLETED,
            style = theme.lessonCard.m,
            imageContent = {},
            onClick = {},
        )
        DSLessonCard(
            lessonNumber = "Lesson 4",
            lessonTitle = "Premium Content",
            state = DSLessonCardState.NOT_ACCESSIBLE,
            style = theme.lessonCard.m,
            imageContent = {},
            onClick = {},
        )
    }
}

// endregion
