package com.dralanex.home.shared.data.api.learnerJourney

import kotlinx.serialization.Serializable
import com.dralanex.home.shared.entity.learnerJourney.StreakIncrease as StreakIncreaseEntity
import com.dralanex.home.shared.entity.learnerJourney.StreakRecordBeaten as StreakRecordBeatenEntity

interface LearnerJourneyApiModel {

    @Serializable
    data class StreakIncrease(
        val type: String,
        val streakId: String,
        val activeDays: Int,
        val availableFreezes: Int,
        val longestActiveDays: Int,
        val lessonId: Int,
        val stepId: Int,
    ) {

        // Returns null when the type string does not map to a known increase type.
        fun toEntity(): StreakIncreaseEntity? {
            // type stays a plain String so any value still deserializes; an unknown value drops
            // only this record instead of failing the whole parse.
            val entityType = type.toStreakIncreaseType() ?: return null
            return StreakIncreaseEntity(
                type = entityType,
                streakId = streakId,
                activeDays = activeDays,
                availableFreezes = availableFreezes,
                longestActiveDays = longestActiveDays,
                lessonId = lessonId,
                stepId = stepId,
            )
        }
    }

    @Serializable
    data class StreakRecordBeaten(
        val streakId: String,
        val activeDays: Int,
        val lessonId: Int,
        val stepId: Int,
    ) {

        /**
         * With no type field to map, this conversion cannot fail and never returns null.
         */
        fun toEntity(): StreakRecordBeatenEntity =
            StreakRecordBeatenEntity(
                streakId = streakId,
                activeDays = activeDays,
                lessonId = lessonId,
                stepId = stepId,
            )
    }
}
