package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData

/**
 * Failures are reported through the returned Result; isSignUp defaults to null.
 */
interface SmpLoginUseCase {
    /**
     * Stores the given SMP authentication data as the logged-in state.
     *
     * @param authData SMP authentication data.
     * @param isSignUp optional signup flag stored along with the data.
     */
    suspend operator fun invoke(authData: SmpAuthData, isSignUp: Boolean? = null): Result<Unit>
}
