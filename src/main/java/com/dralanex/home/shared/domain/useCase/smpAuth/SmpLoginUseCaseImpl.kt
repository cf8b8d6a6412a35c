/*
 * Marks the user as logged in by passing the SMP authentication data to the repository, with the
 * sign-up flag stamped on first; any exception thrown along the way is logged and returned as a
 * failed Result.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthRepository
import com.dralanex.home.shared.services.log.Log

/**
 * Persists a successful SMP auth response into the repository.
 */
class SmpLoginUseCaseImpl(
    private val authRepository: SmpAuthRepository
) : SmpLoginUseCase {
    override suspend operator fun invoke(
        authData: SmpAuthData,
        isSignUp: Boolean?
    ): Result<Unit> =
        runCatching {
            Log.i(title = TAG, message = "Home: handling login")
            // The copy always overwrites isSignUp in authData, so omitting the flag stores null
            // even if authData already carried a value.
            authRepository.setLoggedIn(
                authData.copy(
                    isSignUp = isSignUp
                )
            )
        }.onFailure { Log.e(it) }

    private companion object {
        const val TAG = "SmpLoginUseCase"
    }
}
