/*
 * Logs the user out in two stages: a best-effort POST to a remote logout endpoint authenticated
 * with the stored JWT, then local host-app logout cleanup. The outcome is returned as a Result
 * rather than thrown.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthProvider
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.domain.useCase.debug.DebugLogOutUseCase
import com.dralanex.home.shared.services.log.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

class DebugLogOutTestApiUseCase(
    private val httpClient: HttpClient,
    private val authProvider: DralanexAuthProvider,
    private val handleHostAppLogoutUseCase: HandleHostAppLogoutUseCase,
    private val appConfigRepository: AppConfigRepository,
) : DebugLogOutUseCase {
    override suspend fun invoke(): Result<Unit> {
        try {
            // This inner catch swallows any Exception from the network call, or from
            // withAuthOrThrow itself, so the local cleanup that follows still runs.
            try {
                // The token is sent as a query parameter, and the base URL falls back to a fixed
                // test host when hostOverrideBaseUrl holds null.
                authProvider.withAuthOrThrow { data ->
                    httpClient.post("${appConfigRepository.hostOverrideBaseUrl.value ?: "https://test-api.example"}/api/v1.6/logout?token=${data.jwtToken}") {
                        contentType(ContentType.Application.Json)
                        accept(ContentType.Application.Json)
                    }.body<Any?>()
                }
            } catch (e: Exception) {
                Log.e(Exception("Error during test API logout call, proceeding with local cleanup", e))
            }

            handleHostAppLogoutUseCase()
            return Result.success(Unit)
        } catch (e: Throwable) {
            // Only cleanup failures, or throwables that are not Exceptions, reach this point.
            Log.e(e)
            return Result.failure(e)
        }
    }
}
