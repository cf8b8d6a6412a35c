/*
 * Checks the song list's search ranking and level/category filtering by running
 * GetSongsFromContentUseCase over four fixed songs. A ContentRepository whose only working member
 * is getAllSongs feeds both the filter path and the search engine that SearchEngineProvider
 * builds. A view-data use case wraps every song with no progress, so the tests compare nothing but
 * the order of lesson ids. search and filter block on the suspend calls and throw on a failed
 * Result, so a failure shows up as a test error rather than as an empty list. The file also
 * defines unused(), which tests in other packages import to implement interfaces only in part.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.content.GetSongsFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.domain.useCase.content.songs.search.SearchEngineProvider
import com.dralanex.home.shared.domain.useCase.content.songs.search.SearchSongsByQueryUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetSongLessonListViewDataUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress
import java.lang.reflect.Proxy
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Songs tab's search ranking and level/category filter (GetSongsFromContentUseCase over SearchEngine). */
class SongSearchAndFilterTest {
    /**
     * The first Song argument is lessonId + 4300 (701 gives 5001) and the fifth is the name in
     * lowercase; only name, artist, level and premium differ between the songs.
     */
    private fun song(lessonId: Int, name: String, artist: String, level: ContentLevel, premium: Boolean) =
        Song(lessonId + 4300, lessonId, 30, name, name.lowercase(), "public-domain", artist, tileImage = null,
            isPremium = premium, isNew = false, subLevel = level)

    // The server stand-in's songs, in its order.
    private val songs = listOf(
        song(701, "Ode to Joy", "Ludwig van Beethoven", ContentLevel.Beginner.Beginner1, premium = false),
        song(702, "Twinkle, Twinkle, Little Star", "Traditional", ContentLevel.Beginner.Beginner1, premium = true),
        song(703, "Frère Jacques", "Traditional", ContentLevel.Beginner.Beginner2, premium = true),
        song(704, "Minuet in G", "Christian Petzold", ContentLevel.Intermediate.Intermediate1, premium = true),
    )
    /**
     * Holds lessons 702 and 703 only, in both lists, so combined with a level it can narrow
     * Beginner songs down to one or two ids.
     */
    private val traditional = SongCategory(2, "traditional", "Traditional", "Traditional", "", null, null, false,
        listOf(702, 703), listOf(702, 703))

    /**
     * Every member not overridden goes to unused() and throws UnsupportedOperationException
     * carrying the member's name, so a call outside getAllSongs fails loudly instead of returning
     * made-up data.
     */
    private val content = object : ContentRepository by unused<ContentRepository>() {
        override suspend fun getAllSongs() = Result.success(songs)
    }
    /**
     * Keys each song by lessonId and gives it LessonProgress.None and the same true flag, so
     * progress cannot influence any order the tests check.
     */
    private val asViewData = object : GetSongLessonListViewDataUseCase {
        override suspend fun invoke(songLessons: List<Song>) = Result.success(
            SongLessonListViewData(songLessons.associate { it.lessonId to SongViewData(it, LessonProgress.None, true) }))
    }
    /**
     * The same content and view-data objects back both byFilter and the search use case, so both
     * paths rank the same four songs.
     */
    private val getSongs = GetSongsFromContentUseCase(content, asViewData,
        SearchSongsByQueryUseCase(SearchEngineProvider(content), asViewData, EmptyCoroutineContext))

    /**
     * Keeps only the ids in result order; getOrThrow turns a failed Result into an exception.
     */
    private fun search(query: String) = runBlocking { getSongs.byQuery(query).getOrThrow().ids }
    private fun filter(filter: SongFilter) = runBlocking { getSongs.byFilter(filter).getOrThrow().ids }

    @Test
    fun searchRanksPrefixMatchesBeforeWordMatchesBeforeTypos() {
        // "t": title prefix (702), artist prefix (703), the word "to" (701), then "g" one typo away (704).
        assertEquals(listOf(702, 703, 701, 704), search("t"))
        // "H" is one letter away from "G", so only Minuet in G is found.
        assertEquals(listOf(704), search("Minuet in H"))
        // Words found in the artist and the title together.
        assertEquals(listOf(701), search("beethoven joy"))
        // A word that no title or artist is near gives an empty list, not a failure.
        assertEquals(emptyList<Int>(), search("xylophone"))
        // A blank query lists every song by name.
        assertEquals(listOf(703, 704, 701, 702), search("  "))
    }

    /**
     * With these songs, 701 is the only one with premium false, and F, M and T put the rest as
     * 703, 704, 702; filtered lists below keep that same order.
     */
    @Test
    fun filtersByLevelAndCategoryAndListFreeSongsFirst() {
        // No filter: the free song first, then by name.
        assertEquals(listOf(701, 703, 704, 702), filter(SongFilter.empty))
        // Sub-level 0 stands for the whole level; any other sub-level must match exactly.
        assertEquals(listOf(701, 703, 702), filter(SongFilter(subLevel = ContentLevel.Beginner.All)))
        // A specific sub-level must match exactly, and only 703 is Beginner2.
        assertEquals(listOf(703), filter(SongFilter(subLevel = ContentLevel.Beginner.Beginner2)))
        // Level and category must both hold: 701 is Beginner1 but not in the category, and 703 is
        // in it but Beginner2, which leaves 702.
        assertEquals(listOf(702), filter(SongFilter(ContentLevel.Beginner.Beginner1, traditional)))

        // Builds the filter through actions to check that SetSongLevel and SetCategory combine
        // into one filter.
        val both = SongFilter.empty.apply(SongFilter.Action.SetSongLevel(ContentLevel.Beginner.All))
            .apply(SongFilter.Action.SetCategory(traditional))
        // The whole Beginner level plus the category leaves 702 and 703, both premium, so name
        // order puts Frère Jacques (703) first.
        assertEquals(listOf(703, 702), filter(both))
        // Removing the category keeps the level; removing the level as well gives a filter that
        // reports isEmpty.
        val levelOnly = both.apply(SongFilter.Action.UnsetCategory)
        assertEquals(ContentLevel.Beginner.All, levelOnly.subLevel)
        assertTrue(levelOnly.apply(SongFilter.Action.UnsetSongLevel).isEmpty)
    }
}

/** An implementation of [T] whose every member fails: the members a test needs are overridden. */
inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as T
