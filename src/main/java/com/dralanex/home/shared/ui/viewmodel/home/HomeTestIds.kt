/*
 * Builds UI test identifier strings for the home tab, each prefixed with screen and a dash. For
 * example, cardLesson(7) yields "homeTab-card-lesson-7".
 */
package com.dralanex.home.shared.ui.viewmodel.home

object HomeTestIds {
    val screen = "homeTab"

    fun cardLesson(lessonId: Int) =
        "$screen-card-lesson-$lessonId"

    val buttonStartFreeTrial =
        "$screen-button-startFreeTrial"

    val buttonNextCourse =
        "$screen-button-nextCourse"

    val buttonActivityStatsSurvey =
        "$screen-button-activityStatsSurvey"

    val buttonStreak =
        "$screen-button-streak"

    val listLessons =
        "$screen-list-lessons"
}
