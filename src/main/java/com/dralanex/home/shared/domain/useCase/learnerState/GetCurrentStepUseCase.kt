/*
 * Declares a suspending lookup of the current step id, nullable, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

interface GetCurrentStepUseCase {
  suspend operator fun invoke(): Result<Int?>
}
