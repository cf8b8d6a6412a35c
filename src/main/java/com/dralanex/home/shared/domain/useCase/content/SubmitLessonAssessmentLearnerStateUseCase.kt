/*
 * Records a learner's assessment of a lesson as one journey event, tells the host about the answer
 * unless the flavor is SMP, then passes the answer to the app rating flow. These steps run in that
 * order inside runCatching, so a failure in any step skips the later ones and is returned as a
 * failed Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.domain.useCase.appRating.AppRatingUseCase
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.domain.useCase.learnerJourney.LearnerJourneyEventReceiver
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.services.host.HostInterface

class SubmitLessonAssessmentLearnerStateUseCase(
    private val getLearnerIdUseCase: GetLearnerIdUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val uuidGenerator: UuidGenerator,
    private val eventReceiver: LearnerJourneyEventReceiver,
    private val appConfigRepository: AppConfigRepository,
    private val hostInterface: HostInterface,
    private val appRatingUseCase: AppRatingUseCase
) : SubmitLessonAssessmentUseCase {

    override suspend operator fun invoke(
        lessonId: Int,
        answer: LessonAssessmentAnswer
    ): Result<Unit> = runCatching {
        // The event gets the current time, the time zone id, a fresh id and the current release
        // tag. If the learner id cannot be read, this throws before any event is sent.
        eventReceiver.receiveEvents(
            listOf(
                LearnerJourneyEvent.LessonLikedAssessedJourneyEvent(
                    createdAt = dateTimeProvider.now(),
                    lessonId = lessonId,
                    learnerId = getLearnerIdUseCase().getOrThrow(),
                    id = uuidGenerator.newId(),
                    tz = dateTimeProvider.currentTimeZone().id,
                    contentReleaseTag = appConfigRepository.freddieReleaseTag.value,
                )
            )
        )

        // For SMP only the host callback is skipped; rating still runs.
        if (appConfigRepository.productFlavor.value != AppConfigRepository.ProductFlavor.SMP) {
            hostInterface.onLessonAssessmentCompleted(answer)
        }

        appRatingUseCase(answer)
    }
}
