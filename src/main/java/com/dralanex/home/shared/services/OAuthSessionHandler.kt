package com.dralanex.home.shared.services

/**
 * Drives the platform's in-app authentication session (`AuthTab` on Android).
 */
interface OAuthSessionHandler {
    /**
     * Starts an authentication session for [authorizationUrl]. Concurrent starts on
     * the same handler are rejected immediately. [listener] is not called for a
     * session that [cancelActiveSession] cancelled first.
     */
    fun launch(
        authorizationUrl: String,
        callback: OAuthCallback,
        listener: (OAuthSessionEvent) -> Unit,
    )

    /**
     * Cancels an active session without invoking its listener. No-op when idle.
     */
    fun cancelActiveSession()
}
