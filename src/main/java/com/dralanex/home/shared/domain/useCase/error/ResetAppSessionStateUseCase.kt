/*
 * Rebuilds session state in place: pauses the release-tag update timer, refreshes profile
 * preferences, clears content and content-config caches, re-arms the timer, fetches the latest
 * tag, then re-initializes the learner journey and starts lifecycle sync.
 */
package com.dralanex.home.shared.domain.useCase.error

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.domain.useCase.learnerJourney.InitializeLearnerJourneyUseCase
import com.dralanex.home.shared.domain.useCase.profile.GetAndSaveProfilePreferencesUseCase
import com.dralanex.home.shared.services.ReleaseTagUpdateService
import com.dralanex.home.shared.services.lifecycle.AppLifecycleSyncService

/**
 * Refreshes profile preferences, clears content caches and re-initializes the learner journey
 * for the current session, rather than restarting the app.
 */
class ResetAppSessionStateUseCase(
    private val contentRepository: ContentRepository,
    private val contentConfigRepository: ContentConfigRepository,
    private val getAndSaveProfilePreferencesUseCase: GetAndSaveProfilePreferencesUseCase,
    private val releaseTagUpdateService: ReleaseTagUpdateService,
    private val initializeLearnerJourneyUseCase: InitializeLearnerJourneyUseCase,
    private val appLifecycleSyncService: AppLifecycleSyncService,
) : ResetAppSessionUseCase {
    override suspend fun invoke(): Result<Unit> {
        // The timer stays off only across the preference refresh and both cache clears.
        releaseTagUpdateService.setUpdateTimerActive(false)

        getAndSaveProfilePreferencesUseCase()

        contentRepository.clearCache()
        contentConfigRepository.clearCache()

        releaseTagUpdateService.setUpdateTimerActive(true)
        // Fetched after the caches are emptied, so it runs against cleared content state.
        releaseTagUpdateService.getLatestReleaseTag()

        initializeLearnerJourneyUseCase()
        appLifecycleSyncService.start()

        // Always reports success; a failure in any step can only surface as a thrown exception.
        return Result.success(Unit)
    }
}
