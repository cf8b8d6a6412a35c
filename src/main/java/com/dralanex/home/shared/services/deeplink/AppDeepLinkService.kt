/*
 * Parses a deep link string through the injected parser and passes the result to the outputs;
 * dispatchDeepLink reports whether that happened, and handleDeepLink logs an error when it did
 * not.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.navigation.commonApp.deeplink.AppDeepLinkParser
import com.dralanex.home.shared.navigation.commonApp.deeplink.DeepLinkTarget
import com.dralanex.home.shared.services.log.Log

class AppDeepLinkService(
    private val deepLinkOutputs: DeepLinkOutputs,
    private val parser: AppDeepLinkParser,
) : DeepLinkService {

    override fun dispatchDeepLink(deepLink: String): Boolean {
        val target = parser.parse(deepLink) ?: return false
        deepLinkOutputs.received(target)
        return true
    }

    /**
     * Parses the link again without dispatching, so nothing reaches the outputs.
     */
    override fun canHandleDeepLink(deepLink: String): Boolean =
        parser.parse(deepLink) != null

    override fun handleDeepLink(deepLink: String) {
        if (!dispatchDeepLink(deepLink)) {
            Log.e(Exception("AppDeepLinkService: failed to handle deeplink '$deepLink'"))
        }
    }
}
