/*
 * Decides when to ask the host to show its app rating dialog, and keeps the bookkeeping for that
 * decision in secure storage. invoke passes three gates in order: the SMP flavor, an answer other
 * than NOT_GREAT, and a 24-hour cooldown since the last stored request; debugTrigger skips all
 * three. Both paths then increment a stored counter, store the current instant, send a
 * ReviewRequested event with the new count and present the dialog. Each storage read or write
 * failure is logged and absorbed, so an unreadable store counts as no prior request and a count of
 * zero.
 */
package com.dralanex.home.shared.domain.useCase.appRating

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.services.SecureStorage
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlin.text.toIntOrNull
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Instant

internal class AppRatingUseCaseImpl(
    private val secureStorage: SecureStorage,
    private val dateTimeProvider: DateTimeProvider,
    private val hostInterface: HostInterface,
    private val appConfigRepository: AppConfigRepository,
) : AppRatingUseCase {

    override suspend fun invoke(answer: LessonAssessmentAnswer) {
        if (appConfigRepository.productFlavor.value != AppConfigRepository.ProductFlavor.SMP) return
        if (answer == LessonAssessmentAnswer.NOT_GREAT) return
        if (!isEligibleNow()) return

        // L'event d'analytics capture l'intention de demande.
        val count = readRequestCount() + 1
        // The timestamp is stored before the dialog is shown, so the cooldown starts even if
        // presenting fails.
        recordRequestTimestamp()
        recordRequestCount(count)
        hostInterface.trackEvent(UserInteractionEvents.ReviewRequested(count).asMap, false)
        // Un échec du dialog est seulement loggé.
        runCatching { hostInterface.presentAppRatingDialog() }
            .onFailure { Log.e(it) }
    }

    /**
     * Bypass des gates flavor + cooldown, pour le debug.
     */
    override suspend fun debugTrigger() {
        val count = readRequestCount() + 1
        recordRequestTimestamp()
        recordRequestCount(count)
        hostInterface.trackEvent(UserInteractionEvents.ReviewRequested(count).asMap, false)
        runCatching { hostInterface.presentAppRatingDialog() }
            .onFailure { Log.e(it) }
    }

    private fun isEligibleNow(): Boolean {
        // No stored instant, whether from a first request or an unreadable value, means the
        // request is allowed right away.
        val last = readLastRequestedAt() ?: return true
        val now = dateTimeProvider.now()
        // For example, a last request at 10:00 and now at 09:59 the next day gives 23h59m, so it
        // is refused; at 10:00 the gap equals 24h and passes.
        return now - last >= REQUEST_INTERVAL
    }

    /**
     * The instant is stored as its ISO-8601 text from toString and parsed back here, so a
     * malformed value falls into the logged failure branch.
     */
    private fun readLastRequestedAt(): Instant? = runCatching {
        secureStorage
            .read(KEY_LAST_REQUESTED_AT, String.serializer().nullable)
            ?.let { Instant.parse(it) }
    }.getOrElse { throwable ->
        Log.e(throwable)
        null
    }

    private fun recordRequestTimestamp() {
        runCatching {
            secureStorage.store(
                key = KEY_LAST_REQUESTED_AT,
                value = dateTimeProvider.now().toString(),
                serializer = String.serializer(),
            )
        }.onFailure { Log.e(it) }
    }

    /**
     * A missing or non-numeric stored value counts as zero, so the first request records a count
     * of 1.
     */
    private fun readRequestCount(): Int = runCatching {
        secureStorage
            .read(KEY_REQUEST_COUNT, String.serializer().nullable)
            ?.toIntOrNull()
            ?: 0
    }.getOrElse { throwable ->
        Log.e(throwable)
        0
    }

    private fun recordRequestCount(count: Int) {
        runCatching {
            secureStorage.store(
                key = KEY_REQUEST_COUNT,
                value = count.toString(),
                serializer = String.serializer(),
            )
        }.onFailure { Log.e(it) }
    }

    private companion object {
        const val KEY_LAST_REQUESTED_AT = "app_rating_last_requested_at"
        const val KEY_REQUEST_COUNT = "app_rating_request_count"
        val REQUEST_INTERVAL: Duration = 24.hours
    }
}
