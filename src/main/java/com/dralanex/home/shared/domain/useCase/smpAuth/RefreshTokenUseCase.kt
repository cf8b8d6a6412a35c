package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData

/**
 * Returns the refreshed session data, or the failure wrapped in Result.
 */
interface RefreshTokenUseCase {

    /**
     * Refreshes a session with the given tokens.
     */
    suspend operator fun invoke(
        accessToken: String,
        refreshToken: String,
    ): Result<SmpAuthData>
}
