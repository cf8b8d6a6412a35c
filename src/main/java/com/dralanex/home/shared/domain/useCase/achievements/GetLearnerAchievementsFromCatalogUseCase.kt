/*
 * Builds the learner's achievement list by pairing each catalog entry with whether the backend
 * reports it as earned. Earned ids are fetched first on a best-effort basis, so a failure there
 * only leaves every flag false. The catalog Result decides the outcome: a catalog failure is
 * returned as is, and on success each entry maps in catalog order.
 */
package com.dralanex.home.shared.domain.useCase.achievements

import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.data.repository.achievements.AchievementCatalogRepository
import com.dralanex.home.shared.services.log.Log
import java.util.concurrent.CancellationException

internal class GetLearnerAchievementsFromCatalogUseCase(
    private val achievementCatalogRepository: AchievementCatalogRepository,
    private val learnerJourneyAPI: LearnerJourneyAPI,
) : GetLearnerAchievementsUseCase {

    override suspend fun invoke(): Result<List<LearnerAchievement>> {
        val earnedIds = earnedAchievementIdsOrEmpty()

        return achievementCatalogRepository.getCatalog().map { catalog ->
            catalog.map { achievement ->
                LearnerAchievement(
                    achievement = achievement,
                    isEarned = earnedIds.contains(achievement.id),
                )
            }
        }
    }

    // Le backend fait autorite sur le statut d'earn. Best-effort : si le call
    // echoue, on retourne un set vide plutot que de faire echouer la catalog.
    private suspend fun earnedAchievementIdsOrEmpty(): Set<Int> = try {
        val payload = learnerJourneyAPI.getEarnedAchievements()
        // Duplicate ids collapse in the set. For example, items with ids 3, 3 and 7 give {3, 7},
        // so a catalog entry with id 5 gets isEarned false.
        payload.items.map { it.achievementId }.toSet().also { ids ->
            Log.i("AchievementsDebug", "backend earnedAchievements ids = $ids")
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of being swallowed into an empty
        // set by the catch-all below.
        throw e
    } catch (e: Throwable) {
        emptySet()
    }
}
