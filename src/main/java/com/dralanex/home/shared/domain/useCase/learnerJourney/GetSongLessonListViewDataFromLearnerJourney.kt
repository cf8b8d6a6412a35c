/*
 * Turns a list of songs into view data keyed by lesson id. For each song it combines lesson
 * progress, whether the current user may access it and whether it is among the current journey's
 * favorites. Errors are returned in the Result without logging.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.data.repository.userInfo.isAccessibleForUser
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.domain.useCase.progress.GetLessonProgressUseCase
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress

class GetSongLessonListViewDataFromLearnerJourney(
    private val learnerJourneyRepository: LearnerJourneyRepository,

    private val getLessonProgressUseCase: GetLessonProgressUseCase,
    private val userInfoRepository: UserInfoRepository
) : GetSongLessonListViewDataUseCase {
    /**
     * A failed progress lookup for one song falls back to LessonProgress.None, so it does not fail
     * the whole list.
     */
    override suspend operator fun invoke(songLessons: List<Song>): Result<SongLessonListViewData> {
        return try {
            // Only the ids are needed here to set each song's favorite flag; the timestamps are
            // ignored.
            val favoriteLessonIds = learnerJourneyRepository.currentJourney
                .favoriteLessons
                .items
                .keys

            // associate keeps the input order, so a caller's newest-first sort survives. For a
            // duplicate lesson id, the key stays at its first position and takes the last song's
            // data; for example, songs A, B, A give two entries with A first.
            val songViewDataList = songLessons.associate { lesson ->
                lesson.lessonId to SongViewData(
                    song = lesson,
                    state = getLessonProgressUseCase(
                        lessonId = lesson.lessonId,
                        courseId = lesson.courseId,
                        isSong = true
                    ).getOrElse { LessonProgress.None },
                    isAccessible = userInfoRepository.isAccessibleForUser(lesson),
                    isFavorite = favoriteLessonIds.contains(lesson.lessonId)
                )
            }
            Result.success(SongLessonListViewData(map = songViewDataList))
        } catch (e: Exception) {
            // No logging happens here; the favorites use case logs the failure when its getOrThrow
            // rethrows it.
            Result.failure(e)
        }
    }
}
