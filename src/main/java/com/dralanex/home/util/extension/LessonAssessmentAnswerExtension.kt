/*
 * Chooses the drawable for each lesson assessment answer with an exhaustive when, so adding an
 * answer value requires a branch here.
 */
package com.dralanex.home.util.extension

import com.dralanex.home.android.resources.HomeAndroidRes
import com.dralanex.home.android.resources.assessment_excellent
import com.dralanex.home.android.resources.assessment_not_great
import com.dralanex.home.android.resources.assessment_okay
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import org.jetbrains.compose.resources.DrawableResource

fun LessonAssessmentAnswer.image(): DrawableResource =
    when (this) {
        LessonAssessmentAnswer.NOT_GREAT -> HomeAndroidRes.drawable.assessment_not_great
        // GOOD is drawn with the assessment_okay image; the answer name and the resource name
        // differ.
        LessonAssessmentAnswer.GOOD -> HomeAndroidRes.drawable.assessment_okay
        LessonAssessmentAnswer.EXCELLENT -> HomeAndroidRes.drawable.assessment_excellent
    }
