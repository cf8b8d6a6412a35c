/*
 * Single-method callback that receives the lesson id passed to requested.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

fun interface LessonSatisfactionOutputs {

    fun requested(lessonId: Int)
}
