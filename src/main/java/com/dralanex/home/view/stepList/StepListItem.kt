/*
 * Renders one row of the lesson step list for a lazy list item. It looks up the step by index,
 * builds a full-width row of the list style's height that carries the step's test id, and passes
 * first and last flags, the paddings and a click handler to StepView. The lazy list invokes one
 * shared instance per index, and each click dispatches a StepSelected action with that step's id.
 */
package com.dralanex.home.view.stepList

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewData
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewResource
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.LessonStepsViewAction
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.StepNavTestIds
import com.dralanex.home.view.stepList.components.LessonStepViewStyle
import com.dralanex.home.view.stepList.components.StepView

internal class StepListItem(
    private val items: List<LessonStepViewData>,
    private val resource: LessonStepViewResource,
    private val listStyle: LessonStepListStyle,
    private val stepStyle: LessonStepViewStyle,
    private val dispatch: (LessonStepsViewAction) -> Unit,
    private val leadingPaddingState: State<Dp>,
    private val trailingPaddingState: State<Dp>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val lessonStep = items[index]
        // Keying on the step id ties this row's remembered state to the step rather than to its
        // position when the list changes.
        key(lessonStep.lessonStep.id) {
            // The last index comes from resource.lessonStepList rather than items; for a resource
            // list of 5 steps it is 4, so only index 4 gets isLastStep.
            val lastIndex = resource.lessonStepList.size - 1
            val stepModifier =
                Modifier
                    .fillMaxWidth()
                    .height(listStyle.stepRowHeight)
                    .testIdControl(StepNavTestIds.viewStep(lessonStep.lessonStep.id))
            // Reading the State values inside the item subscribes this row to padding changes, so
            // a new padding recomposes it.
            val leadingPadding = leadingPaddingState.value
            val trailingPadding = trailingPaddingState.value
            StepView(
                modifier = stepModifier,
                stepViewData = lessonStep,
                style = stepStyle,
                isFirstStep = index == 0,
                isLastStep = index == lastIndex,
                onStepViewClick = { dispatch(LessonStepsViewAction.StepSelected(lessonStep.lessonStep.id)) },
                contentStartPadding = leadingPadding,
                contentEndPadding = trailingPadding,
            )
        }
    }
}
