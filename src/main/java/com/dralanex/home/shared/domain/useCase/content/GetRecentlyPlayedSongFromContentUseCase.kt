/*
 * Builds the list of recently played songs. It reads song lessons ordered by the latest started or
 * finished step, loads each lesson from the content repository, and drops any lesson without song
 * info. It adds access and progress data to the rest and keeps the first
 * RECENTLY_PLAYED_SONGS_SHOWN_NUMBER of them. The query time and the total time are logged, and
 * any thrown exception is logged and returned as a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyQueries
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.data.repository.userInfo.isAccessibleForUser
import com.dralanex.home.shared.domain.useCase.content.model.RecentlyPlayedSongViewData
import com.dralanex.home.shared.domain.useCase.progress.GetLessonProgressUseCase
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.currentTime
import kotlin.time.Clock

class GetRecentlyPlayedSongFromContentUseCase(
    private val learnerJourneyQueries: LearnerJourneyQueries,
    private val userInfoRepository: UserInfoRepository,
    private val contentRepository: ContentRepository,
    private val getLessonProgressUseCase: GetLessonProgressUseCase,
) : GetRecentlyPlayedSongsUseCase {
    override suspend operator fun invoke(): Result<List<RecentlyPlayedSongViewData>> {
        return try {
            val startTime = currentTime()
            // The mapping keeps the order of this query, so the result lists the most recent
            // activity first.
            val lessons = learnerJourneyQueries.songLessonsOrderedByLatestStartedOrFinishedStep()
            Log.i(
                "courseLessonsOrderedByLatestStartedOrFinishedStep",
                "courseLessonsOrderedByLatestStartedOrFinishedStep took ${
                    Clock.System.now().minus(startTime)
                }",
            )
            // The limit is applied only after mapping, so every lesson is loaded and its progress
            // computed. For example, 6 lessons with one missing songInfo give 5 items, which are
            // cut to the first 4.
            lessons
                .mapNotNull {
                    val lesson = contentRepository.getLesson(it.id).getOrNull()
                    val songInfo = lesson?.songInfo
                    // A failed lesson lookup and a lesson without songInfo are both logged and
                    // skipped, and the whole call does not fail.
                    if (lesson == null || songInfo == null) {
                        Log.e(Exception("No songInfo found for lesson: ${it.id}"))
                        return@mapNotNull null
                    } else {
                        // Because progress uses getOrThrow, a progress failure for any one lesson
                        // sends the whole call to the catch below.
                        RecentlyPlayedSongViewData(
                            lesson.courseId,
                            lesson.id,
                            songInfo.id,
                            lesson.level,
                            lesson.pictureUrl,
                            userInfoRepository.isAccessibleForUser(lesson),
                            getLessonProgressUseCase(lesson.id, lesson.courseId, true).getOrThrow(),
                            lesson.name,
                        )
                    }
                }.take(RECENTLY_PLAYED_SONGS_SHOWN_NUMBER)
                .also {
                    Log.i(
                        "GetRecentlyPlayedSongFromContentUseCase",
                        "GetRecentlyPlayedSongFromContentUseCase took ${
                            Clock.System.now().minus(startTime)
                        }",
                    )
                }
                .let { Result.success(it) }
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
