/*
 * Stands in where no real authentication session exists: every launch ends at once and cancelling
 * does nothing.
 */
package com.dralanex.home.shared.services

/**
 * No-op handler that finishes immediately as cancelled.
 */
class OAuthSessionHandlerDummy : OAuthSessionHandler {
    override fun launch(
        authorizationUrl: String,
        callback: OAuthCallback,
        listener: (OAuthSessionEvent) -> Unit,
    ) {
        // Called synchronously, before launch returns.
        listener(OAuthSessionEvent.Cancelled)
    }

    override fun cancelActiveSession() = Unit
}
