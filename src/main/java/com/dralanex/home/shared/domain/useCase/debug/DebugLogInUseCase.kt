package com.dralanex.home.shared.domain.useCase.debug

/** Debug login with email and password. */
interface DebugLogInUseCase {
    /**
     * The outcome comes back as a Result that holds only Unit on success.
     */
    suspend operator fun invoke(email: String, password: String): Result<Unit>
}
