/*
 * Calls the telemetry opt-out HTTP endpoints, sending the caller's ID token as the Authorization
 * header. Base URLs are read from the app config repository on every request, so a changed config
 * applies to the next call. Reading and setting the opt-out mode share one path on the report
 * domain, while log deletion uses a separate path on the API domain.
 */
package com.dralanex.home.shared.data.api.telemetry

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.errors.NotFoundException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

class HttpTelemetryOptOutAPI(
    private val httpClient: HttpClient,
    private val appConfigRepository: AppConfigRepository,
) : TelemetryOptOutAPI {

    // Opt-out status endpoints live on the report domain.
    private fun getOptOutBaseUrl(): String {
        return appConfigRepository.smpReportBaseUrl.value
    }

    // Log deletion lives on the plain API domain.
    private fun getLogBaseUrl(): String {
        return appConfigRepository.smpBaseUrl.value
    }

    override suspend fun getOptOut(idToken: String): OptOutResponse {
        val url = "${getOptOutBaseUrl()}/optout/Piano-report"
        Log.i(TAG, "Fetching opt-out status from $url")
        // body() decodes the response into OptOutResponse, the type inferred from the function's
        // return type.
        return httpClient.get(url) {
            // The token is sent exactly as given, with no Bearer prefix added.
            header(HttpHeaders.Authorization, idToken)
        }.body()
    }

    override suspend fun putOptOut(idToken: String, mode: TelemetryMode) {
        val url = "${getOptOutBaseUrl()}/optout/Piano-report"
        Log.i(TAG, "Setting opt-out mode=$mode at $url")
        // The response is discarded, and any exception thrown by the client propagates to the
        // caller.
        httpClient.put(url) {
            header(HttpHeaders.Authorization, idToken)
            contentType(ContentType.Application.Json)
            setBody(PutOptOutRequest(mode))
        }
    }

    // A 404 (NotFoundException) means the log is already gone; it is treated as success.
    override suspend fun deleteLog(idToken: String) {
        val url = "${getLogBaseUrl()}/log/Piano-report"
        Log.i(TAG, "Deleting telemetry log at $url")
        try {
            httpClient.delete(url) {
                header(HttpHeaders.Authorization, idToken)
            }
        } catch (_: NotFoundException) {
            Log.i(TAG, "No telemetry log to delete (404) — already removed")
        }
    }

    companion object {
        private const val TAG = "HttpTelemetryOptOutAPI"
    }
}
