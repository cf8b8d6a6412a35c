package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.AchievementEarned as AchievementEarnedEntity
import com.dralanex.home.shared.entity.learnerJourney.AchievementEffects as AchievementEffectsEntity
import com.dralanex.home.shared.entity.learnerJourney.StreakEffects as StreakEffectsEntity
import com.dralanex.home.shared.entity.learnerJourney.SyncEffects as SyncEffectsEntity
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlin.time.Instant

interface LearnerJourneyApiModel {

    @Serializable
    data class SyncEventsRequest(
        @Contextual val lastUpdate: Instant,
        val events: List<LearnerEvent>
    )



    /**
     * A payload that omits streaks or achievements decodes to a default-constructed value instead
     * of failing, so toEffects always has both parts to map.
     */
    @Serializable
    data class SyncEffects(
        val streaks: StreakEffects = StreakEffects(),
        val achievements: AchievementEffects = AchievementEffects()
    ) {

        // Maps the API payload onto the entity-layer sync effects.
        fun toEffects(): SyncEffectsEntity = SyncEffectsEntity(
            StreakEffectsEntity(
                streaks.increased?.toEntity(),
                streaks.recordBeaten?.toEntity()
            ),
            AchievementEffectsEntity(
                achievements.earned.map { AchievementEarnedEntity(it.achievementId, it.earnedAt) }
            )
        )
    }
}
