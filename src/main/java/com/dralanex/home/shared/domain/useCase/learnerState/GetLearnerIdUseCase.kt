/*
 * Declares a suspending lookup of the learner id wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.learnerJourney.LearnerId

interface GetLearnerIdUseCase {
  suspend operator fun invoke(): Result<LearnerId>
}
