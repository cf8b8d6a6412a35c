/*
 * Performs a debug login by posting email and password as JSON to an authenticate endpoint,
 * decoding the reply into BasicAuthResponse and passing its token to the login use case. Any
 * thrown error, such as a network or decoding failure, is logged and returned as a failed Result
 * instead of propagating.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthData
import com.dralanex.home.shared.domain.useCase.auth.DralanexLoginUseCase
import com.dralanex.home.shared.domain.useCase.debug.DebugLogInUseCase
import com.dralanex.home.shared.services.log.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Logs in against the test backend with an email/password pair, then stores the returned
 * auth token via [DralanexLoginUseCase].
 */
internal class DebugLogInTestApiUseCase(
    private val httpClient: HttpClient,
    private val dralanexLoginUseCase: DralanexLoginUseCase,
    private val appConfigRepository: AppConfigRepository,
) : DebugLogInUseCase {

    override suspend fun invoke(email: String, password: String): Result<Unit> = try {
        val basicAuthResponse: BasicAuthResponse = httpClient.post("${appConfigRepository.hostOverrideBaseUrl.value ?: "https://test-api.company.example"}/api/v1.6/authenticate") {
            contentType(ContentType.Application.Json)
            setBody(mapOf("email" to email, "password" to password))
            accept(ContentType.Application.Json)
        }.body()

        // The token is stored only after decoding succeeds; if this call throws, the catch below
        // also turns that into a failure.
        dralanexLoginUseCase.invoke(DralanexAuthData(basicAuthResponse.token))

        Result.success(Unit)
    } catch (exception: Throwable) {
        Log.e(exception)
        Result.failure(exception)
    }
}
