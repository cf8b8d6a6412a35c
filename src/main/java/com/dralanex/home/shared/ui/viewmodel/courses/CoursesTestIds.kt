/*
 * Builds test tag strings, e.g. course 7's card is "coursesTab-card-course-7".
 */
package com.dralanex.home.shared.ui.viewmodel.courses

internal object CoursesTestIds {
    val screen: String = "coursesTab"

    fun cardCourse(courseId: Int): String = "$screen-card-course-$courseId"

    val listCourses: String = "$screen-list-courses"
}
