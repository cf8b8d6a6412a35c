/*
 * Holds the auth flow's pending newsletter consent in memory; null means nothing has been recorded
 * yet or it was cleared.
 */
package com.dralanex.home.shared.data.repository.auth

class InMemoryAuthFlowSession : AuthFlowSession {
    private var pendingNewsletterConsent: Boolean? = null

    override fun getPendingNewsletterConsent(): Boolean? = pendingNewsletterConsent

    /**
     * Each call overwrites the earlier choice.
     */
    override fun recordConsent(consent: Boolean) {
        pendingNewsletterConsent = consent
    }

    override fun clearConsent() {
        pendingNewsletterConsent = null
    }
}
