package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import kotlinx.serialization.Serializable

internal sealed interface LearnerJourneyApiModel {

    /**
     * currentStreakId is the only optional field: it decodes as null when absent, while any other
     * missing field makes kotlinx.serialization reject the whole payload.
     */
    @Serializable
    private data class StreakSummaryPayload(
        val currentStreakId: String? = null,
        val freezesAvailable: Int,
        val currentActiveDayCount: Int,
        val currentFrozenDayCount: Int,
        val currentStreakLength: Int,
        val currentTimezone: String,
        val streakTimeline: StreakTimelinePayload,
        val longestActiveDayCount: Int,
    ) {
        /**
         * Every field passes through unchanged except streakTimeline, which goes through its own
         * conversion.
         */
        fun toStreakSummary(): LearnerJourney.StreakSummary {
            return LearnerJourney.StreakSummary(
                currentStreakId = currentStreakId,
                freezesAvailable = freezesAvailable,
                currentActiveDayCount = currentActiveDayCount,
                currentFrozenDayCount = currentFrozenDayCount,
                currentStreakLength = currentStreakLength,
                currentTimezone = currentTimezone,
                streakTimeline = streakTimeline.toStreakTimeline(),
                longestActiveDayCount = longestActiveDayCount,
            )
        }
    }

}
