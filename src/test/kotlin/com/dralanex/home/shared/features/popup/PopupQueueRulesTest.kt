/*
 * Runs a journey sync's effects through the achievement listener and then the streak listener,
 * both writing to one in-memory pending popup store, and reads popups back with removeNext for the
 * trainer-exit trigger. The streak listener gets a refresh use case that counts its calls and
 * returns a chosen result, so the tests can see whether a refresh was asked for and what a failed
 * one does. A removed popup counts as shown and is not queued again until clear.
 */
package com.dralanex.home.shared.features.popup

import com.dralanex.home.shared.domain.useCase.learnerJourney.RefreshStreakSummaryUseCase
import com.dralanex.home.shared.entity.learnerJourney.AchievementEarned
import com.dralanex.home.shared.entity.learnerJourney.AchievementEffects
import com.dralanex.home.shared.entity.learnerJourney.StreakEffects
import com.dralanex.home.shared.entity.learnerJourney.StreakIncrease
import com.dralanex.home.shared.entity.learnerJourney.StreakIncreaseType
import com.dralanex.home.shared.entity.learnerJourney.SyncEffects
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which popups a journey sync queues, in what order they come out, and when none comes. */
@RunWith(RobolectricTestRunner::class) // the app log posts to the main dispatcher
class PopupQueueRulesTest {
    private val exit = PopupTrigger.TrainerOrStepNavExit
    /**
     * One streak increase and two achievements earned as 3 then 1; the tests expect them merged
     * into one popup with id achievement-1-3 and content [3, 1].
     */
    private val effects = SyncEffects(
        streaks = StreakEffects(increased = StreakIncrease(StreakIncreaseType.Increased, "streak-a", 2, 0, 2, lessonId = 674, stepId = 7)),
        achievements = AchievementEffects(listOf(AchievementEarned(3), AchievementEarned(1))),
    )
    /**
     * Shared by every sync in a test, so what an earlier sync queued or showed affects the later
     * ones.
     */
    private val popups = InMemoryPendingPopups()
    private var refreshes = 0

    /**
     * The achievement listener runs first, yet the streak comes out first, so the order out of the
     * store is not the order of queueing.
     */
    private fun sync(effects: SyncEffects, refresh: Result<Unit> = Result.success(Unit)) = runBlocking {
        val summary = object : RefreshStreakSummaryUseCase {
            override suspend fun invoke() = refresh.also { refreshes++ }
        }
        AchievementPopupQueueingSyncEffectsListener(popups)(effects)
        StreakPopupQueueingSyncEffectsListener(summary, popups)(effects)
    }

    @Test
    fun theStreakComesBeforeTheMergedAchievementsAndAShownPopupIsNotQueuedAgain() {
        sync(effects)

        val streak = popups.removeNext(exit)!!
        assertEquals("streak-7" to PopupContent.Streak, streak.id to streak.content)
        val achievements = popups.removeNext(exit)!!
        assertEquals("achievement-1-3" to PopupContent.Achievement(listOf(3, 1)), achievements.id to achievements.content)
        assertNull(popups.removeNext(exit))

        sync(effects)
        assertNull("shown popups stay shown", popups.removeNext(exit))
        // After clear the shown ids are forgotten, and the same sync queues the streak again.
        popups.clear()
        sync(effects)
        assertEquals("streak-7", popups.removeNext(exit)?.id)
    }

    @Test
    fun noStreakPopupWithoutAnIncreaseOrWhenTheSummaryCannotBeRefreshed() {
        sync(SyncEffects())
        // With no increase the summary is never refreshed and nothing is queued.
        assertEquals(0, refreshes)
        assertNull(popups.removeNext(exit))

        // Achievements are emptied so only a streak could be queued; the refresh is tried once,
        // fails, and no streak popup comes.
        sync(effects.copy(achievements = AchievementEffects()), refresh = Result.failure(IllegalStateException("offline")))
        assertEquals(1, refreshes)
        assertNull(popups.removeNext(exit))
    }
}
