package com.dralanex.home.shared.domain.useCase.auth

import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthData

/**
 * Logs the user in by handing [DralanexAuthData] to the Dralanex auth repository.
 *
 * Errors are returned as a [Result.failure].
 */
interface DralanexLoginUseCase {
    /**
     * Succeeds with Unit once the repository has accepted authData.
     */
    suspend operator fun invoke(authData: DralanexAuthData): Result<Unit>
}
