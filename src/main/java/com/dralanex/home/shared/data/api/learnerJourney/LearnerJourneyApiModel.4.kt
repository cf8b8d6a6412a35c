package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import kotlinx.serialization.Serializable

/*
 * API request and response models for delete-profile preferences, earned achievements
 * and fake streaks.
 */
interface LearnerJourneyApiModel {

    @Serializable
    data class FakeStreakRequest(
        val state: String,
        val activeDayCount: Int,
        val freezesAvailable: Int,
        val longestActiveDayCount: Int,
        val timezone: String,
        val endingToday: Boolean,
    )

    /**
     * A payload without an items field decodes to an empty list instead of failing.
     */
    @Serializable
    data class EarnedAchievementsPayload(val items: List<AchievementEarned> = emptyList()) {
        /**
         * Keeps list order and carries only each achievement's id and earned time into the entity.
         */
        fun toEntity() = LearnerJourney.EarnedAchievements(
            items.map { LearnerJourney.EarnedAchievement(it.achievementId, it.earnedAt) },
        )
    }

    @Serializable
    data class DeleteProfilePreferencesResponse(val message: String)

}
