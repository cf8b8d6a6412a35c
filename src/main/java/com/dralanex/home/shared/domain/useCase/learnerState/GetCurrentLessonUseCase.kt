/*
 * Declares a suspending lookup of the current lesson id, nullable, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

interface GetCurrentLessonUseCase {
  suspend operator fun invoke(): Result<Int?>
}
