/*
 * Declares a suspend invoke operator whose Result<Unit> carries success or failure.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

interface InitializeLearnerEventBufferUseCase {
    suspend operator fun invoke(): Result<Unit>
}
