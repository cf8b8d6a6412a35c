/*
 * Fetches learner activity statistics over HTTP with Ktor: getActivityStats builds the URL from
 * the configured base, sends a GET carrying both a bearer token and the caller's identity token,
 * and unwraps the decoded response.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url

class HttpTelemetryStatsAPI(
    private val apiAuthorization: ApiAuthorization,
    private val httpClient: HttpClient,
    private val appConfigRepository: AppConfigRepository,
) : TelemetryStatsAPI {
    /**
     * A getter rather than a stored value, so each request reads the current configured base URL
     * and a config change applies from the next call.
     */
    private val baseUrl: String get() = appConfigRepository.learnerJourneyBaseUrl.value

    override suspend fun getActivityStats(rolandIdToken: String): TelemetryStatsApiModel =
        apiAuthorization.withBearerOrThrow { token ->
            val url = "$baseUrl/v1/learners/me/activity-stats"
            val response =
                httpClient.get {
                    url(url)
                    header("Authorization", "Bearer $token")
                    header("x-roland-id-token", rolandIdToken)
                }
            // Only the instrumentActivity part of the decoded response is returned; any other
            // fields are discarded.
            response.body<TelemetryStatsApiModel.TelemetryStatsResponse>().instrumentActivity
        }

    private companion object {
        const val ROLAND_ID_TOKEN_HEADER = "x-roland-id-token"

        const val VERSION = 1
    }
}
