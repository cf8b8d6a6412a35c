/*
 * Builds fixed sample strings and state for the lesson satisfaction screen and renders
 * LessonSatisfactionView with them in a phone-landscape preview and a tablet-landscape preview.
 * Each preview wraps the view in HomePreview with the SMP product flavor. Each passes a no-op
 * dispatch, so taps change nothing.
 */
package com.dralanex.home.features.smp.lessonSatisfaction

import androidx.compose.runtime.Composable
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionStrings
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionView
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionViewState
import com.dralanex.home.view.service.HomePreview

private val sampleStrings = LessonSatisfactionStrings(
    title = "How did you like the lesson?",
    notGreat = "Not great",
    good = "Good",
    excellent = "Excellent",
)

/**
 * Only strings is passed, so any other constructor parameters must have default values.
 */
private val sampleState = LessonSatisfactionViewState(
    strings = sampleStrings,
)

/**
 * Same content as the tablet preview below; only the preview annotation differs.
 */
@PhoneLandscapePreview
@Composable
fun LessonSatisfactionView_PhoneLandscape() = HomePreview(productFlavor = AppConfigRepository.ProductFlavor.SMP) {
    LessonSatisfactionView(state = sampleState, dispatch = {})
}

@TabletLandscapePreview
@Composable
fun LessonSatisfactionView_TabletLandscape() = HomePreview(productFlavor = AppConfigRepository.ProductFlavor.SMP) {
    LessonSatisfactionView(state = sampleState, dispatch = {})
}
