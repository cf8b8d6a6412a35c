/*
 * Serializable lesson start and finish kinds, encoded by constant name.
 */
package com.dralanex.home.shared.data.repository.learnerJourney.local

import kotlinx.serialization.Serializable

@Serializable
enum class LessonEventType {
    LESSON_STARTED,
    LESSON_FINISHED,
}
