/*
 * Draws one row of a lesson step list: a status column, the step title, an optional action button
 * and a hand indicator. Text and button sizes come from the design-system height breakpoint. A
 * single interaction source is shared by the row and its button, and its pressed state drives a
 * background highlight drawn behind the row. The learner's progress state decides the title
 * colour, the finished marker and which button label appears. A preview shows a step in the NEXT
 * state.
 */
package com.dralanex.home.view.stepList.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.util.TestModelFactory
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.modifier.bottomDivider
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewData
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.util.extension.icon
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getDisplayModeService
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun StepView(
    modifier: Modifier = Modifier,
    stepViewData: LessonStepViewData,
    style: LessonStepViewStyle,
    onStepViewClick: () -> Unit,
    isFirstStep: Boolean,
    isLastStep: Boolean,
    contentStartPadding: Dp = 0.dp,
    contentEndPadding: Dp = 0.dp,
    displayModeService: DisplayModeService = getDisplayModeService()
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current
    val strings = getSharedRes()

    // Only the tabletLarge breakpoint gets the medium button; mobile and tablet both use the small
    // one.
    val buttonStyle = breakpoint.select(
        mobile = DSButtonStyles.primarySmall(theme),
        tablet = DSButtonStyles.primarySmall(theme),
        tabletLarge = DSButtonStyles.primaryMedium(theme)
    )
    val stepNameStyle = breakpoint.select(
        mobile = theme.typography.titleXS,
        tablet = theme.typography.titleL,
        tabletLarge = theme.typography.titleL
    )
    // The step id is turned into a string and passed with the name, so displayModeService decides
    // the text that is shown.
    val stepTitle = displayModeService.getFormattedTitle(
        contentId = stepViewData.lessonStep.id.toString(),
        title = stepViewData.lessonStep.name
    )

    // Shared with the button so pressing either highlights the whole row
    val interactionSource = remember { MutableInteractionSource() }
    // This is state read inside drawBehind, so a press or release triggers a redraw of the
    // highlight.
    val isPressed by interactionSource.collectIsPressedAsState()

    // drawBehind comes before padding in the chain, so the pressed rectangle covers the padded
    // area as well. Setting indication to null removes the default press effect, which leaves that
    // rectangle as the only pressed feedback.
    Row(
        modifier = modifier
            .drawBehind {
                if (isPressed) {
                    drawRect(theme.colors.backgroundSurfaceCardPressed)
                }
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onStepViewClick
            )
            .padding(start = contentStartPadding, end = contentEndPadding),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The status column fills the row height at a fixed circleSize width. It is marked
        // finished only for the FINISHED state.
        StepStatusView(
            modifier = Modifier
                .padding(end = style.stepToTitleSpacing)
                .fillMaxHeight()
                .width(style.circleSize),
            icon = stepViewData.lessonStep.stepType.icon,
            style = style,
            isFirstStep = isFirstStep,
            isLastStep = isLastStep,
            isFinished = stepViewData.state == LearnerProgressState.FINISHED
        )
        // The inner row takes all width left after the status column, so the bottom divider runs
        // under the title, button and hands but not under the status column.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .bottomDivider(1.dp, theme.colors.secondary20),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Finished steps use the quaternary text colour, and every other state uses primary,
            // which dims completed steps.
            val textColor = if (stepViewData.state == LearnerProgressState.FINISHED)
                theme.colors.textQuaternary else theme.colors.textPrimary
            // weight(1f) makes the title absorb the leftover space and shrink first, so with
            // maxLines = 1 a long title is cut instead of pushing the button and hands out of the
            // row.
            DSText(
                text = stepTitle,
                color = textColor,
                maxLines = 1,
                style = stepNameStyle,
                modifier = Modifier.weight(1f)
            )
            // NEXT shows Start and CURRENT shows Continue. Any other state, FINISHED included,
            // gets null here, and no button is drawn.
            val buttonText = when (stepViewData.state) {
                LearnerProgressState.NEXT -> strings.localize(StringKey.StartButton)
                LearnerProgressState.CURRENT -> strings.localize(StringKey.ContinueButton)
                else -> null
            }
            if (buttonText != null) {
                // The button calls the same onStepViewClick as the row.
                DSButton(
                    text = buttonText,
                    onClick = onStepViewClick,
                    style = buttonStyle,
                    interactionSource = interactionSource,
                    modifier = Modifier.padding(start = theme.spacing.s16)
                )
            }
            // The hand indicator sits last, after the button or directly after the title when
            // there is no button. Its height and colours come from the style.
            HandIndicatorView(
                modifier = Modifier
                    .height(style.handsHeight)
                    .padding(start = theme.spacing.s16),
                handInfo = stepViewData.lessonStep.handInfo,
                handsSpacing = style.handsSpacing,
                activeColor = style.activeHandColor,
                inactiveColor = style.inactiveHandColor
            )
        }
    }
}

/**
 * The NEXT state makes the Start button appear, and isFirstStep and isLastStep are both false, so
 * the step is rendered as a middle one.
 */
@Composable
private fun StepViewPreview() {
    HomePreview {
        StepView(
            stepViewData = LessonStepViewData(
                lessonStep = TestModelFactory.step(index = 1, courseId = 1, lessonId = 1),
                state = LearnerProgressState.NEXT
            ),
            style = LessonStepViewStyle.m(LocalDSTheme.current),
            onStepViewClick = {},
            isFirstStep = false,
            isLastStep = false
        )
    }
}
