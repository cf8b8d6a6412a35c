/*
 * Preview and test implementation that always succeeds with a fixed token, which defaults to a
 * preset string.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

class GetSMPAuthIdTokenUseCaseDummy(
    private val dummyToken: String = "dummy_id_token_for_preview_and_testing"
) : GetSMPAuthIdTokenUseCase {
    override suspend operator fun invoke(): Result<String> {
        return Result.success(dummyToken)
    }
}
