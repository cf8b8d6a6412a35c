/*
 * Builds view data for every lesson of a course. It loads the lessons from the content repository,
 * pairs each with its progress and an access flag from the user info repository, and turns any
 * failure along the way into one failed Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.data.repository.userInfo.isAccessibleForUser
import com.dralanex.home.shared.domain.useCase.content.model.LessonViewData
import com.dralanex.home.shared.domain.useCase.progress.GetLessonProgressUseCase
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.errors.LessonsException

class GetAllLessonsFromContentUseCase(
  private val contentRepository: ContentRepository,
  private val userInfoRepository: UserInfoRepository,
  private val getLessonProgressUseCase: GetLessonProgressUseCase,
) : GetAllLessonsUseCase {

  override suspend fun invoke(courseId: Int): Result<List<LessonViewData>> {
    return try {
      // getOrThrow turns a failed repository result into an exception, so the single catch below
      // handles it.
      val lessonViewResource = contentRepository.getLessons(courseId).getOrThrow()
      val lessonViewData = createLessonViewData(lessonViewResource)
      Result.success(lessonViewData)
    } catch (e: Exception) {
      Log.e(e)
      Result.failure(e)
    }
  }

  private suspend fun createLessonViewData(
    lessons: List<Lesson>,
  ): List<LessonViewData> {
    // Lessons are processed one after another, so progress lookups run in sequence and output
    // order matches the repository list.
    return lessons.map { lesson ->
      val nativeLesson = find(lesson.id, lessons)
      val lessonProgress = getLessonProgressUseCase(lesson.id, lesson.courseId, false).getOrThrow()
      LessonViewData(
        lesson = nativeLesson,
        isAccessible = userInfoRepository.isAccessibleForUser(nativeLesson),
        lessonProgress = lessonProgress,
      )
    }
  }

  // Returns the only lesson with the given id; several matches are an error.
  private fun find(lessonId: Int, lessons: List<Lesson>): Lesson {
    val search = lessons.filter { it.id == lessonId }
    if (search.size > 1) {
      throw LessonsException(LessonsException.Identifier.TOO_MANY_LESSONS_FOR_ID, lessonId)
    }
    // search always contains at least the lesson being mapped, so last() never meets an empty list
    // here.
    return search.last()
  }
}
