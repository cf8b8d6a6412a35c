package com.dralanex.home.shared.data.repository.userState

import com.dralanex.home.shared.entity.AssessmentStatus
import com.dralanex.home.shared.entity.ContentStatusV1
import com.dralanex.home.shared.ui.viewmodel.songs.SongViewFilter
import kotlinx.serialization.Serializable

/**
 * Represents the user state for version 1.
 *
 * This data class contains the user's progress and settings for courses, lessons, and steps.
 * It is deprecated in favor of UserStateV2.
 *
 * @property courses A map of course IDs to their respective [Course] data.
 * @property lessons A map of lesson IDs to their respective [Lesson] data.
 * @property steps A map of step IDs to their respective [LessonStep] data.
 * @property latestStartedStep A map of IDs to the latest started step ID.
 * @property current The current progress within a course, lesson, or step.
 * @property next The next step to be played.
 * @property isMigrated A flag indicating if the user state has been migrated to a newer version.
 * @property version The version of the user state schema.
 */
@Serializable
@Deprecated("Use UserStateV2 instead")
data class UserStateV1(
    val courses: MutableMap<Int, Course> = mutableMapOf(),
    val lessons: MutableMap<Int, Lesson> = mutableMapOf(),
    val steps: MutableMap<Int, LessonStep> = mutableMapOf(),
    val latestStartedStep: MutableMap<Int, Int> = mutableMapOf(),
    val current: Current = Current(),
    val next: Next = Next(),
    var isMigrated: Boolean = false,
    var version: Int = 1
) {

    /**
     * Represents a course.
     *
     * @param id The unique identifier for the course.
     * @param status The current status of the course.
     */
    @Serializable
    data class Course(
        val id: Int,
        val status: ContentStatusV1 = ContentStatusV1()
    )


    /**
     * Represents a lesson.
     *
     * @param id The unique identifier for the lesson.
     * @param courseId The ID of the course to which the lesson belongs.
     * @param status The current status of the lesson.
     * @param assessmentStatus The assessment status for the lesson.
     */
    @Serializable
    data class Lesson(
        val id: Int,
        val courseId: Int,
        val status: ContentStatusV1 = ContentStatusV1(),
        val assessmentStatus: AssessmentStatus = AssessmentStatus()
    )

    /**
     * Represents a step within a lesson.
     *
     * @param id The unique identifier for the step.
     * @param lessonId The ID of the lesson to which the step belongs.
     * @param courseId The ID of the course to which the step belongs.
     * @param status The current status of the step.
     */
    @Serializable
    data class LessonStep(
        val id: Int,
        val lessonId: Int?,
        val courseId: Int?,
        val status: ContentStatusV1 = ContentStatusV1()
    )

    /**
     * Represents the current progress of the user.
     *
     * @param courseId The ID of the current course.
     * @param lessonId The ID of the current lesson.
     * @param stepId The ID of the current step.
     * @param selectedSongFilter The currently selected filter for viewing songs.
     * @param recentlyPlayedSongs A list of recently played song IDs.
     */
    @Serializable
    data class Current(
        var courseId: Int? = null,
        var lessonId: Int? = null,
        var stepId: Int? = null,
        var selectedSongFilter: MutableList<SongViewFilter> = mutableListOf(),
        val recentlyPlayedSongs: MutableList<Int> = mutableListOf()
    )

    /**
     * Represents the next step for the user to do something.
     *
     * @param courseId The ID of the next course.
     * @param lessonId The ID of the next lesson.
     * @param stepId The ID of the next step.
     */
    @Serializable
    data class Next(
        var courseId: Int? = null,
        var lessonId: Int? = null,
        var stepId: Int? = null
    )
}
