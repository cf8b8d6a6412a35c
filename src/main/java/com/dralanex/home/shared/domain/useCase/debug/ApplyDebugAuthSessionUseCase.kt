package com.dralanex.home.shared.domain.useCase.debug

/** Parses a pasted debug session and applies it to the live session. */
interface ApplyDebugAuthSessionUseCase {
    /**
     * DebugAuthSessionBootstrap may call this twice with the same text.
     */
    suspend operator fun invoke(text: String): Result<DebugAuthSessionSummary>
}
