/*
 * Builds the JSON configuration and the Ktor HTTP client used for network calls. createJson
 * produces a lenient Json that skips unknown keys and registers a contextual Instant serializer.
 * createHttpClient takes that Json and plugs it into content negotiation, then adds filtered
 * logging and timeouts. Last, it installs a response validator that turns error statuses into the
 * app's exception types. The Json has to be built first and passed in, because the client does not
 * create its own.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.dralanex.platform.network

import com.dralanex.home.shared.util.errors.AuthorizationException
import com.dralanex.home.shared.util.errors.HomeException
import com.dralanex.home.shared.util.errors.NotFoundException
import com.dralanex.home.shared.util.errors.ServerErrorException
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant

/**
 * Name of the query parameter whose presence stops a request from being logged.
 */
private const val TOKEN_QUERY_PARAMETER = "token"

/**
 * The debug flag only switches pretty printing; every other setting is the same in both modes.
 */
fun createJson(debug: Boolean): Json {
    return Json {
        isLenient = true
        ignoreUnknownKeys = true
        useAlternativeNames = false
        prettyPrint = debug
        // Lets Instant properties marked for contextual serialization resolve to the kotlinx
        // Instant serializer.
        serializersModule = SerializersModule {
            contextual(
                Instant::class,
                Instant.serializer(),
            )
        }
    }
}

fun createHttpClient(
    httpClientEngine: HttpClientEngine,
    json: Json,
    logger: Logger = Logger.SIMPLE,
): HttpClient {
    return HttpClient(httpClientEngine) {
        install(ContentNegotiation) {
            json(json)
        }

        install(Logging) {
            this.logger = logger
            level = LogLevel.INFO
            // The filter returns false for any request whose URL has a "token" query parameter, so
            // a call like "...?token=abc" is left out of the log entirely.
            filter { request ->
                !request.url.parameters.contains(TOKEN_QUERY_PARAMETER)
            }
        }

        // The request and socket timeouts are 30 s and the connect timeout is 15 s, converted to
        // 30000 and 15000 ms.
        install(HttpTimeout) {
            requestTimeoutMillis = 30.seconds.inWholeMilliseconds
            connectTimeoutMillis = 15.seconds.inWholeMilliseconds
            socketTimeoutMillis = 30.seconds.inWholeMilliseconds
        }

        responseInterceptor()
    }
}

private fun HttpClientConfig<*>.responseInterceptor() {
    HttpResponseValidator {
        // Branches are checked top-down, from specific codes to the generic range. 404, 401/403,
        // 500 and 502 get dedicated exceptions carrying the request URL. Any other status of 300
        // or more falls through to HomeException, so 503 or 302 both throw it. Statuses below 300
        // pass through untouched.
        validateResponse { response ->
            val statusCode = response.status.value
            when {
                statusCode == HttpStatusCode.NotFound.value ->
                    throw NotFoundException(url = response.request.url)

                // 401 and 403 both map to the same AuthorizationException.
                statusCode == HttpStatusCode.Unauthorized.value -> {
                    throw AuthorizationException(info = response.request.url)
                }

                statusCode == HttpStatusCode.Forbidden.value -> {
                    throw AuthorizationException(info = response.request.url)
                }

                statusCode == HttpStatusCode.InternalServerError.value -> {
                    throw ServerErrorException(info = response.request.url)
                }

                statusCode == HttpStatusCode.InternalServerError.value -> {
                    throw ServerErrorException(info = response.request.url)
                }

                statusCode == HttpStatusCode.BadGateway.value -> {
                    throw ServerErrorException(info = response.request.url)
                }

                // Reached only for codes not matched above, because when stops at the first true
                // branch.
                statusCode in 300..Int.MAX_VALUE -> throw HomeException(response)
            }
        }
    }
}
