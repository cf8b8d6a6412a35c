/*
 * Streams the home-screen streak entry from the repository's learner journey state. Each emission
 * is narrowed to the streak summary and reduced to a count and today's practiced flag.
 */
package com.dralanex.home.shared.features.streaks.domain

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetStreakHomeEntryFromLearnerJourneyUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val dateTimeProvider: DateTimeProvider
) : GetStreakHomeEntryUseCase {

    override fun invoke(): Flow<StreakHomeEntry> {
        // The first distinctUntilChanged skips recomputing when only unrelated journey fields
        // change. The second drops new summaries that produce an identical entry.
        return learnerJourneyRepository
            .state
            .map { state -> state.learnerJourney.streakSummary }
            .distinctUntilChanged()
            .map { summary ->
                StreakHomeEntry(
                    count = summary.currentActiveDayCount,
                    practicedToday = summary.practicedToday(dateTimeProvider)
                )
            }
            .distinctUntilChanged()
    }
}
