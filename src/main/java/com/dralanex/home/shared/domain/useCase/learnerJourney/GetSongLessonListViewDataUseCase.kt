/*
 * Contract for turning a song list into view data, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.entity.Song

interface GetSongLessonListViewDataUseCase {
    suspend operator fun invoke(songLessons: List<Song>): Result<SongLessonListViewData>
}
