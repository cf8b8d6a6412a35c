/*
 * Lesson lookup failure where the identifier selects the too-many or the not-found text, each
 * ending with the lesson id.
 */
package com.dralanex.home.shared.util.errors

class LessonsException(
    private val identifier: Identifier,
    private val lessonId : Int
) : HomeException() {

    enum class Identifier {
        TOO_MANY_LESSONS_FOR_ID,
        NO_LESSON_WITH_ID
    }

    override val message: String
        get() = when(this.identifier) {
            // NO_LESSON_WITH_ID with id 3 gives "No lesson with id available 3".
            Identifier.TOO_MANY_LESSONS_FOR_ID -> "Too many lessons with id $lessonId"
            Identifier.NO_LESSON_WITH_ID -> "No lesson with id available $lessonId"
        }
}
