/*
 * Contract for a suspend call yielding current SMP auth data as a Result.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData

interface EnsureValidAuthTokens {
    suspend operator fun invoke(): Result<SmpAuthData>
}
