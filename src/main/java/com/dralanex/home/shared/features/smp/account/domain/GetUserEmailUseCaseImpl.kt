/*
 * Reads the email synchronously from the auth provider's current state value; the result is null
 * whenever dataOrNull() gives null or the email itself is null.
 */
package com.dralanex.home.shared.features.smp.account.domain

import com.dralanex.home.shared.data.repository.auth.dataOrNull
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider

class GetUserEmailUseCaseImpl(
    private val authProvider: SmpAuthProvider,
) : GetUserEmailUseCase {
    override operator fun invoke(): String? =
        authProvider.state.value.dataOrNull()?.email
}
