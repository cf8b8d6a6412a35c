/*
 * Fetches a URL with one GET through the injected Ktor client and turns the outcome into a Result.
 * A 2xx response becomes its body as bytes, any other status becomes an HTTPException failure, and
 * thrown exceptions other than cancellation are logged and returned as failures.
 */
package com.dralanex.home.shared.data.api.resourse

import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.errors.HTTPException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlin.coroutines.cancellation.CancellationException

/**
 * load data from network
 */
class HttpResourcesAPI(
    private val httpClient: HttpClient
): ResourcesAPI {

    override suspend fun loadResource(url: String): Result<ByteArray> =
        try {

            val stmt = HttpStatement(
                builder = HttpRequestBuilder().apply {
                    url(url)
                    method = HttpMethod.Get
                },
                client = httpClient
            )

            val response = stmt.execute()

            // Only statuses 200 through 299 count as success; for example, a 404 yields an
            // HTTPException carrying 404 and the requested url.
            val isResponseSuccessful = response.status.value in 200..299
            if (!isResponseSuccessful) {
                // a non-2xx status is returned as a failure without being logged
                Result.failure(
                    HTTPException(
                        identifier = HTTPException.Identifier.HTTP_RESPONSE_CODE,
                        url = url,
                        responseCode = response.status.value
                    )
                )
            } else {
                // The whole body is read into memory as one byte array.
                Result.success(response.body<ByteArray>())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Exceptions from sending the request or reading the body end up here, are logged,
            // then returned as failures.
            Log.e(e)
            Result.failure(e)
        }
}
