/*
 * Screen composable that leaves all UI to LessonSatisfactionViewContainer and forwards the
 * caller's view model; any state lives in that view model, not here.
 */
package com.dralanex.home.view.appnavigation.screens

import androidx.compose.runtime.Composable
import com.dralanex.home.features.smp.lessonSatisfaction.LessonSatisfactionViewContainer
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionViewModel

@Composable
fun LessonSatisfactionScreen(viewModel: LessonSatisfactionViewModel) {
    LessonSatisfactionViewContainer(viewModel = viewModel)
}
