/*
 * Builds the song list view data for one category: it loads all songs and categories, keeps the
 * songs whose lessonId the category selects, sorts them, narrows them further for recommended
 * categories, and then converts them to view data. Any thrown error, including a failed repository
 * result, is logged and returned as a failure.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetSongLessonListViewDataUseCase
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.isRecommended
import com.dralanex.home.shared.platform.compareToLocale
import com.dralanex.home.shared.services.log.Log
import java.util.NoSuchElementException

class GetCategorySongsFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val getSongLessonListViewDataUseCase: GetSongLessonListViewDataUseCase,
    private val latestStartedCourseUseCase: GetLatestStartedCourseUseCase,
) : GetCategorySongsUseCase {
    override suspend fun invoke(categoryId: Int): Result<SongCategoryViewData> = try {

        val songs = contentRepository.getAllSongs().getOrThrow()
        val categories = contentRepository.getCategories().getOrThrow()

        // findLast picks the last matching entry if ids repeat. No match throws, and the catch
        // below turns that into a failure result.
        val category = categories.findLast { cat -> cat.categoryId == categoryId }
            ?: throw NoSuchElementException("Could not find category by id: $categoryId")
        // A set makes the membership check in the filter below a lookup rather than a list scan.
        val selectedSongs = category.selectedSongs.toSet()
        // Premium songs go last, then alphabetical by locale-aware name
        val sortedSongs = songs.filter { song -> song.lessonId in selectedSongs }.sortedWith(
            compareBy<Song> { song -> song.isPremium }.thenComparator { a, b -> a.name.compareToLocale(b.name) },
        )
        // For a recommended category, each song gets the category and the latest started course's
        // sub-level. Songs for which filterRecommendedCategory returns null are dropped.
        val filteredSongs = if (!category.isRecommended()) sortedSongs else {
            // getOrNull means a failed course lookup does not fail the whole call. The sub-level
            // is then passed as null.
            val currentLevel = latestStartedCourseUseCase.invoke().getOrNull()?.subLevel
            sortedSongs.mapNotNull { song ->
                song.filterRecommendedCategory(
                    selectedCategory = category,
                    latestStartedCourseSubLevel = currentLevel,
                )
            }
        }

        val viewData = getSongLessonListViewDataUseCase.invoke(filteredSongs).getOrThrow()
        // The third argument is true only when more than three songs remain after filtering: for
        // example, 4 songs gives true and 3 gives false.
        Result.success(
            SongCategoryViewData(
                category, viewData, filteredSongs.size > 3,
            )
        )
    } catch (e: Exception) {
        Log.e(e)
        Result.failure(e)
    }

}
