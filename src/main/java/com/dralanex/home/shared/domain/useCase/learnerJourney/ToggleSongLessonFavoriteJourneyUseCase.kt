/*
 * Records a favorite or unfavorite event for a song lesson and reports the resulting favorite
 * status. The caller supplies the current status, and the use case builds the opposite event. That
 * event is stamped with the learner id, the current time, the time zone id, a fresh id and the
 * content release tag, then handed to the event receiver. The stored status is never read, so the
 * returned value is simply the inverse of currentIsFavorite.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.services.log.Log

/**
 * Toggles the favorite status of a song lesson in the journey.
 */
class ToggleSongLessonFavoriteJourneyUseCase internal constructor(
    private val eventReceiver: LearnerJourneyEventReceiver,
    private val getLearnerIdUseCase: GetLearnerIdUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val uuidGenerator: UuidGenerator,
    private val appConfigRepository: AppConfigRepository,
) : ToggleSongLessonFavoriteUseCase {
    override suspend operator fun invoke(
        lessonId: Int,
        currentIsFavorite: Boolean,
    ): Result<Boolean> {
        return try {
            val learnerId = getLearnerIdUseCase().getOrThrow()
            val occurredAt = dateTimeProvider.now()
            val timezone = dateTimeProvider.currentTimeZone().id
            val freddieReleaseTag = appConfigRepository.freddieReleaseTag.value
            // When currentIsFavorite is true an unfavorited event is built, and when it is false a
            // favorited one; both carry the same fields, so only the event type differs.
            val event =
                if (currentIsFavorite) {
                    LearnerJourneyEvent.LessonUnfavoritedJourneyEvent(
                        createdAt = occurredAt,
                        lessonId = lessonId,
                        learnerId = learnerId,
                        id = uuidGenerator.newId(),
                        tz = timezone,
                        contentReleaseTag = freddieReleaseTag,
                    )
                } else {
                    LearnerJourneyEvent.LessonFavoritedJourneyEvent(
                        createdAt = occurredAt,
                        lessonId = lessonId,
                        learnerId = learnerId,
                        id = uuidGenerator.newId(),
                        tz = timezone,
                        contentReleaseTag = freddieReleaseTag,
                    )
                }
            eventReceiver.receiveEvents(events = listOf(event))
            // For example, currentIsFavorite = false returns success(true) once the receiver has
            // accepted the event.
            Result.success(!currentIsFavorite)
        } catch (exception: Exception) {
            // Any exception, whether from the learner id lookup or from the event receiver, is
            // logged and returned as a failed Result, and no event is retried.
            Log.e(exception)
            Result.failure(exception)
        }
    }
}
