package com.dralanex.home.shared.domain.useCase.auth

/**
 * Forwards the current session's tracking identity to the host.
 */
interface SyncHostTrackingIdentityUseCase {
    /**
     * Does nothing when there is no session data or the identity is incomplete.
     */
    operator fun invoke()
}
