package com.dralanex.home.shared.services

/**
 * Where an OAuth sign-in comes back to the app: the redirect [host] and the [path] under it. A
 * redirect belongs to a provider when its host matches and its path starts with [path].
 */
data class OAuthCallback(
    val host: String,
    val path: String,
)
