/*
 * Logs out from the test API using the stored JWT, then runs the host-app logout handling inside
 * the auth block. An error from any step is logged and wrapped in a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.debug

import com.dralanex.home.shared.data.repository.auth.AuthRepository
import com.dralanex.home.shared.data.repository.auth.AuthData
import com.dralanex.home.shared.data.repository.auth.withLoggedInOrThrow
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.services.log.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class DebugLogOutTestApiUseCase(
    private val httpClient: HttpClient,
    private val authRepository: AuthRepository<AuthData>,
    private val handleHostAppLogoutUseCase: HandleHostAppLogoutUseCase,
) : DebugLogOutUseCase {
    override suspend fun invoke(): Result<Unit> {
        return try {
            authRepository.withLoggedInOrThrow { authData ->
                val logoutUrl = "$TEST_LOGOUT_URL?token=${authData.jwtToken}"
                httpClient.post(logoutUrl) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                }.body<Any?>()

                // Local logout runs only if the server request returned without throwing.
                handleHostAppLogoutUseCase.invoke()
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
