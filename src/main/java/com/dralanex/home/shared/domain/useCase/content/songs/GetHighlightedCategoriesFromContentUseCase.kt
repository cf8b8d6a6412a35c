/*
 * Builds display data for highlighted song categories by reading the latest started course's
 * sub-level, all songs and all categories, then turning each highlighted category's song ids into
 * lesson view data. Failures from songs, categories or lesson view data are logged and returned as
 * a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetSongLessonListViewDataUseCase
import com.dralanex.home.shared.services.log.Log

class GetHighlightedCategoriesFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val latestStartedCourseUseCase: GetLatestStartedCourseUseCase,
    private val getSongLessonListViewDataUseCase: GetSongLessonListViewDataUseCase
) : GetHighlightedCategoriesUseCase {
    override suspend fun invoke(): Result<List<SongCategoryViewData>> {
        return try {
            // A missing or failed latest course is tolerated here; latestSubLevel is then null.
            val latestSubLevel = latestStartedCourseUseCase.invoke().getOrNull()?.subLevel
            val allSongs = contentRepository.getAllSongs().getOrThrow()
            val categories = contentRepository.getCategories().getOrThrow()

            return Result.success(categories
                .filter { it.isHighlighted }
                .map { categoryViewData ->
                    val viewSongs = categoryViewData.highlightedSongs.mapNotNull { songId ->
                        allSongs.lastOrNull { it.lessonId == songId }
                            ?.filterRecommendedCategory(categoryViewData, latestSubLevel)
                    }
                    SongCategoryViewData(
                        categoryViewData,
                        getSongLessonListViewDataUseCase(viewSongs).getOrThrow(),
                        categoryViewData.selectedSongs.size > CATEGORY_SONGS_NUMBER_LIMIT_TO_SHOW_VIEW_ALL_BUTTON
                    )
                })
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
