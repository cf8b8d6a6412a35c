package com.dralanex.home.shared.navigation.commonApp.deeplink

import com.dralanex.home.shared.services.deeplink.HomeDeepLinkParser
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.router.UserInteraction

/**
 * Resolves a deep-link uri to a [DeepLinkTarget]. Root targets are looked up by the part
 * after the scheme; anything else goes to the home parser. Returns `null` for other schemes
 * and unparsable links; home parser failures are logged.
 */
class AppDeepLinkParser(
    private val scheme: String,
    private val home: HomeDeepLinkParser,
    private val rootTargets: Map<String, DeepLinkTarget>,
) {
    fun parse(uri: String): DeepLinkTarget? {
        val parts = uri.split("://", "?")
        if (parts.getOrNull(0) != scheme) return null
        val targetKey = parts.getOrNull(1) ?: return null
        // Root targets take precedence, so the home parser never sees their keys.
        rootTargets[targetKey]?.let { return it }

        // A throw is logged and then handled like a null result.
        val interaction = runCatching { home.parse(uri) }.onFailure {
            Log.e(Exception("Home deep link parser threw on '$uri'", it))
        }.getOrNull() ?: return null
        return DeepLinkTarget.Home(interaction)
    }
}
