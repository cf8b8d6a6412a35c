/*
 * Keeps a user's progress (courses, lessons, steps, current and next position, latest started step
 * per lesson, song filter, migration flag and version) in one in-memory UserStateV1. The state is
 * loaded once from a JSON file when the repository is built. After each change the whole state is
 * written back to that file. Getters read the in-memory object directly and add missing course,
 * lesson or step entries on demand without saving them. Suspend setters take the mutex, change the
 * object and then serialize it. A failed read is logged and keeps the constructor-supplied state,
 * while a failed write throws.
 */
package com.dralanex.home.shared.data.repository.userState.file

import com.dralanex.home.shared.data.repository.userState.UserStateRepositoryV1
import com.dralanex.home.shared.data.repository.userState.UserStateV1
import com.dralanex.home.shared.entity.ContentStatusV1
import com.dralanex.home.shared.services.FileIO
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.viewmodel.songs.SongViewFilter
import io.ktor.utils.io.core.String
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Deprecated("Use only for migrations")
class FileUserStateRepositoryV1(
    private val fileIO: FileIO,
    private val json: Json,
    private var userState: UserStateV1 = UserStateV1()
) : UserStateRepositoryV1 {
    /**
     * File name passed to FileIO for both the existence check and the read and write calls.
     */
    private val resourceName = "userState.json"
    /**
     * Serializes the suspend setters, so that one change and its file write finish before the next
     * change starts.
     */
    private val mutex = Mutex()

    init {
        loadFromFile()
    }

    /**
     * The block is not a suspend function, so it runs start to finish while the lock is held.
     */
    private suspend fun locked(block: () -> Unit) {
        mutex.withLock {
            block()
        }
    }

    /**
     * Runs from init. If the file is missing, the state passed to the constructor stays in place.
     * Read and decode errors are caught and logged, so construction does not fail on a corrupt
     * file.
     */
    private fun loadFromFile() {
        try {
            if (!fileIO.fileExists(resourceName)) {
                Log.i(
                    "FileLearnerStateRepository:loadFromFile",
                    "UserState file not found: $resourceName"
                )
                return
            }
            val userStateJson = String(fileIO.read(resourceName))
            userState = json.decodeFromString<UserStateV1>(userStateJson)
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    /**
     * Rewrites the entire state on each call. When FileIO reports failure, error throws
     * IllegalStateException after the in-memory change has already been made.
     */
    private fun writeToFile() {
        if (!fileIO.write(json.encodeToString(userState).toByteArray(Charsets.UTF_8), resourceName)) {
            error("Error writing to file $resourceName")
        }
    }

    /**
     * Lessons whose courseId has no course entry are logged and dropped. For example, a lesson
     * with courseId 2 when courses has no key 2 is left out of the list.
     */
    override val allLessons: List<UserStateRepositoryV1.Lesson> get() {
        return userState.lessons.values.toList()
            .mapNotNull { lesson ->
                val course = userState.courses[lesson.courseId]
                if (course != null) {
                    UserStateRepositoryV1.Lesson(course, lesson)
                } else {
                    val exception = Exception("No course found for lesson: $lesson")
                    Log.e(exception)
                    null
                }
            }
    }

    override fun getStep(
        courseId: Int,
        lessonId: Int,
        lessonStepId: Int
    ): UserStateRepositoryV1.Step {
        // getOrPut stores a new step only in memory. It reaches the file only when a later setter
        // writes.
        val step = userState.steps.getOrPut(lessonStepId) {
            UserStateV1.LessonStep(
                id = lessonStepId,
                lessonId = lessonId,
                courseId = courseId,
            )
        }
        // getCourse and getLesson also create missing entries, so one call can add a step, a
        // lesson and a course.
        return UserStateRepositoryV1.Step(
            course = getCourse(courseId).course,
            lesson = getLesson(courseId, lessonId).lesson,
            step = step,
        )
    }

    override fun migrationGetStep(lessonStepId: Int): UserStateRepositoryV1.Step {
        // Migration variant that knows only the step id, so a new step has null lesson and course
        // ids and the result carries no course or lesson.
        val step = userState.steps.getOrPut(lessonStepId) {
            UserStateV1.LessonStep(
                id = lessonStepId,
                lessonId = null,
                courseId = null,
            )
        }
        return UserStateRepositoryV1.Step(null, null, step)
    }

    override fun getLesson(
        courseId: Int,
        lessonId: Int
    ): UserStateRepositoryV1.Lesson {
        // Lookup is by lessonId alone, so an existing lesson is returned even if its stored
        // courseId differs from the argument.
        val lesson = userState.lessons.getOrPut(lessonId) {
            UserStateV1.Lesson(
                id = lessonId,
                courseId = courseId,
            )
        }
        return UserStateRepositoryV1.Lesson(getCourse(courseId).course, lesson)
    }

    override fun getLessonState(courseId: Int, lessonId: Int): ContentStatusV1 {
        val lesson = userState.lessons.getOrPut(lessonId) {
            UserStateV1.Lesson(
                id = lessonId,
                courseId = courseId,
            )
        }
        // The wrapper is built only to read the status, but getCourse still adds a course entry if
        // none exists.
        return UserStateRepositoryV1.Lesson(getCourse(courseId).course, lesson).lesson.status
    }


    override fun getCourse(courseId: Int): UserStateRepositoryV1.Course {
        val course = userState.courses.getOrPut(courseId) {
            UserStateV1.Course(
                id = courseId
            )
        }
        return UserStateRepositoryV1.Course(course)
    }

    override suspend fun setStep(step: UserStateRepositoryV1.Step) {
        locked {
            // A null course or lesson is skipped, so existing entries for them stay unchanged.
            if (step.course != null) {
                userState.courses[step.course.id] = step.course
            }
            if (step.lesson != null) {
                userState.lessons[step.lesson.id] = step.lesson
            }
            userState.steps[step.step.id] = step.step
            writeToFile()
        }
    }

    override suspend fun migrationSetStep(step: UserStateRepositoryV1.Step) {
        locked {
            userState.steps[step.step.id] = step.step
            writeToFile()
        }
    }

    override suspend fun setLesson(lesson: UserStateRepositoryV1.Lesson) {
        locked {
            userState.courses[lesson.course.id] = lesson.course
            userState.lessons[lesson.lesson.id] = lesson.lesson
            writeToFile()
        }
    }

    override suspend fun setCourse(course: UserStateRepositoryV1.Course) {
        locked {
            userState.courses[course.course.id] = course.course
            writeToFile()
        }
    }

    override suspend fun setSelectedSongFilter(songFilter: List<SongViewFilter>) {
        locked {
            // Copies the list, so later changes to the caller's list don't alter the stored
            // filter.
            userState.current.selectedSongFilter = songFilter.toMutableList()
            writeToFile()
        }
    }

    override suspend fun setCurrent(step: UserStateRepositoryV1.Step) {
        locked {
            // A step without a course or lesson clears the stored id instead of keeping the old
            // one.
            userState.current.courseId = step.course?.id
            userState.current.lessonId = step.lesson?.id
            userState.current.stepId = step.step.id
            writeToFile()
        }
    }

    /**
     * Leaves current.stepId as it was.
     */
    override suspend fun setCurrent(lesson: UserStateRepositoryV1.Lesson) {
        locked {
            userState.current.courseId = lesson.course.id
            userState.current.lessonId = lesson.lesson.id
            writeToFile()
        }
    }

    override suspend fun setCurrent(course: UserStateRepositoryV1.Course) {
        locked {
            userState.current.courseId = course.course.id
            writeToFile()
        }
    }

    override val current: UserStateV1.Current get() {
        // Returns the result of copy(), so assigning fields on the returned object does not change
        // the stored current position.
        return userState.current.copy()
    }


    override suspend fun setLatestStartedStep(step: UserStateRepositoryV1.Step) {
        locked {
            // Steps without a lesson are ignored and nothing is written.
            if (step.lesson != null) {
                userState.latestStartedStep[step.lesson.id] = step.step.id
                writeToFile()
            }
        }
    }

    override fun getLatestStartedStep(lessonId: Int): Int? {
        return userState.latestStartedStep[lessonId]
    }

    override val next: UserStateV1.Next get() {
        return userState.next.copy()
    }

    /**
     * Passing null clears all three ids, the same result as resetNext.
     */
    override suspend fun setNext(next: UserStateV1.Next?) {
        locked {
            userState.next.courseId = next?.courseId
            userState.next.lessonId = next?.lessonId
            userState.next.stepId = next?.stepId
            writeToFile()
        }
    }

    override suspend fun resetNext() {
        locked {
            userState.next.courseId = null
            userState.next.lessonId = null
            userState.next.stepId = null
            writeToFile()
        }
    }

    override suspend fun setIsMigrated() {
        locked {
            userState.isMigrated = true
            writeToFile()
        }
    }

    override fun getIsMigrated(): Boolean {
        return userState.isMigrated
    }

    override suspend fun clearUserState() {
        locked {
            // Replaces the whole object, so an object taken earlier from fullUserState no longer
            // reflects the stored state.
            userState = UserStateV1()
            writeToFile()
        }
    }

    override val fullUserState: UserStateV1 get() {
        // Returns the live object rather than a copy. Changes made through it are saved by the
        // next write.
        return userState
    }

    /**
     * Not a suspend function, so it changes the version and writes without taking the mutex.
     */
    override fun setVersion(version: Int) {
        userState.version = version
        writeToFile()
    }
}
