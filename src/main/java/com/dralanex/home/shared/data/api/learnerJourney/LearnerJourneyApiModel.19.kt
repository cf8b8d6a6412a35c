package com.dralanex.home.shared.data.api.learnerJourney

import kotlinx.serialization.Serializable

interface LearnerJourneyApiModel {

    @Serializable
    data class Step(
        val id: Int,
        val lessonId: Int,
        val status: ContentStatus
    )

    /**
     * Both fields default to null, so either may be missing from the JSON.
     */
    @Serializable
    data class StreakEffects(
        val increased: StreakIncrease? = null,
        val recordBeaten: StreakRecordBeaten? = null
    )

}
