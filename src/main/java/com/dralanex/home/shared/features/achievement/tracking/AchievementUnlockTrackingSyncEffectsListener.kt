/*
 * Sends one AchievementUnlocked event to the host for each achievement earned in a learner journey
 * sync, turning earned ids into slugs through the achievement catalog, with fromTrainer always
 * false.
 */
package com.dralanex.home.shared.features.achievement.tracking

import com.dralanex.home.shared.data.repository.achievements.AchievementCatalogRepository
import com.dralanex.home.shared.domain.useCase.learnerJourney.SyncEffectsListener
import com.dralanex.home.shared.entity.learnerJourney.SyncEffects
import com.dralanex.home.shared.services.host.HostInterface

class AchievementUnlockTrackingSyncEffectsListener(
    private val hostInterface: HostInterface,
    private val achievementCatalogRepository: () -> AchievementCatalogRepository,
): SyncEffectsListener {
    override suspend fun invoke(effects: SyncEffects) {
        // distinct means an id earned twice in one sync is tracked only once.
        val earnedIds = effects.achievements.earned
            .map { it.id }
            .distinct()

        // Returns before fetching the catalog when nothing was earned.
        if (earnedIds.isEmpty()) return

        // If the catalog fetch fails, no events are sent for this sync. Ids missing from the
        // catalog are skipped below: earned ids [7, 7, 9] with a catalog of only 7 to "a" track
        // "a" once.
        val catalog = achievementCatalogRepository().getCatalog().getOrNull()
            ?: return
        val catalogSlugById = catalog.associate { it.id to it.slug }

        earnedIds
            .mapNotNull { id -> catalogSlugById[id] }
            .forEach { slug ->
                hostInterface.trackEvent(AchievementTrackingEvents.Unlocked(slug).asMap, fromTrainer = false)
            }
    }
}
