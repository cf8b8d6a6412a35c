/*
 * Test tag strings for the lesson list screen, all prefixed "lessonList"; cardLesson(7) gives
 * "lessonList-card-lesson-7".
 */
package com.dralanex.home.shared.ui.viewmodel.lessons

object LessonListTestIds {
    val screen = "lessonList"
    val header = "$screen-header"
    val listLessons = "$screen-list-lessons"
    val buttonNextCourse = "$screen-button-nextCourse"
    fun cardLesson(lessonId: Int) = "$screen-card-lesson-$lessonId"
}
