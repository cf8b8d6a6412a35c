/*
 * Holds a title and three answer label texts as one value.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

data class LessonSatisfactionStrings(
    val title: String,
    val notGreat: String,
    val good: String,
    val excellent: String,
)
