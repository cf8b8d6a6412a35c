/*
 * Declares the legacy contract for reading and writing a learner's course, lesson and step state.
 * It covers migration flags, the current and next position, and the song filter selection. The
 * nested Step, Lesson and Course wrappers pair a UserStateV1 entity with its parent entities, so
 * getters and setters exchange a node together with the course or lesson it sits under.
 */
package com.dralanex.home.shared.data.repository.userState

import com.dralanex.home.shared.entity.ContentStatusV1
import com.dralanex.home.shared.ui.viewmodel.songs.SongViewFilter

@Deprecated("Use LearnerStateRepository instead")
interface UserStateRepositoryV1 {

    val fullUserState: UserStateV1
    fun getIsMigrated(): Boolean
    fun setVersion(version: Int)
    suspend fun setIsMigrated()

    /**
     * Unlike getStep, this lookup takes only the step id and may return null.
     */
    fun migrationGetStep(lessonStepId: Int): Step?
    suspend fun migrationSetStep(step: Step)

    val allLessons: List<Lesson>
    val current: UserStateV1.Current
    val next: UserStateV1.Next

    suspend fun setCurrent(step: Step)
    suspend fun setCurrent(lesson: Lesson)
    suspend fun setCurrent(course: Course)
    suspend fun setNext(next: UserStateV1.Next?)
    suspend fun resetNext()

    suspend fun setLesson(
        lesson: Lesson
    )

    suspend fun setLatestStartedStep(
        step: Step
    )

    /**
     * The result is nullable, so callers must handle a lesson with no recorded step id.
     */
    fun getLatestStartedStep(lessonId: Int): Int?

    data class Step(
        val course: UserStateV1.Course?,
        val lesson: UserStateV1.Lesson?,
        val step: UserStateV1.LessonStep
    )
    data class Lesson(
        val course: UserStateV1.Course,
        val lesson: UserStateV1.Lesson
    )
    data class Course(
        val course: UserStateV1.Course
    )

    suspend fun setCourse(course: Course)

    fun getStep(
        courseId: Int,
        lessonId: Int,
        lessonStepId: Int
    ): Step

    fun getLesson(
        courseId: Int,
        lessonId: Int
    ): Lesson

    fun getCourse(
        courseId: Int
    ): Course

    suspend fun setStep(
        step: Step
    )

    fun getLessonState(
        courseId: Int,
        lessonId: Int
    ): ContentStatusV1

    suspend fun clearUserState()
    suspend fun setSelectedSongFilter(songFilter: List<SongViewFilter>)
}
