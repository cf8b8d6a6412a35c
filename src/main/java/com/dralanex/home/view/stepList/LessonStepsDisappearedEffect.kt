/*
 * Calls the view model's onViewDisappeared when Compose disposes this effect, so its lifecycle
 * drives that notification.
 */
package com.dralanex.home.view.stepList

import androidx.compose.runtime.DisposableEffectResult

import com.dralanex.home.shared.ui.viewmodel.lessonSteps.LessonStepsViewModel

internal class LessonStepsDisappearedEffect(
    private val viewModel: LessonStepsViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onViewDisappeared()
    }
}
