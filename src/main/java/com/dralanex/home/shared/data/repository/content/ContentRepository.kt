/*
 * Declares the read operations for courses, lessons, lesson steps, songs, song collections and
 * categories. Each fetch is a suspend call that reports failure inside a Result instead of
 * returning null, while clearCache is a plain synchronous call.
 */
package com.dralanex.home.shared.data.repository.content

import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.util.errors.SongsException

interface ContentRepository {
    suspend fun getCourse(courseId: Int): Result<Course>

    suspend fun getLessons(courseId: Int): Result<List<Lesson>>

    suspend fun getLesson(lessonId: Int): Result<Lesson>

    suspend fun getAllCourses(): Result<List<Course>>

    suspend fun getCollections(): Result<List<SongCollection>>

    @Throws(SongsException::class)
    suspend fun getAllSongLessons(): Result<List<Lesson>>

    suspend fun getAllSongs(): Result<List<Song>>

    suspend fun getCategories(): Result<List<SongCategory>>

    /**
     * A step is looked up by both its lesson id and its own id.
     */
    suspend fun getLessonStep(
        lessonId: Int,
        lessonStepId: Int
    ): Result<LessonStep>

    suspend fun getLessonSteps(lessonId: Int): Result<List<LessonStep>>

    fun clearCache()
}
