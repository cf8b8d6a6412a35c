/*
 * Declares suspending loads of courses, the lessons of a course, the steps of a lesson, the
 * collection, songs, categories and song collections. Each load returns a Result, and clearCache
 * is the only non-suspending member.
 */
package com.dralanex.home.shared.data.repository.freddie

import com.dralanex.home.shared.data.api.content.ContentModel

interface FreddieContentRepository {

    suspend fun loadAllCourses(): Result<List<ContentModel.Course>>

    suspend fun loadLessons(courseId: Int): Result<List<ContentModel.Lesson>>

    suspend fun loadLessonSteps(lessonId: Int): Result<ContentModel.LessonStepsPayload>

    suspend fun loadCollection(): Result<Map<String, ContentModel.CollectionResponse.Course>>

    suspend fun loadSongs(): Result<Map<String, ContentModel.Song>>

    suspend fun loadCategories(): Result<List<ContentModel.SongCategoryPayload>>

    suspend fun loadSongCollections(): Result<ContentModel.FreddieSongCollection>

    fun clearCache()
}
