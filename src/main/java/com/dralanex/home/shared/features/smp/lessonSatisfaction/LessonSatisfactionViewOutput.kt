/*
 * Single signal sent to the host once an answer is submitted.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

sealed interface LessonSatisfactionViewOutput {
    data object AnswerSubmitted : LessonSatisfactionViewOutput
}
