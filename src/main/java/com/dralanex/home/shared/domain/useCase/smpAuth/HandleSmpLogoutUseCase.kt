/*
 * Performs the shared logout and then resets the hardware-setup-completed flag to false. Both
 * steps run under NonCancellable, so they finish even when the caller is cancelled. The returned
 * Result is always the shared logout's.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.repository.onboarding.OnboardingStateRepository
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class HandleSmpLogoutUseCase(
    private val sharedLogout: HandleHostAppLogoutUseCase,
    private val onboardingState: OnboardingStateRepository,
) : HandleHostAppLogoutUseCase {

    override suspend operator fun invoke(): Result<Unit> =
        withContext(NonCancellable) {
            val result = sharedLogout()
            // A failed flag write is only logged and never changes the returned result.
            runCatching { onboardingState.setHardwareSetupCompleted(false) }
                .onFailure { Log.e(it) }
            result
        }
}
