/*
 * Serializable profile preferences that can report whether a level and a starting lesson are set,
 * with a ready-made default.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePreferences(
    val level: ProfileLevel?,
    val preferredStyle: String?,
    val initialLessonId: Int?,
    val initialCourseId: Int?,
    val initialContentReleaseTag: String? = null
) {

    /**
     * The default instance counts as complete, since NONE is a non-null level.
     */
    val isComplete: Boolean
        get() = level != null && hasInitialLesson()

    /**
     * A course ID or lesson ID set on its own does not count.
     */
    fun hasInitialLesson(): Boolean = initialCourseId != null && initialLessonId != null

    companion object {
        /**
         * Level NONE with course 29 and lesson 674; the release tag stays null.
         */
        val default = ProfilePreferences(
            level = ProfileLevel.NONE,
            preferredStyle = null,
            initialCourseId = DEFAULT_INITIAL_COURSE_ID,
            initialLessonId = DEFAULT_INITIAL_LESSON_ID
        )

        const val DEFAULT_INITIAL_COURSE_ID = 29
        const val DEFAULT_INITIAL_LESSON_ID = 674
    }
}
