package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal interface LearnerJourneyApiModel {
    @Serializable
    data class StreakTimelineDayPayload(
        val date: String,
        val status: StreakTimelineDayStatusPayload,
    ) {
        fun toTimelineDay() = LearnerJourney.StreakSummary.TimelineDay(
            date = date,
            status = status.toEntity()
        )
    }

    @Serializable
    enum class StreakTimelineDayStatusPayload {
        /**
         * Wire names are lowercase and must match the server's status strings exactly.
         */
        @SerialName("streak")
        Streak,
        @SerialName("freeze")
        Freeze;

        /**
         * Exhaustive when, so a new status won't compile until mapped.
         */
        fun toEntity() = when (this) {
            Streak -> LearnerJourney.StreakTimelineDayStatus.Streak
            Freeze -> LearnerJourney.StreakTimelineDayStatus.Freeze
        }
    }

    @Serializable
    data class StreakTimelinePayload(
        val windowSize: Int,
        val days: List<StreakTimelineDayPayload>,
    ) {
        /**
         * windowSize passes through unchecked against days.size; day order is kept.
         */
        fun toStreakTimeline() = LearnerJourney.StreakSummary.StreakTimeline(
            windowSize = windowSize,
            days = days.map { it.toTimelineDay() }
        )
    }
}
