/*
 * Contract for obtaining an SMP auth ID token as a Result.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

interface GetSMPAuthIdTokenUseCase {
    suspend operator fun invoke(): Result<String>
}
