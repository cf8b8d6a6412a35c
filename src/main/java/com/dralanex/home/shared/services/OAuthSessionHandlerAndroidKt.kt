@file:JvmName("OAuthSessionHandlerAndroidKt")

package com.dralanex.home.shared.services

/**
 * Maps AuthTab activity-result callback parts to an outcome. A non-null result URI
 * wins over the result code; otherwise the verification failure codes map to a
 * typed error and everything else is treated as the user dismissing the session.
 */
internal fun authTabOutcome(resultCode: Int, resultUri: String?): OAuthSessionEvent = when {
    // A URI wins over any result code, so code 2 with a URI still yields Redirect.
    resultUri != null -> OAuthSessionEvent.Redirect(resultUri)
    // Verification failed.
    resultCode == 2 -> OAuthSessionEvent.Failed(
        AuthTabSessionException.VerificationFailed(),
    )
    // Verification timed out.
    resultCode == 3 -> OAuthSessionEvent.Failed(
        AuthTabSessionException.VerificationTimedOut(),
    )
    else -> OAuthSessionEvent.Dismissed
}
