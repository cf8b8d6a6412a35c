/*
 * Builds the favorites view data by reading favorite lesson entries from the current journey,
 * keeping only catalogue songs that match, ordering them newest first and passing them to the
 * song-list use case. Any failure is logged here and returned as a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.domain.useCase.content.model.SongFavoritesViewData
import com.dralanex.home.shared.services.log.Log

class GetFavoritesFromJourneyViewDataUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val contentRepository: ContentRepository,

    private val getSongLessonListViewDataUseCase: GetSongLessonListViewDataUseCase,
) : GetFavoritesViewDataUseCase {

    override suspend operator fun invoke(): Result<SongFavoritesViewData> {
        return try {
            // A map from lesson id to its favorite entry: the keys select songs and each entry's
            // createdAt drives the ordering below.
            val favoriteLessonIds = learnerJourneyRepository.currentJourney
                .favoriteLessons
                .items

            // Newest favorites first
            val favoriteLessons = contentRepository.getAllSongs()
                .getOrThrow()
                .filter { it.lessonId in favoriteLessonIds.keys }
                .sortedByDescending { favoriteLessonIds[it.lessonId]?.createdAt }

            // getOrThrow routes a failure from the list use case into the catch below, so it is
            // logged once here.
            val songLessonList = getSongLessonListViewDataUseCase(favoriteLessons).getOrThrow()
            Result.success(SongFavoritesViewData(songLessonListViewData = songLessonList))
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

}
