/*
 * Holds a redirect URL together with an OAuth session string.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

data class OAuthAuthorizeUrl(val redirectUrl: String, val oauthSession: String)
