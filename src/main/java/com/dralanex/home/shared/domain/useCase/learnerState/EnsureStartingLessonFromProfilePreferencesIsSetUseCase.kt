/*
 * Makes sure the learner has a starting step, taken from the initial course and lesson in the
 * profile preferences. It reads the current learner journey snapshot and the preferences. It does
 * nothing if that lesson already has progress. Otherwise it loads the lesson, takes its first step
 * id and marks that step started through SetStepStartedUseCase. Every outcome comes back as a
 * Result: thrown exceptions are caught by runCatching, and the explicit early returns leave invoke
 * directly.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyState
import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.domain.useCase.content.model.Step
import com.dralanex.home.shared.services.log.Log

class EnsureStartingLessonFromProfilePreferencesIsSetUseCase(
    private val setStepStartedUseCase: SetStepStartedUseCase,
    private val contentRepository: ContentRepository,
    private val profilePreferencesRepository: ProfilePreferencesRepository,
    private val learnerJourneyRepository: LearnerJourneyRepository
): EnsureStartingLessonIsSetUseCase {

    override suspend fun invoke(): Result<Unit> =
        runCatching {
            // Takes the current value without waiting, so calling this before the journey is
            // initialized fails rather than suspending.
            val learnerJourneyState = learnerJourneyRepository.state.value

            if (learnerJourneyState !is LearnerJourneyState.Initialized) return Result.failure(
                IllegalStateException("SetStartingLessonUseCase: Learner journey not initialized")
            )

            val learnerJourney = learnerJourneyState.learnerJourney
            // Any lesson or step progress counts, so a user with progress in any lesson gets past
            // the missing-lesson check below.
            val hasUserLearnerJourneyProgress = learnerJourney.progress.lessons.isNotEmpty() ||
                learnerJourney.progress.steps.isNotEmpty()

            val profilePreferences = profilePreferencesRepository.getProfilePreferences()
                ?: return Result.failure(
                    IllegalStateException("SetStartingLessonUseCase: Profile preferences not set")
                )

            val (courseId, lessonId) = profilePreferences.initialCourseId to profilePreferences.initialLessonId

            // A brand-new user with no progress and no preferred lesson has no starting point at
            // all, so this fails early.
            if (!hasUserLearnerJourneyProgress && lessonId == null) {
                return Result.failure(
                    IllegalStateException("SetStartingLessonUseCase, courseId or lessonId not set in profile preferences ($profilePreferences) and user has no learner journey progress")
                )
            }

            // Returning success here means repeated calls after the lesson has progress write
            // nothing again.
            if (lessonId != null && learnerJourney.progress.lessons.containsKey(lessonId)) {
                Log.i(
                    "SetStartingLessonUseCase",
                    "Lesson $lessonId already has progress, skipping setting starting lesson"
                )

                return Result.success(Unit)
            }

            if (courseId == null || lessonId == null) {
                return Result.failure(
                    IllegalStateException("SetStartingLessonUseCase: lessonId is null in profile preferences: $profilePreferences")
                )
            }

            Log.i("SetStartingLessonUseCase", "Getting first step id for: $lessonId")

            // getOrThrow rethrows a repository failure, and an empty stepIds list throws.
            // runCatching turns both into a failed Result.
            val firstStepId = contentRepository
                .getLesson(lessonId)
                .getOrThrow()
                .stepIds
                .firstOrNull() ?: throw Exception("Lesson $lessonId has 0 steps")

            Log.i(
                "SetStartingLessonUseCase",
                "Setting first step $firstStepId of lesson $lessonId in course $courseId"
            )

            val step = Step(
                courseId = courseId,
                lessonId = lessonId,
                stepId = firstStepId
            )

            setStepStartedUseCase.invoke(
                step = step,
                eventMap = emptyMap(),
                shouldBeTracked = false
            )

            // A plain success, which fold below maps to success again.
            Result.success(Unit)
        }
            .fold(onSuccess = { Result.success(Unit) }, onFailure = { Result.failure(it) })
}
