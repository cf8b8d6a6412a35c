package com.dralanex.home.shared.domain.useCase.auth

/**
 * Logs out of Home and clears its own state: user info, journey, pending popups, the lifecycle
 * sync service, and the release-tag timer.
 */
interface HandleHostAppLogoutUseCase {
    /**
     * Returns a failure instead of throwing when any clearing step fails.
     */
    suspend operator fun invoke(): Result<Unit>
}
