/*
 * Runs a learner journey sync each time the lifecycle observer reports FOREGROUND. The collection
 * runs on a coroutine launched in the injected scope. start() cancels any earlier job before
 * launching, so repeated starts leave one collector, and stop() cancels it. Sync failures are
 * reported to the error handler instead of being thrown, so a failed sync does not end the
 * collection.
 */
package com.dralanex.home.shared.services.lifecycle

import com.dralanex.home.shared.domain.useCase.learnerJourney.SyncLearnerJourneyEventsUseCase
import com.dralanex.home.shared.platform.AppLifecycleObserver
import com.dralanex.home.shared.platform.AppLifecycleState
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.util.extensions.collectUpdates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppLifecycleSyncDataService(
    private val appLifecycleObserver: AppLifecycleObserver,
    private val syncLearnerJourneyEventsUseCase: SyncLearnerJourneyEventsUseCase,
    private val errorHandler: ErrorHandler,
    private val scope: CoroutineScope
) : AppLifecycleSyncService {

    private var job: Job? = null

    override fun start() {
        job?.cancel()

        job = scope.launch {
            appLifecycleObserver.state.collectUpdates { state ->
                when (state) {
                    // Every other state is ignored, so moving to the background never triggers a
                    // sync.
                    AppLifecycleState.FOREGROUND -> syncLearnerProgress()
                    else -> Unit
                }
            }
        }
    }

    override fun stop() {
        // The job reference is kept after cancelling, and a later start() cancels it again
        // harmlessly before relaunching.
        job?.cancel()
    }

    private suspend fun syncLearnerProgress() {
        try {
            syncLearnerJourneyEventsUseCase(true)
        } catch (exception: Exception) {
            errorHandler.reportError(
                AppLifecycleSyncException("Failed to sync learner journey events", exception),
                ErrorTracking.SourcePage.AppLifecycleSyncService.string,
                false,
            )
        }
    }

}
