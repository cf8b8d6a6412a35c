/*
 * Course lookup failure where the identifier picks one message text, and the optional course id
 * fills the two id-based texts.
 */
package com.dralanex.home.shared.util.errors

class CoursesException(
    private val identifier: Identifier,
    private val courseId: Int? = null
) : HomeException() {

    enum class Identifier {
        TOO_MANY_COURSES_FOR_ID,
        NO_COURSE_WITH_ID,
        NO_GET_ALL_COURSES,
    }

    /**
     * NO_GET_ALL_COURSES ignores courseId; NO_COURSE_WITH_ID with id 7 reads "No course with id: 7
     * available".
     */
    override val message: String
        get() = when(this.identifier) {
            Identifier.TOO_MANY_COURSES_FOR_ID -> "Too many courses with id: $courseId"
            Identifier.NO_COURSE_WITH_ID -> "No course with id: $courseId available"
            Identifier.NO_GET_ALL_COURSES -> "Cannot fetch all courses from content repository"
        }
}
