package com.dralanex.home.shared.domain.useCase.error

/**
 * Resets session-scoped app state without restarting the app.
 */
interface ResetAppSessionUseCase {
    /**
     * Suspends while the reset runs. The outcome is carried in the Result.
     */
    suspend operator fun invoke(): Result<Unit>
}
