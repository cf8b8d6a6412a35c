package com.dralanex.designsystem.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.modifiers.dsBorder
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSBorder
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Builds a fresh DSCourseCardStyleProvider around this theme on every read, so each access such as
 * theme.courseCard.mobile resolves against the theme it is called on.
 */
val DSTheme.courseCard: DSCourseCardStyleProvider
    get() = DSCourseCardStyleProvider(this)

/**
 * Lays out a fixed-size horizontal card: a square image slot on the left and a text and action
 * column filling the rest. The same interactionSource is given to the card's clickable and to the
 * inner DSButton, so a press the button reports through it also switches the card to its pressed
 * elevation and background.
 */
@Composable
fun DSCourseCard(
    title: String,
    onClick: () -> Unit,
    style: DSCourseCardStyle,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    isCompleted: Boolean = false,
    buttonLabel: String? = null,
    progress: Float = 0f,
    testId: String? = null,
    imageContent: @Composable () -> Unit,
) {
    // Recomposes the card whenever a press starts or ends on the shared interactionSource; both
    // the elevation and the background colour read this flag.
    val isPressed by interactionSource.collectIsPressedAsState()
    val shape = RoundedCornerShape(style.cornerRadius)

    // Modifier order matters here: dsElevation comes before clip, so what it draws is not cut by
    // the rounded shape, while the background and border come after clip and follow the corners.
    // The clickable has indication set to null, so the only press feedback is the elevation and
    // colour swap driven by isPressed.
    Row(
        modifier =
            modifier
                .testIdControl(testId)
                .width(style.size.width)
                .height(style.size.height)
                .dsElevation(
                    elevation = if (isPressed) style.pressedElevation else style.elevation,
                    cornerRadius = style.cornerRadius,
                )
                .clip(shape)
                .drawBehind {
                    // Fills the whole card bounds; the earlier clip is what rounds its corners.
                    drawRect(
                        color =
                            if (isPressed) {
                                style.colors.cardBackgroundPressed
                            } else {
                                style.colors.cardBackground
                            },
                    )
                }.dsBorder(
                    border =
                        DSBorder(
                            width = style.borderWidth,
                            color = style.colors.cardBorder,
                        ),
                    shape = shape,
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Square image area: as wide as the card is tall
        Box(
            modifier =
                Modifier
                    .width(style.size.height)
                    .fillMaxHeight()
                    .clip(
                        DSBumpShape(
                            edge = DSBumpEdge.TRAILING,
                            direction = DSBumpDirection.OUTWARD,
                            bumpSize = style.imageBumpSize,
                        ),
                    ),
        ) {
            // Gives imageContent the full square slot, so callers only need to fill their bounds;
            // the outer Box's bump clip trims whatever they draw along the trailing edge.
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                imageContent()
            }
        }

        // weight(1f) hands the content column whatever width the square image leaves. For example,
        // a 320 by 100 card gets a 100 by 100 image and a 220 wide column, before contentPadding.
        CourseCardContent(
            style = style,
            title = title,
            isCompleted = isCompleted,
            buttonLabel = buttonLabel,
            progress = progress,
            onClick = onClick,
            interactionSource = interactionSource,
            modifier =
                Modifier
                    .fillMaxHeight()
                    .weight(1f),
        )
    }
}

/**
 * Stacks the title at the top and an action group at the bottom of the card's text column,
 * choosing between a progress bar, a completed icon and a button from isCompleted, progress and
 * buttonLabel.
 */
@Composable
private fun CourseCardContent(
    style: DSCourseCardStyle,
    title: String,
    isCompleted: Boolean,
    buttonLabel: String?,
    progress: Float,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(style.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Long titles wrap to at most two lines and then end in an ellipsis, keeping the fixed
        // card height.
        DSText(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = style.colors.titleColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = style.titleStyle,
        )

        // This weighted spacer takes all free height, which pins the progress bar and action row
        // to the bottom edge however short the title is.
        Spacer(modifier = Modifier.weight(1f))

        Column(
            verticalArrangement = Arrangement.spacedBy(style.contentGap),
            horizontalAlignment = Alignment.Start,
        ) {
            // The bar appears only for unfinished courses with some progress, so the default 0f
            // hides it. A value above 1f is passed on unchanged.
            if (!isCompleted && progress > 0f) {
                DSProgressIndicator(
                    progress = progress,
                    style =
                        DSLinearProgressStyle(
                            trackColor = style.colors.progressTrack,
                            progressColor = style.colors.progressFill,
                            height = style.progressBarHeight,
                            cornerRadius = style.progressBarCornerRadius,
                        ),
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            // Completion wins over the button: a completed card shows only the icon even when
            // buttonLabel is set, and an unfinished card with a null label shows no action at all.
            if (isCompleted) {
                DSCompletedIcon(
                    style = style.completedIconStyle,
                )
            } else if (buttonLabel != null) {
                // The button runs the same onClick as the whole card and shares its
                // interactionSource, so tapping either has the same effect.
                DSButton(
                    text = buttonLabel,
                    onClick = onClick,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(style.buttonHeight),
                    style = style.buttonStyle,
                    interactionSource = interactionSource,
                )
            }
        }
    }
}

/**
 * Renders four cards covering the visible states: a start button with no progress, a button with a
 * partial bar, a completed icon, and a card with neither button nor icon.
 */
@Composable
fun DSCourseCardPreviewContent() {
    // Reading the theme from the composition local lets the same content render under whichever
    // theme the surrounding preview provides.
    val theme = LocalDSTheme.current
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Simple card
        DSCourseCard(
            title = "Beginner 1",
            style = theme.courseCard.mobile,
            onClick = remember { {} },
            buttonLabel = "Start",
            imageContent = {
                Box(modifier = Modifier.fillMaxSize()) {
                    DSText(text = "Placeholder", modifier = Modifier.align(androidx.compose.ui.Alignment.Center))
                }
            },
        )

        // A progress of 0.4f with a label shows both the partial bar and the button.
        DSCourseCard(
            title = "Intermediate Course",
            style = theme.courseCard.mobile,
            onClick = remember { {} },
            buttonLabel = "Continue",
            progress = 0.4f,
            imageContent = {
                Box(modifier = Modifier.fillMaxSize()) {
                    DSText(text = "Placeholder", modifier = Modifier.align(androidx.compose.ui.Alignment.Center))
                }
            },
        )
        // Completed with no label; the icon replaces the action row.
        DSCourseCard(
            title = "Advanced Techniques",
            style = theme.courseCard.mobile,
            onClick = remember { {} },
            isCompleted = true,
            imageContent = {
                Box(modifier = Modifier.fillMaxSize()) {
                    DSText(text = "Placeholder", modifier = Modifier.align(androidx.compose.ui.Alignment.Center))
                }
            },
        )

        // Neither a label nor completion nor progress, so the bottom group stays empty.
        DSCourseCard(
            title = "Advanced Techniques",
            style = theme.courseCard.mobile,
            onClick = remember { {} },
            imageContent = {
                Box(modifier = Modifier.fillMaxSize()) {
                    DSText(text = "Placeholder", modifier = Modifier.align(androidx.compose.ui.Alignment.Center))
                }
            },
        )
    }
}

/**
 * Wraps the shared preview content in DesignSystemPreview with its default theme.
 */
@Preview @Composable
private fun DSCourseCardDralanexPreview() = DesignSystemPreview { DSCourseCardPreviewContent() }

/**
 * The same preview content is rendered again under SmpTheme.
 */
@Preview @Composable
private fun DSCourseCardSmpPreview() = DesignSystemPreview(SmpTheme) { DSCourseCardPreviewContent() }
