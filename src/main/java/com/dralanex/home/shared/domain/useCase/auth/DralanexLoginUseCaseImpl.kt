/*
 * Logs in by calling the auth repository's setLoggedIn inside runCatching, so callers get a Result
 * instead of an exception, and any failure is logged before it is returned.
 */
package com.dralanex.home.shared.domain.useCase.auth

import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthData
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthRepository
import com.dralanex.home.shared.services.log.Log

class DralanexLoginUseCaseImpl(
    private val authRepository: DralanexAuthRepository
) : DralanexLoginUseCase {

    /**
     * A successful call yields Result.success(Unit); onFailure only logs and returns the same
     * failed Result.
     */
    override suspend operator fun invoke(authData: DralanexAuthData): Result<Unit> = runCatching {
        Log.i(TAG, "Home: handling login")
        authRepository.setLoggedIn(authData)
    }.onFailure {
        Log.e(it)
    }

    private companion object {
        const val TAG = "DralanexLoginUseCase"
    }
}
