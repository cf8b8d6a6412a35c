package com.dralanex.home.shared.domain.useCase.smpAuth

/**
 * A URL taking part in the OAuth flow (the authorize URL to open, or the redirect that came back),
 * kept apart from plain strings so the two ends of the flow are not mixed up.
 */
@JvmInline
value class OAuthUrl(val value: String)
