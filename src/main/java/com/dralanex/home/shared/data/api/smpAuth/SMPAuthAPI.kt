/*
 * Suspending contract for the auth service covering token refresh, logout, account deletion and
 * OAuth steps: authorize URL, callback exchange and ID token lookup.
 */
package com.dralanex.home.shared.data.api.smpAuth

interface SMPAuthAPI {
    suspend fun refreshToken(
        accessToken: String?,
        refreshToken: String
    ): RefreshTokenResponse

    /**
     * The access token may be null, but both refresh tokens are required; logout returns nothing.
     */
    suspend fun logout(
        accessToken: String?,
        refreshToken: String,
        rolandRefreshToken: String
    )

    suspend fun deleteAccount(
        accessToken: String?,
        refreshToken: String,
        rolandRefreshToken: String
    )

    // OAuth methods
    suspend fun getOAuthAuthorizeUrl(): OAuthAuthorizeResponse

    suspend fun exchangeToken(request: OAuthCallbackRequest): OAuthCallbackResponse

    suspend fun getIdToken(
        accessToken: String?,
        rolandRefreshToken: String
    ): OAuthIdTokenResponse
}
