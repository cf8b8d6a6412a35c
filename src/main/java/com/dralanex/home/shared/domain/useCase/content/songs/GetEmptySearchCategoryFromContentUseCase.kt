/*
 * Builds the song category for an empty search. It loads the category with
 * EMPTY_SEARCH_CATEGORY_ID, resolves its highlightedSongs ids to songs and filters each one
 * against the sub-level of the latest started course. It then shuffles the result in a way fixed
 * by the query and keeps at most EMPTY_SEARCH_CATEGORY_SIZE_LIMIT songs before mapping them to
 * view data. Errors other than a missing started course are logged and returned as a failed
 * Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetSongLessonListViewDataUseCase
import com.dralanex.home.shared.services.log.Log
import kotlin.random.Random

class GetEmptySearchCategoryFromContentUseCase(
    private val getCategoryUseCase: GetCategoryUseCase,
    private val latestStartedCourseUseCase: GetLatestStartedCourseUseCase,
    private val contentRepository: ContentRepository,
    private val getSongLessonListViewDataUseCase: GetSongLessonListViewDataUseCase,
) : GetEmptySearchCategoryUseCase {
    override suspend fun invoke(query: String): Result<SongCategoryViewData> {
        return try {
            // Without this category there is nothing to fill, so its failure ends the whole call.
            val category = getCategoryUseCase(EMPTY_SEARCH_CATEGORY_ID).getOrThrow()

            // getOrNull: with no started course, latestSubLevel is null and filtering still runs.
            val latestStartedCourse = latestStartedCourseUseCase().getOrNull()

            val latestSubLevel = latestStartedCourse?.subLevel

            val allSongs = contentRepository.getAllSongs().getOrThrow()

            // The shuffle is seeded by the query, so the same query keeps the same order.
            val filteredSongs = category.highlightedSongs
                .mapNotNull { songId ->
                    allSongs.findLast { it.lessonId == songId }
                }.mapNotNull { song ->
                    song.filterEmptySearchCategory(category, latestSubLevel)
                }.shuffled(
                    random = Random(query.hashCode()),
                ).take(EMPTY_SEARCH_CATEGORY_SIZE_LIMIT)

            val learnerJourneySongs = getSongLessonListViewDataUseCase(
                songLessons = filteredSongs,
            ).getOrThrow()

            return Result.success(
                SongCategoryViewData(
                    category,
                    learnerJourneySongs,
                    false,
                ),
            )
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
