/*
 * Failures EnsureValidTokensUseCase puts in its failed Result; NoRefreshToken and
 * RefreshTokenExpired also trigger its unrecoverable-auth callback, while NotLoggedIn does not.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

sealed class EnsureValidAuthTokensException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause) {
    class NoRefreshToken : EnsureValidAuthTokensException("No refresh token in auth state")
    class RefreshTokenExpired : EnsureValidAuthTokensException("Refresh token expired")
    class NotLoggedIn : EnsureValidAuthTokensException("Not logged in")
}
