/*
 * Draws the action button of a learning step. The label depends on the learner's progress state,
 * and the colors come from the button configuration. NEXT shows the start label and CURRENT shows
 * the continue label. Both buttons send taps to onStepViewClick. Every other state draws nothing.
 */
package com.dralanex.home.view.stepList.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.toColorInt
import com.dralanex.home.component.HomeButton
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.theme.typographyButtonSmall
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
internal fun StepButton(
    modifier: Modifier,
    state: LearnerProgressState,
    buttonConfig: AppConfiguration.Button,
    contentPadding: PaddingValues,
    onStepViewClick: () -> Unit
) {
    // Both branches use this one lookup to localize their label.
    val sharedRes = getSharedRes()
    // Any state other than NEXT or CURRENT falls through to the empty else branch, so no button is
    // emitted.
    when (state) {
        LearnerProgressState.NEXT -> {
            // toColorInt parses the configured color strings, such as "#RRGGBB". A string it
            // cannot parse throws IllegalArgumentException during composition.
            HomeButton(
                modifier = modifier,
                label = sharedRes.localize(StringKey.StartButton),
                style = typographyButtonSmall(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(buttonConfig.backgroundColor.toColorInt()),
                    contentColor = Color(buttonConfig.titleColor.toColorInt()),
                ),
                contentPadding = contentPadding,
            ) { onStepViewClick() }
        }

        LearnerProgressState.CURRENT -> {
            HomeButton(
                modifier = modifier,
                label = sharedRes.localize(StringKey.ContinueButton),
                style = typographyButtonSmall(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(buttonConfig.backgroundColor.toColorInt()),
                    contentColor = Color(buttonConfig.titleColor.toColorInt()),
                ),
                contentPadding = contentPadding,
            ) { onStepViewClick() }
        }

        else -> {}
    }
}
