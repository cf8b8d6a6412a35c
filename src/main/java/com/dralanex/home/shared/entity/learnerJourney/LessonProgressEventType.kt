package com.dralanex.home.shared.entity.learnerJourney

import kotlinx.serialization.Serializable

/**
 * Constant names are the serialized form; renaming one breaks existing encoded data.
 */
@Serializable
enum class LessonProgressEventType {
    LESSON_STARTED, // means student has viewed the lesson details but not started to solve steps
    LESSON_FINISHED,
}
