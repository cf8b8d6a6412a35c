/*
 * Declares a suspending lookup of the next step id, nullable, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

interface GetNextStepUseCase {
  suspend operator fun invoke(): Result<Int?>
}
