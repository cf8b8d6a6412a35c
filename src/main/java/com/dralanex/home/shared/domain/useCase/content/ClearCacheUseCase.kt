package com.dralanex.home.shared.domain.useCase.content

/**
 * This interface defines the contract for a use case that clears the application's content cache.
 * It uses a [Result] wrapper to handle potential errors during the operation.
 */
interface ClearCacheUseCase {
    /**
     * Executes the use case to clear the cache.
     *
     * @return A [Result] containing [Unit] on success, or an exception on failure.
     */
    suspend operator fun invoke(): Result<Unit>
}
