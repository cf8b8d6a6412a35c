/*
 * Applies host-app login data by storing it in AuthRepository and reports the outcome as a Result
 * instead of throwing.
 */
package com.dralanex.home.shared.domain.useCase.auth

import com.dralanex.home.shared.data.repository.auth.AuthData
import com.dralanex.home.shared.data.repository.auth.AuthRepository
import com.dralanex.home.shared.domain.useCase.learnerJourney.InitializeLearnerJourneyUseCase
import com.dralanex.home.shared.services.lifecycle.AppLifecycleSyncService
import com.dralanex.home.shared.services.log.Log

class HandleHostAppLoginUseCaseImpl(
    private val authRepository: AuthRepository<AuthData>,
    private val initializeLearnerJourneyUseCase: InitializeLearnerJourneyUseCase,
    private val appLifecycleSyncService: AppLifecycleSyncService,
) : HandleHostAppLoginUseCase {
    override suspend fun invoke(authData: AuthData): Result<Unit> {
        // Any Exception from setLoggedIn is logged and returned as Result.failure, so callers must
        // check the Result; success means only that setLoggedIn returned.
        return try {
            // The whole authData is logged through its toString.
            Log.i(TAG, "Home: handling login, authData: $authData")
            authRepository.setLoggedIn(authData)
            Log.i(TAG, "Home: handling login: Done")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    companion object {
        private const val TAG = "HandleHostAppLoginUseCase"
    }
}
