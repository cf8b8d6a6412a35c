/*
 * Fetches the user's web subscription over HTTP and maps the decoded WebSubscriptionResponse to
 * the domain type. The bearer goes out as a "token" query parameter, not an Authorization header.
 * The host is resolved again on every call, so config changes apply to the next request.
 */
package com.dralanex.home.shared.data.api.subscriptions

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentType

class DralanexHttpWebSubscriptionApi(
    private val apiAuthorization: ApiAuthorization,
    private val httpClient: HttpClient,
    private val appConfigRepository: AppConfigRepository
) : WebSubscriptionApi {

    /**
     * A non-null host override always wins. Otherwise PRODUCTION picks the production host, and
     * any other environment value, including null, falls through to the test host.
     */
    private val baseUrl: String
        get() = appConfigRepository.hostOverrideBaseUrl.value ?: when (appConfigRepository.environment.value) {
            AppConfigRepository.Environment.PRODUCTION -> PRODUCTION_BASE_URL
            else -> TEST_BASE_URL
        }

    override suspend fun getWebSubscription(): WebSubscription {
        // The request runs only inside the block that withBearerOrThrow hands the bearer to.
        return apiAuthorization.withBearerOrThrow { bearer ->
            httpClient.get("${baseUrl}/api/v$VERSION/user/subscription") {
                parameter("token", bearer)
                accept(ContentType.Application.Json)
            }.body<WebSubscriptionResponse>().toDomain()
        }
    }

    private companion object {
        const val VERSION = "1.6"
        const val PRODUCTION_BASE_URL = "https://api.vendor.example"
        const val TEST_BASE_URL = "https://test-api.vendor.example"
    }
}
