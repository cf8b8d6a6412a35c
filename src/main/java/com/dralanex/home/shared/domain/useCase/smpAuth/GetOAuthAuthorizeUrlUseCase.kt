/*
 * Contract for resolving the OAuth authorize URL as a Result.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

interface GetOAuthAuthorizeUrlUseCase {
    suspend operator fun invoke(): Result<OAuthAuthorizeUrl>
}
