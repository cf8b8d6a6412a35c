package com.dralanex.home.shared.services

/** Outcome events surfaced by an [com.dralanex.home.shared.services.OAuthSessionHandler]. */
sealed class OAuthSessionEvent {
    /** The session redirected back with [uri]. */
    data class Redirect(val uri: String) : OAuthSessionEvent()

    /** The session was cancelled. */
    data object Cancelled : OAuthSessionEvent()

    /** The session closed before a redirect was received. */
    data object Dismissed : OAuthSessionEvent()

    /**
     * Covers both failures before a session opens, such as a non-HTTPS URL, and AuthTab
     * verification errors.
     */
    data class Failed(val error: Throwable) : OAuthSessionEvent()
}
