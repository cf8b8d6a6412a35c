package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction

abstract class PrefixDeepLinkParser(
    private val scheme: String,
    private val prefix: String
) : DeepLinkParser {

    protected abstract fun target(deepLink: String): UserInteraction.Deeplink?

    final override fun parse(deepLink: String): UserInteraction.Deeplink? {
        if (deepLink.isValidDeepLink(scheme, prefix)) {
            return target(deepLink)
        }
        return null
    }

}
