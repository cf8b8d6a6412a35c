package com.dralanex.home.shared.domain.useCase.smpAuth

/**
 * Failure of a token refresh.
 */
sealed class RefreshTokenException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause) {

    /**
     * The server rejected the refresh attempt.
     */
    class AuthRejected(message: String, cause: Throwable) : RefreshTokenException(message, cause)

    /**
     * The refresh attempt failed because of a network error.
     */
    class NetworkError(message: String, cause: Throwable) : RefreshTokenException(message, cause)
}
