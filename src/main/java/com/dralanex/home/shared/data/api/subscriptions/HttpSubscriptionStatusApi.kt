/*
 * Reads the account subscription status over HTTP with the bearer in an Authorization header, then
 * maps the reply to SubscriptionStatus. The base URL is taken from smpAuthBaseUrl on every read,
 * with no environment fallback.
 */
package com.dralanex.home.shared.data.api.subscriptions

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.ContentType

class HttpSubscriptionStatusApi(
    private val apiAuthorization: ApiAuthorization,
    private val httpClient: HttpClient,
    private val appConfigRepository: AppConfigRepository
) : SubscriptionStatusApi {

    private val baseUrl get() = appConfigRepository.smpAuthBaseUrl.value

    override suspend fun getStatus(): SubscriptionStatus {
        return apiAuthorization.withBearerOrThrow { bearer ->
            (httpClient.get("${baseUrl}/api/v$VERSION/account/subscription") {
                accept(ContentType.Application.Json)
                header("Authorization", "Bearer $bearer")
            }.body<SubscriptionStatusResponse>().data ?: SubscriptionStatusApiModel()).toDomain()
        }
    }

    private companion object {
        const val VERSION = 1
        const val TAG = "HttpSubscriptionStatusApi"
    }
}
