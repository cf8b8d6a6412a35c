package com.dralanex.home.shared.features.questionnaire.data

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.data.util.l10n.L10n
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.entity.HomeExperiments
import com.dralanex.home.shared.features.questionnaire.engine.imageUrls
import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecParser
import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecs
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.ImagePrefetcher
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.Event
import com.dralanex.home.shared.util.errors.HomeException
import com.dralanex.home.shared.util.errors.NotFoundException

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Fetches the questionnaire spec from the learner journey backend and submits
 * the answers to it.
 */
class HttpQuestionnaireService(
    private val httpClient: HttpClient,
    private val appConfigRepository: AppConfigRepository,
    private val platform: Platform,
    private val deviceInfoService: DeviceInfoService,
    private val l10n: L10n,
    private val hostInterface: HostInterface,
    private val apiAuthorization: ApiAuthorization,
    private val getLearnerIdUseCase: GetLearnerIdUseCase,
    private val json: Json,
    private val imagePrefetcher: ImagePrefetcher,
    private val scope: CoroutineScope,
) : QuestionnaireService {

    // A single flight shared by the warm-up prefetch and any fetchSpec that arrives
    // while it is still running, so the screen never issues a second request.
    private val mutex = Mutex()
    /**
     * Guarded by mutex. A successful flight stays cached, so later fetchSpec calls reuse its spec
     * until a submission clears it.
     */
    private var inFlight: Deferred<QuestionnaireSpecs>? = null

    override fun preload() {
        scope.launch {
            // The request runs in its own async on the long-lived scope, so a fetchSpec that joins
            // later still gets the result. A failure is swallowed here; only fetchSpec clears a
            // failed flight and reports it.
            val flight = mutex.withLock { inFlight ?: scope.async { doFetch() }.also { inFlight = it } }
            runCatching { flight.await() }
        }
    }

    override suspend fun fetchSpec(): QuestionnaireSpecs {
        // Join the running flight or start one on the long-lived scope
        val flight = mutex.withLock { inFlight ?: scope.async { doFetch() }.also { inFlight = it } }
        return try {
            flight.await()
        } catch (t: Throwable) {
            // A cancelled caller leaves the shared flight running and reports nothing
            currentCoroutineContext().ensureActive()
            // Drop a rejected flight, so a failure doesn't linger and is retried
            mutex.withLock { if (inFlight === flight) inFlight = null }
            // Every caller whose await fails tracks its own skip event, so one failed flight
            // joined by two screens reports twice.
            trackSkipped(t)
            throw t
        }
    }

    override suspend fun submitAnswers(submission: SubmissionRequest) {
        // Throws before any request is built when no learner id is available.
        val learnerId = getLearnerIdUseCase().getOrThrow()

        val experiment = submission.experiment
        val baseUrl = appConfigRepository.learnerJourneyBaseUrl.value
        val url = "$baseUrl/learners/${learnerId.value}/questionnaire-submissions"

        val bodyJson = json.encodeToString(
            QuestionnaireSubmissionPayload.serializer(),
            QuestionnaireSubmissionPayload(
                answers = submission.answers.toJsonAnswers(),
                schemaVersion = submission.schemaVersion,
                contentVersion = if (experiment != null) null else submission.contentVersion,
                experimentName = experiment,
            ),
        )

        Log.d("Questionnaire", "POST $url $bodyJson")

        apiAuthorization.withBearerOrThrow { token ->
            try {
                httpClient.preparePost(url) {
                    accept(ContentType.Application.Json)
                    header("Authorization", "Bearer $token")
                    setBody(TextContent(bodyJson, ContentType.Application.Json))
                }.execute()
            } catch (t: Throwable) {
                // The failure is logged and then rethrown. Because of this, the shared flight is
                // not cleared after a failed submission.
                Log.d("Questionnaire", "Submission rejected: ${rejectionReason(t)}")
                throw t
            }
        }

        // Drop the shared flight so the next fetch asks the backend again
        mutex.withLock { inFlight = null }
    }

    /**
     * Describes a failure: the backend's status and body when the error carries a
     * response, otherwise its message.
     */
    private suspend fun rejectionReason(t: Throwable): String {
        // Status and body are shown only for a HomeException whose info is an HttpResponse.
        // Anything else falls back to its message, or an empty string when it has none.
        val response = (t as? HomeException)?.info as? HttpResponse
            ?: return t.message.orEmpty()
        // Reading the body can throw, so a placeholder keeps the log line.
        val body = try {
            response.bodyAsText()
        } catch (_: Throwable) {
            "<body unavailable>"
        }
        return "${response.status} $body"
    }

    /**
     * Fetch the spec for the device locale, falling back to English, then warm the
     * cache with every image it can show. The image work is best-effort and cannot
     * discard a spec that did arrive.
     */
    private suspend fun doFetch(): QuestionnaireSpecs {
        val locale = resolveQuestionnaireLocale(l10n.localeIdentifier())
        // Only a NotFoundException triggers the retry, and only once. Any other error, or a miss
        // on "en" itself, fails the flight.
        val spec = try {
            fetchAt(locale)
        } catch (e: NotFoundException) {
            // No localised content for this locale, fall back to English
            if (locale == "en") throw e else fetchAt("en")
        }

        // Image failures are ignored here, so a parsed spec is always returned.
        runCatching { imagePrefetcher.prefetch(spec.imageUrls().toList()) }
        return spec
    }

    private suspend fun fetchAt(locale: String): QuestionnaireSpecs {
        val appIdentifier = platform.contentString
        val appVersion = deviceInfoService.getAppVersion() ?: ""
        val baseUrl = appConfigRepository.learnerJourneyBaseUrl.value
        val url =
            "$baseUrl/v$VERSION/apps/$appIdentifier/$appVersion/$locale/questionnaire"
        val experiment = experimentName()

        val response = apiAuthorization.withBearerOrThrow { token ->
            httpClient.prepareGet(url) {
                header("Authorization", "Bearer $token")
                // The query parameter is sent only when a non-blank variant is assigned.
                if (experiment != null) parameter(EXPERIMENT_PARAM, experiment)
            }.execute()
        }

        // A parse error propagates and fails the flight like a network error would.
        return QuestionnaireSpecParser.parse(response.body<String>())
    }

    /**
     * The content variant currently assigned to this user, or null if it is blank.
     */
    private fun experimentName(): String? =
        appConfigRepository.experiments.value
            .getExperimentValue(HomeExperiments.questionnaireExperiment)
            .takeIf { !it.isBlank() }

    private fun trackSkipped(reason: Throwable) {
        hostInterface.trackEvent(
            Event.Companion.createRawEvent(
                SKIPPED_EVENT,
                mapOf(
                    "Reason" to (reason::class.simpleName ?: "Unknown"),
                    "Message" to (reason.message ?: ""),
                ),
            ),
            false,
        )
    }

    private companion object {
        const val VERSION = 1
        const val SKIPPED_EVENT = "Questionnaire Skipped"
        const val LOG_TAG = "Questionnaire"

        /** Query parameter naming the assigned content variant. */
        const val EXPERIMENT_PARAM = "experiment"
    }
}
