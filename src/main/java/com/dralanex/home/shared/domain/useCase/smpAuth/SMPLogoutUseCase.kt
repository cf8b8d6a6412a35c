package com.dralanex.home.shared.domain.useCase.smpAuth

/**
 * Logs out from both SMP Cloud and Roland Cloud by revoking their
 * respective refresh tokens server-side.
 */
interface SMPLogoutUseCase {
    suspend operator fun invoke(): Result<Unit>
}
