/*
 * Connects a LessonSatisfactionViewModel to LessonSatisfactionView. It collects the state, calls
 * onViewAppeared once when this enters composition, and forwards view actions to dispatch.
 */
package com.dralanex.home.features.smp.lessonSatisfaction

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState

import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionView
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionViewModel

@Composable
fun LessonSatisfactionViewContainer(viewModel: LessonSatisfactionViewModel) {
    val state = viewModel.state.collectAsState()

    // Keyed on Unit, so this does not run again on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    // Swallow back presses while this screen is shown
    BackHandler {}

    // Each new state value recomposes the view with the latest state.
    LessonSatisfactionView(
        state = state.value,
        dispatch = viewModel::dispatch,
    )
}
