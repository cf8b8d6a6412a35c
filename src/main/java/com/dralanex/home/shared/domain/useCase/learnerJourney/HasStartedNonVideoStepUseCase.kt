/*
 * Suspending contract with no arguments that returns a plain Boolean, not a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

interface HasStartedNonVideoStepUseCase {
    suspend operator fun invoke(): Boolean
}
