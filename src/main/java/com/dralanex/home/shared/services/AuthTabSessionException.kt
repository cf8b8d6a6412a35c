/*
 * OAuth failures for AuthTab App Links verification. Both subclasses report kind
 * CannotOpenOnThisDevice, so only their messages tell a failed verification from a timed-out one.
 */
package com.dralanex.home.shared.services

sealed class AuthTabSessionException(message: String) : Exception(message), OAuthFailure {
    class VerificationFailed : AuthTabSessionException("AuthTab App Links verification failed") {
        override val kind = OAuthFailureKind.CannotOpenOnThisDevice
    }

    class VerificationTimedOut : AuthTabSessionException("AuthTab App Links verification timed out") {
        override val kind = OAuthFailureKind.CannotOpenOnThisDevice
    }
}
