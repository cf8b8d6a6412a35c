/*
 * Implements the learner-journey API as HTTP calls through a Ktor client. Each method wraps one
 * request in apiAuthorization.withBearerOrThrow, whose lambda receives the token that
 * addAuthorizationHeader turns into a Bearer header. URLs are built from baseUrl, read from
 * AppConfigRepository on every request, plus a fixed path under learners/me. Requests that send a
 * body set JSON content type and Accept headers before setBody. Every method decodes the reply
 * with body() into its declared return type.
 */
package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.DeleteJourneyResponse
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.DeleteProfilePreferencesResponse
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.EarnedAchievementsPayload
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.FakeStreakRequest
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.FavoriteLessonsPayload
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.GetProfilePreferencesResponse
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.ProgressPayload
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.PutProfilePreferencesRequest
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.PutProfilePreferencesResponse
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.StreakSummaryPayload
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.SyncEventsRequest
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel.SyncEventsResponse
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.services.log.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class HttpLearnerJourneyAPI(
    private val apiAuthorization: ApiAuthorization,
    internal val httpClient: HttpClient,
    private val appConfigRepository: AppConfigRepository,
) : LearnerJourneyAPI {
    companion object {
        const val VERSION = 1
    }

    /**
     * A getter rather than a stored value: learnerJourneyBaseUrl is read on each access, so a
     * changed base URL takes effect on the next request without rebuilding this class.
     */
    internal val baseUrl: String
        get() = appConfigRepository.learnerJourneyBaseUrl.value

    override suspend fun syncEvents(
        syncEventsRequest: SyncEventsRequest?,
        includeJourney: Boolean,
    ): SyncEventsResponse =
        apiAuthorization.withBearerOrThrow { token ->
            httpClient.post("${baseUrl}/v1/learners/me/events") {
                // The three include flags are added only when includeJourney is true. With true
                // the request goes to
                // .../v1/learners/me/events?include-progress=true&include-favorite-lessons=true&include-streak-summary=true;
                // with false it goes to the bare path.
                url {
                    if (includeJourney) {
                        parameters.append("include-progress", "true")
                        parameters.append("include-favorite-lessons", "true")
                        parameters.append("include-streak-summary", "true")
                    }
                }
                // Declares the body as JSON, while Accept asks for a JSON reply, which body() then
                // decodes into SyncEventsResponse.
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                addAuthorizationHeader(token)
                setBody(syncEventsRequest)
            }.body()
        }

    /**
     * A plain GET that carries only the Authorization header. Its path has no v1 segment, the same
     * as the other two preferences calls.
     */
    override suspend fun getProfilePreferences(): GetProfilePreferencesResponse =
        apiAuthorization.withBearerOrThrow { token ->
            Log.i(
                "HttpLearnerJourneyAPI",
                "Token is valid, fetching profile preferences for learner.",
            )

            httpClient.get(
                "$baseUrl/learners/me/preferences",
            ) {
                addAuthorizationHeader(token)
            }.body()
        }

    override suspend fun deleteProfilePreferences(): DeleteProfilePreferencesResponse =
        apiAuthorization.withBearerOrThrow { token ->
            Log.i("HttpLearnerJourneyAPI", "Deleting profile preferences for learner.")

            // Uses the same preferences path as the GET and the PUT, so the HTTP method alone
            // selects the operation.
            httpClient.delete(
                "${baseUrl}/learners/me/preferences",
            ) {
                addAuthorizationHeader(token)
            }.body()
        }

    override suspend fun putProfilePreferences(
        request: PutProfilePreferencesRequest,
    ): PutProfilePreferencesResponse =
        apiAuthorization.withBearerOrThrow {
            Log.i("HttpLearnerJourneyAPI", "Saving profile preferences for learner.")

            // Sends the request object as the JSON body and decodes the reply into
            // PutProfilePreferencesResponse.
            httpClient.put("$baseUrl/learners/me/preferences") {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                // Here the token arrives as the implicit lambda parameter it rather than as a
                // named token.
                addAuthorizationHeader(it)
                setBody(request)
            }.body()
        }

    /**
     * Follows the same bearer-wrapped GET pattern as the other read calls, and the reply is
     * decoded into ProgressPayload.
     */
    override suspend fun getLearnerProgress(): ProgressPayload =
        apiAuthorization.withBearerOrThrow { token ->
            httpClient.get("$baseUrl/v1/learners/me/progress") {
                addAuthorizationHeader(token)
            }.body()
        }

    /**
     * Sends a DELETE to the same events path that syncEvents posts to, and decodes the reply into
     * DeleteJourneyResponse.
     */
    override suspend fun deleteLearnerJourney(): DeleteJourneyResponse =
        apiAuthorization.withBearerOrThrow { token ->
            httpClient.delete("$baseUrl/v1/learners/me/events") {
                addAuthorizationHeader(token)
            }.body()
        }

    /**
     * The reply is decoded as a JSON array into a list, so an empty array gives an empty list.
     */
    override suspend fun getFavoriteLessons(): List<FavoriteLessonsPayload> =
        apiAuthorization.withBearerOrThrow { token ->
            httpClient.get("$baseUrl/v1/learners/me/favorite-lessons") {
                addAuthorizationHeader(token)
            }.body()
        }

    override suspend fun getStreakSummary(): StreakSummaryPayload =
        apiAuthorization.withBearerOrThrow { token ->
            httpClient.get("$baseUrl/v1/learners/me/streak-summary") {
                addAuthorizationHeader(token)
            }.body()
        }

    /**
     * Posts the optional request to the fake-streak endpoint and decodes the reply as
     * StreakSummaryPayload, the same type getStreakSummary returns.
     */
    override suspend fun fakeStreaks(request: FakeStreakRequest?): StreakSummaryPayload =
        apiAuthorization.withBearerOrThrow { token ->
            httpClient.post("$baseUrl/v1/learners/me/streaks/fake") {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                addAuthorizationHeader(token)
                setBody(request)
            }.body()
        }

    /**
     * deleteStreaks and deleteAchievements both reuse DeleteJourneyResponse as their reply type,
     * like deleteLearnerJourney.
     */
    override suspend fun deleteStreaks(): DeleteJourneyResponse =
        apiAuthorization.withBearerOrThrow { token ->
            httpClient.delete("$baseUrl/v1/learners/me/streaks") {
                addAuthorizationHeader(token)
            }.body()
        }

    override suspend fun deleteAchievements(): DeleteJourneyResponse =
        apiAuthorization.withBearerOrThrow { token ->
            httpClient.delete("$baseUrl/v1/learners/me/achievements") {
                addAuthorizationHeader(token)
            }.body()
        }

    override suspend fun getEarnedAchievements(): EarnedAchievementsPayload =
        apiAuthorization.withBearerOrThrow { token ->
            httpClient.get("$baseUrl/v1/learners/me/achievements") {
                addAuthorizationHeader(token)
            }.body()
        }

    /**
     * A member extension on HttpRequestBuilder, so it can only be called where an instance of this
     * class is in scope, such as inside its request builders. For token abc it adds the header
     * Authorization: Bearer abc.
     */
    internal fun HttpRequestBuilder.addAuthorizationHeader(authToken: String) {
        header("Authorization", "Bearer $authToken")
    }
}
