/*
 * Logs in against the test API with an email and password, then passes the returned JWT to the
 * host-app login handling. Any failure is logged and returned as a failed Result instead of being
 * thrown.
 */
package com.dralanex.home.shared.domain.useCase.debug

import com.dralanex.home.shared.data.repository.auth.AuthData
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLoginUseCase
import com.dralanex.home.shared.services.log.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class DebugLogInTestApiUseCase(
    private val httpClient: HttpClient,
    private val handleHostAppLoginUseCase: HandleHostAppLoginUseCase,
) : DebugLogInUseCase {
    override suspend fun invoke(email: String, password: String): Result<Unit> {
        return try {
            // The credentials map is sent as the JSON body, and the reply is read as
            // BasicAuthResponse to get its token.
            val response = httpClient.post(TEST_LOGIN_URL) {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                setBody(
                    mapOf(
                        "email" to email,
                        "password" to password,
                    )
                )
            }.body<BasicAuthResponse>()

            // This is reached only after the token was parsed, so a failed request never reaches
            // the login handler.
            handleHostAppLoginUseCase.invoke(AuthData(jwtToken = response.token))
            Result.success(Unit)
        } catch (e: Throwable) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
