/*
 * Chooses the lesson a learner should open next in a course. It loads the course's lessons, asks
 * for the latest started lesson id and, when there is one, scans forward from that lesson for the
 * first unfinished one. With no lesson started it returns the first lesson. Any thrown exception
 * is logged and returned as a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.services.log.Log

class GetNextLessonFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val getLatestStartedLessonUseCase: GetLatestStartedLessonUseCase,
) : GetNextLessonUseCase {
    override suspend fun invoke(courseId: Int): Result<Lesson> {
        return try {
            val allLessons = contentRepository.getLessons(courseId).getOrThrow()

            val latestStartedLessonId =
                getLatestStartedLessonUseCase(
                    courseId = courseId,
                    lessons = allLessons,
                ).getOrThrow()

            val latestStartedLesson = latestStartedLessonId?.let {
                contentRepository.getLesson(it).getOrThrow()
            }

            Result.success(
                if (latestStartedLesson != null) {
                    findNextLessonId(
                        lessons = allLessons,
                        latestLesson = latestStartedLesson,
                    )
                } else {
                    // first() throws on an empty lesson list, and the catch turns that into a
                    // failure.
                    allLessons.first()
                },
            )
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    private fun findNextLessonId(
        lessons: List<Lesson>,
        latestLesson: Lesson,
    ): Lesson {
        val currentJourney = learnerJourneyRepository.currentJourney

        // The scan includes the latest lesson itself; e.g. lessons A, B, C with A finished and B
        // not gives B, and if all remaining lessons are finished the latest lesson comes back.
        return lessons
            .slice(lessons.indexOf(latestLesson) until lessons.size)
            .firstOrNull {
                !currentJourney.getLessonStatus(it.id).isFinished
            } ?: latestLesson
    }
}
