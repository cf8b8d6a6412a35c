/*
 * Lesson step failure where the identifier chooses one of three message texts, each of which names
 * the step id.
 */
package com.dralanex.home.shared.util.errors

class LessonStepsException(
    private val identifier: Identifier,
    private val lessonStepId: Int
) : HomeException() {

    enum class Identifier {
        TOO_MANY_LESSON_STEPS_FOR_ID,
        TOO_MANY_NEXT_LESSON_ID,
        NO_LESSON_STEP_WITH_ID,
    }

    /**
     * The when is exhaustive over Identifier, so a new constant needs its own message branch here.
     */
    override val message: String
        get() = when(this.identifier) {
            Identifier.TOO_MANY_LESSON_STEPS_FOR_ID -> "Too many lesson steps with id $lessonStepId"
            Identifier.TOO_MANY_NEXT_LESSON_ID -> "Too many next lesson ids for step $lessonStepId"
            Identifier.NO_LESSON_STEP_WITH_ID -> "No lesson step with Id available $lessonStepId"
        }
}
