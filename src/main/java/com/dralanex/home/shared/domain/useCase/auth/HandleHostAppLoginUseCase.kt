/*
 * Contract for applying login data handed over by a host app.
 */
package com.dralanex.home.shared.domain.useCase.auth

import com.dralanex.home.shared.data.repository.auth.AuthData

interface HandleHostAppLoginUseCase {
    suspend operator fun invoke(authData: AuthData): Result<Unit>
}
