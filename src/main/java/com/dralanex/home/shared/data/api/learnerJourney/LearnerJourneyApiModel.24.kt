package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import kotlinx.serialization.Serializable

interface LearnerJourneyApiModel {

    // Sync response; missing payloads fall back to the empty entities in toLocalEntity().
    @Serializable
    data class SyncEventsResponse(
        val message: String,
        val progress: ProgressPayload? = null,
        val favoriteLessons: FavoriteLessons? = null,
        val streakSummary: StreakSummaryPayload? = null,
        val earnedAchievements: EarnedAchievementsPayload? = null,
        val effects: SyncEffects = SyncEffects(),
    ) {
        /**
         * Every section of the result is non-null; effects needs no fallback because an absent
         * field deserializes to the default SyncEffects().
         */
        fun toLocalEntity(): com.dralanex.home.shared.entity.learnerJourney.SyncEventsResponse {
            // Fully qualified because the entity type shares the simple name SyncEventsResponse
            // with this class, so importing it would clash.
            return com.dralanex.home.shared.entity.learnerJourney.SyncEventsResponse(
                progress?.toProgress()
                    ?: LearnerJourney.Progress.Companion.empty,
                favoriteLessons?.toFavoriteLessons()
                    ?: LearnerJourney.FavoriteLessons.Companion.empty,
                streakSummary?.toStreakSummary()
                    ?: LearnerJourney.StreakSummary.Companion.empty,
                earnedAchievements?.toEntity()
                    ?: LearnerJourney.EarnedAchievements.Companion.empty,
                effects.toEffects(),
            )
        }
    }
}
