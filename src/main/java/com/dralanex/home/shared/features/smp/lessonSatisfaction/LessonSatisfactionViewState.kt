/*
 * Screen state: localized labels plus a flag that blocks duplicate submissions.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

data class LessonSatisfactionViewState(
    val strings: LessonSatisfactionStrings,
    val isSubmitting: Boolean = false,
)
