/*
 * Sends one PUT of a fixed preferences request to the API's baseUrl plus /learners/me/preferences
 * and decodes the JSON reply. The request is bound at construction and the JWT is passed on each
 * invoke, so one instance can be called again with a fresh token.
 */
package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.services.log.Log
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal class PutProfilePreferencesLambda(
    private val request: LearnerJourneyApiModel.PutProfilePreferencesRequest,
    private val api: HttpLearnerJourneyAPI,
) {
    suspend operator fun invoke(
        jwt: String,
    ): LearnerJourneyApiModel.PutProfilePreferencesResponse {
        // The data class toString logs every field of the request.
        Log.i("HttpLearnerJourneyAPI", "Upserting profile preferences for learner: $request")
        val url = "${api.baseUrl}/learners/me/preferences"
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Put
        builder.url(url)
        builder.contentType(ContentType.Application.Json)
        builder.accept(ContentType.Application.Json)
        with(api) { builder.addAuthorizationHeader(jwt) }
        builder.setBody(request)
        builder.method = HttpMethod.Put
        val response = HttpStatement(builder, api.httpClient).execute()
        // body() decodes the response into PutProfilePreferencesResponse with the client's
        // installed converters; decoding failures surface as exceptions from this call.
        return response.body()
    }
}
