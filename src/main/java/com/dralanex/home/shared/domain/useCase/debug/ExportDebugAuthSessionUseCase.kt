package com.dralanex.home.shared.domain.useCase.debug

/**
 * Exports the current auth session for debugging.
 */
interface ExportDebugAuthSessionUseCase {
    /**
     * Gives the exported session as text, or a failed Result.
     */
    fun invoke(): Result<String>
}
