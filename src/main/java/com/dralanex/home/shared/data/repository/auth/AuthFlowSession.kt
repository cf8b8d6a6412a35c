/*
 * Records a pending newsletter consent value that callers read back and clear.
 */
package com.dralanex.home.shared.data.repository.auth

interface AuthFlowSession {
    fun recordConsent(consent: Boolean)
    fun getPendingNewsletterConsent(): Boolean?
    fun clearConsent()
}
