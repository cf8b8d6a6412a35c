/*
 * Base for parsers keyed on one scheme and page name; parse checks both and only then asks the
 * subclass's target for a result.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction

abstract class PrefixDeepLinkParser(
    private val scheme: String,
    private val prefix: String
) : DeepLinkParser {

    protected abstract fun target(deepLink: String): UserInteraction.Deeplink?

    /** Whether the link has this parser's scheme and prefix. */
    fun canParse(deepLink: String): Boolean = deepLink.isValidDeepLink(scheme, prefix)

    /**
     * Final, so every subclass keeps the check; target can still return null for a matching link.
     */
    final override fun parse(deepLink: String): UserInteraction.Deeplink? {
        if (canParse(deepLink)) {
            return target(deepLink)
        }
        return null
    }

}
