package com.dralanex.home.shared.data.api.learnerJourney

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Holds only nested API models; the Json instance must register a contextual Instant serializer,
 * or these classes fail at runtime.
 */
interface LearnerJourneyApiModel {
    /* earned achievement id with the optional time it was earned */
    @Serializable
    data class AchievementEarned(
        val achievementId: Int,
        @Contextual val earnedAt: Instant? = null
    )

    /* achievement effects with the list of earned achievements */
    @Serializable
    data class AchievementEffects(
        val earned: List<AchievementEarned> = emptyList()
    )

    /* one content date, convertible to its entity */
    @Serializable
    data class ContentDate(@Contextual val date: Instant) {
        /**
         * Fully qualified because the entity shares the name ContentDate.
         */
        fun toEntity(): com.dralanex.home.shared.entity.learnerJourney.ContentDate =
            com.dralanex.home.shared.entity.learnerJourney.ContentDate(date)
    }

}
