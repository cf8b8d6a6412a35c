/*
 * Login status: logged in with a review-account flag and optional user details, logged out, or
 * unknown.
 */
package com.dralanex.home.shared.product.smp

sealed interface SmpAuth {
    data class LoggedIn(
        val isReviewAccount: Boolean,
        val userId: String? = null,
        val isSignUp: Boolean? = null,
    ) : SmpAuth

    data object LoggedOut : SmpAuth
    data object Unknown : SmpAuth
}
