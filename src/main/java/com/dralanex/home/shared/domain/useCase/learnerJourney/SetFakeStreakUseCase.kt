/*
 * Contract for setting a fake streak from given parameters; it returns the resulting streak
 * summary, which may be null.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney

interface SetFakeStreakUseCase {
    suspend operator fun invoke(params: FakeStreakParams): Result<LearnerJourney.StreakSummary?>
}
