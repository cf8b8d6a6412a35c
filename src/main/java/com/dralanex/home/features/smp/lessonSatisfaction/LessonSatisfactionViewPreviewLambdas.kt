/*
 * Holds two composable lambdas that render LessonSatisfactionView with sampleState and a no-op
 * dispatch, so the view's actions are ignored. Both lambdas render the same content.
 */
package com.dralanex.home.features.smp.lessonSatisfaction

import androidx.compose.runtime.Composable

import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionView

val lessonSatisfactionViewPreview: @Composable () -> Unit = {
    LessonSatisfactionView(
        state = sampleState,
        dispatch = {},
    )
}

val lessonSatisfactionViewPreviewAlt: @Composable () -> Unit = {
    LessonSatisfactionView(
        state = sampleState,
        dispatch = {},
    )
}
