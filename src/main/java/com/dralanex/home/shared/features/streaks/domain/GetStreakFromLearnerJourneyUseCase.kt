/*
 * Builds a one-off Streak snapshot from the learner journey the repository currently holds,
 * mapping each timeline day to a StreakDayStatus and copying the summary counters across. Any
 * exception raised while reading or mapping is logged and returned as a failed Result instead of
 * being thrown.
 */
package com.dralanex.home.shared.features.streaks.domain

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.services.log.Log

class GetStreakFromLearnerJourneyUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val dateTimeProvider: DateTimeProvider
) : GetStreakUseCase {

    override suspend fun invoke(): Result<Streak> {
        return try {
            // Reads the repository's current state value once, so state changes after this call
            // are not observed.
            val summary =
                learnerJourneyRepository
                    .state
                    .value
                    .learnerJourney
                    .streakSummary

            Result.success(
                Streak(
                    days =
                        summary
                            .streakTimeline
                            .days
                            .map { day -> day.status.toStreakDayStatus() },
                    freezesAvailable = summary.freezesAvailable,
                    activeDayCount = summary.currentActiveDayCount,
                    currentLength = summary.currentStreakLength,
                    practicedToday = summary.practicedToday(dateTimeProvider)
                )
            )
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
