/*
 * Maps each operation of SMPAuthAPI onto one Ktor HTTP request against a base URL read from app
 * configuration. Each method builds its request, adding a bearer header and a JSON body where the
 * endpoint needs them, then reads the reply with body(). The class holds no tokens of its own, so
 * the caller passes them in on every call.
 */
package com.dralanex.home.shared.data.api.smpAuth

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

class SMPHttpAuthAPI(
    private val httpClient: HttpClient,
    private val appConfigRepository: AppConfigRepository,
) : SMPAuthAPI {
    /**
     * This is a getter, not a stored value, so the URL is read from the repository on every
     * request and a configuration change applies to the next call.
     */
    private val baseUrl: String get() = appConfigRepository.smpAuthBaseUrl.value

    /**
     * Sends no credentials and turns the reply straight into the authorize response.
     */
    override suspend fun getOAuthAuthorizeUrl(): OAuthAuthorizeResponse =
        httpClient
            .get("$baseUrl/api/v1/auth/oauth2/authorize")
            .body()

    override suspend fun getIdToken(
        accessToken: String?,
        rolandRefreshToken: String,
    ): OAuthIdTokenResponse =
        httpClient
            .post("$baseUrl/api/v1/auth/oauth2/token") {
                header(HttpHeaders.Authorization, "Bearer $accessToken")
                contentType(ContentType.Application.Json)
                setBody(OAuthTokenRequest(rolandRefreshToken))
            }.body()

    /**
     * Sends the caller's request object as the JSON body and, unlike the other POSTs, adds no
     * Authorization header.
     */
    override suspend fun exchangeToken(request: OAuthCallbackRequest): OAuthCallbackResponse =
        httpClient
            .post("$baseUrl/api/v1/auth/oauth2/callback") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }.body()

    override suspend fun refreshToken(
        accessToken: String?,
        refreshToken: String,
    ): RefreshTokenResponse =
        httpClient
            .post("$baseUrl/api/v1/auth/refresh") {
                header(HttpHeaders.Authorization, "Bearer $accessToken")
                contentType(ContentType.Application.Json)
                setBody(RefreshTokenRequest(refreshToken))
            }.body()

    override suspend fun logout(
        accessToken: String?,
        idToken: String,
        rolandRefreshToken: String,
    ) {
        // Reads the reply as Unit, so nothing from the response body is returned to the caller.
        httpClient
            .post("$baseUrl/api/v1/auth/logout") {
                header(HttpHeaders.Authorization, "Bearer $accessToken")
                contentType(ContentType.Application.Json)
                setBody(LogoutRequest(idToken, rolandRefreshToken))
            }.body<Unit>()
    }

    override suspend fun deleteAccount(
        accessToken: String?,
        idToken: String,
        rolandRefreshToken: String,
    ) {
        httpClient
            .delete("$baseUrl/api/v1/account") {
                header(HttpHeaders.Authorization, "Bearer $accessToken")
                contentType(ContentType.Application.Json)
                setBody(DeleteAccountRequest(idToken, rolandRefreshToken))
            }.body<Unit>()
    }
}
