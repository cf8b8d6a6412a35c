/*
 * Checks that toggling a song's favourite state through ToggleSongLessonFavoriteJourneyUseCase is
 * recorded as journey events that GetFavoritesFromJourneyViewDataUseCase reads back. A single
 * LearnerJourneyStateRepository is shared: the toggle's event receiver applies events to it, and
 * the favourites use case and its list view-data builder both read from it. The clock moves
 * forward one minute on each now() call and event ids count up, so every event gets a distinct,
 * later timestamp, and the newest-first order depends on that. learnerId is a var so that a test
 * can make the learner lookup fail before it toggles.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.appConfig.memory.MemoryAppConfigRepository
import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyStateRepository
import com.dralanex.home.shared.data.repository.userInfo.memory.MemoryUserInfoRepository
import com.dralanex.home.shared.domain.useCase.content.songs.unused
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.domain.useCase.progress.GetLessonProgressUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Favourite toggling (J07): the toggle's journey events feed the favourites view, newest first. */
@RunWith(RobolectricTestRunner::class)
class FavoriteSongsTest {
    private val me = LearnerId("learner-me")
    /**
     * Initialize must run before any events are applied; it sets the journey's learner with no
     * events yet.
     */
    private val journey = LearnerJourneyStateRepository().apply {
        runBlocking { update(LearnerJourneyAction.Initialize(me, emptyList())) }
    }
    private var learnerId = Result.success(me)
    /**
     * A fixed starting instant keeps runs repeatable; now() hands it out and then moves it on.
     */
    private var clock = Instant.fromEpochSeconds(1_767_600_000)

    private val toggle = ToggleSongLessonFavoriteJourneyUseCase(
        eventReceiver = object : LearnerJourneyEventReceiver {
            override suspend fun receiveEvents(events: List<com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent>) =
                journey.update(LearnerJourneyAction.ApplyEvents(events))
        },
        getLearnerIdUseCase = object : GetLearnerIdUseCase { override suspend fun invoke() = learnerId },
        dateTimeProvider = object : DateTimeProvider {
            // Returns the value before adding a minute, so any later call sees a later time and
            // 704's toggle is newer than 701's.
            override fun now() = clock.also { clock += 1.minutes }
            override fun currentTimeZone() = TimeZone.UTC
        },
        uuidGenerator = object : UuidGenerator { var n = 0; override fun newId() = "event-${n++}" },
        appConfigRepository = MemoryAppConfigRepository(),
    )

    /**
     * Only lessons 701, 702 and 704 exist as songs, and 701 is the only free one.
     */
    private val songs = listOf(701, 702, 704).map {
        Song(it + 4300, it, 30, "Song $it", "song-$it", "public-domain", "Traditional", tileImage = null,
            isPremium = it != 701, isNew = false, subLevel = ContentLevel.Beginner.Beginner1)
    }
    private val favorites = GetFavoritesFromJourneyViewDataUseCase(
        journey,
        object : ContentRepository by unused<ContentRepository>() { override suspend fun getAllSongs() = Result.success(songs) },
        GetSongLessonListViewDataFromLearnerJourney(
            journey,
            object : GetLessonProgressUseCase {
                // Every lesson reports no progress, so progress cannot affect the favourites list.
                override suspend fun invoke(lessonId: Int, courseId: Int, isSong: Boolean) = Result.success(LessonProgress.None)
            },
            MemoryUserInfoRepository(),
        ),
    )

    private fun favoriteIds() = runBlocking {
        // Also asserts that every listed entry is flagged as a favourite, so a song that is still
        // listed after being removed fails here.
        favorites().getOrThrow().songLessonListViewData.list.onEach { assertTrue(it.isFavorite) }.map { it.song.lessonId }
    }

    @Test
    fun togglingAddsAndRemovesFavoritesShownNewestFirst() = runBlocking {
        // The result is the new favourite state, so adding returns true.
        assertEquals(true, toggle(701, currentIsFavorite = false).getOrThrow())
        assertEquals(true, toggle(704, currentIsFavorite = false).getOrThrow())
        // 704 was added after 701, so it comes first.
        assertEquals(listOf(704, 701), favoriteIds())

        // currentIsFavorite = true makes the toggle a removal, which returns false and drops 701
        // from the list.
        assertEquals(false, toggle(701, currentIsFavorite = true).getOrThrow())
        assertEquals(listOf(704), favoriteIds())
    }

    @Test
    fun withoutALearnerTheToggleFailsAndNothingChanges() = runBlocking {
        learnerId = Result.failure(IllegalStateException("signed out"))
        // With the learner lookup failing, the toggle returns a failed Result rather than
        // throwing, and no event reaches the journey, so the list stays empty.
        assertTrue(toggle(702, currentIsFavorite = false).isFailure)
        assertEquals(emptyList<Int>(), favoriteIds())
    }
}
