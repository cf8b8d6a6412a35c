/*
 * Renders a trainer screen with no lesson content. It shows the target view's configuration and
 * offers buttons that drive a TrainerViewModel by hand. The container creates the view model once,
 * collects its state flow and reports the view appearing once. It then wires each button to a view
 * model call, sending fixed maps as the payloads for step start and finish. The inner view is
 * stateless and only lays out text and test-tagged buttons, so tests and the preview can pass any
 * state and leave callbacks as no-ops.
 */
package com.dralanex.home.view.trainer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.util.TestModelFactory
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.services.tracking.trainer.TrainerTracker
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.trainer.TrainerMockTestIds
import com.dralanex.home.shared.ui.viewmodel.trainer.TrainerViewModel
import com.dralanex.home.shared.ui.viewmodel.trainer.TrainerViewState

@Composable
fun TrainerMockContainerView(targetView: TargetView.Trainer) {
    // remember keeps one view model across recompositions; without it each recomposition would
    // build a fresh one and lose its state.
    val viewModel = remember { TrainerViewModel(targetView) }
    // collectAsState turns the state flow into Compose state, so each new emission read through
    // state.value triggers recomposition.
    val state = viewModel.state.collectAsState()
    // The key is a constant, so the effect runs once when this composable enters composition and
    // does not rerun on recomposition.
    LaunchedEffect(key1 = "trainer-mock-view") { viewModel.onViewAppeared() }
    // The start and finish buttons send hard-coded maps tagged MOCKED, so every press reports the
    // same task1 activity; exit always reports the exit button reason.
    TrainerMockView(
        state = state.value,
        onNextCourse = viewModel::onNextCourse,
        onStepStarted = { viewModel.setStepStarted(mapOf("MOCKED" to "TRUE", "eventType" to "activityStarted", "id" to "task1", "template" to "PISK")) },
        onStepFinished = { viewModel.setStepFinished(mapOf("MOCKED" to "TRUE", "eventType" to "activityCompleted", "id" to "task1", "template" to "PISK")) },
        onExit = { viewModel.onExit(TrainerTracker.NavigationReason.exitButton) },
    )
}

@Composable
internal fun TrainerMockView(
    state: TrainerViewState,
    onStepStarted: () -> Unit = {},
    onStepFinished: () -> Unit = {},
    onNextCourse: () -> Unit = {},
    onExit: () -> Unit = {}
) {
    // The outer column fills the screen, is tagged as the screen container for tests, and scrolls
    // when its content is taller than the screen.
    Column(

        modifier = Modifier
            .testIdContainer(TrainerMockTestIds.screen)
            .background(Color.White)
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "Config")
        // maxLines of 5 limits how much of the target view's toString text is shown.
        Text(text = state.targetView.toString(), modifier = Modifier.fillMaxWidth(), maxLines = 5)
        Spacer(Modifier.padding(8.dp))
        // The buttons share a column that takes half the available width and stacks them from the
        // top.
        Column(
            modifier = Modifier.fillMaxWidth(0.5f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each button gets its own test id so UI tests can find and press it directly.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testIdControl(TrainerMockTestIds.buttonStepStarted),
                text = "Emit \"StepStarted\" event",
                onClick = onStepStarted,
            )
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testIdControl(TrainerMockTestIds.buttonStepFinished),
                text = "Emit \"StepFinished\" event",
                onClick = onStepFinished,
            )
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testIdControl(TrainerMockTestIds.buttonExit),
                text = "Exit",
                onClick = onExit,
            )
            // The Next Step label triggers onNextCourse.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testIdControl(TrainerMockTestIds.buttonNextStep),
                text = "Next Step",
                onClick = onNextCourse,
            )
        }
    }
}

@Composable
private fun TextButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    // Content padding is zero so the centred label can use the button's full width.
    Button(
        onClick = onClick,
        modifier = modifier.width(256.dp),
        contentPadding = PaddingValues(0.dp),
    ) {
        Text(text, textAlign = TextAlign.Center)
    }
}

@Composable
@Preview
internal fun TrainerMockViewPreview() {
    // The preview builds state from a factory video step at index 1 and leaves every callback at
    // its no-op default.
    TrainerMockView(
        state = TrainerViewState(
            targetView =
                TargetView.Trainer(
                    lessonStep = TestModelFactory.step(index = 1, courseId = 1, lessonId = 1, stepType = StepType.VIDEO),
                    isSong = false,
                    route = HomeTabs.Home,
                    openedFromFunnel = false,
                    category = null,
                    collection = null,
                    lessonVisitTracked = true,
                ),
        ),
    )
}
