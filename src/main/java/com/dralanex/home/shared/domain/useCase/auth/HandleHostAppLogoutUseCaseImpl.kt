/*
 * Performs Home's logout as one ordered sequence: it marks the auth repository logged out, then
 * resets local user data, journey and popups, and stops background sync and the release-tag timer.
 * The whole sequence sits in NonCancellable and runCatching, so the caller always gets a Result
 * and every failure is logged.
 */
package com.dralanex.home.shared.domain.useCase.auth

import com.dralanex.home.shared.data.repository.auth.AuthRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.features.popup.PendingPopups
import com.dralanex.home.shared.services.ReleaseTagUpdateService
import com.dralanex.home.shared.services.lifecycle.AppLifecycleSyncService
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class HandleHostAppLogoutUseCaseImpl(
    private val authRepository: AuthRepository<*>,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val appLifecycleSyncService: AppLifecycleSyncService,
    private val releaseTagUpdateService: ReleaseTagUpdateService,
    private val userInfoRepository: UserInfoRepository,
    private val pendingPopups: PendingPopups
) : HandleHostAppLogoutUseCase {

    // Runs non-cancellable so a cancelled caller cannot leave the logout half done.
    override suspend operator fun invoke(): Result<Unit> = withContext(NonCancellable) {
        // Steps run in order, and the first one that throws skips all later steps. For example, if
        // reset throws, popups stay queued and sync keeps running, though the user is already
        // logged out.
        runCatching {
            Log.i("HandleHostAppLogoutUseCase", "Home: handling logout")

            authRepository.setLoggedOut()

            userInfoRepository.reset()
            learnerJourneyRepository.update(LearnerJourneyAction.Reset)
            pendingPopups.clear()
            appLifecycleSyncService.stop()
            // Passing false switches the update timer off.
            releaseTagUpdateService.setUpdateTimerActive(false)
            Log.i("HandleHostAppLogoutUseCase", "Home: handling logout: Done")
        }.onFailure {
            Log.e(it)
        }
    }
}
