/*
 * Contract for ensuring a starting lesson exists, reported as Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

interface EnsureStartingLessonIsSetUseCase {
    suspend operator fun invoke(): Result<Unit>
}
