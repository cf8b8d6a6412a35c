/*
 * Tries each parser in list order and returns the first non-null result; an empty list or all-null
 * results give null.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction

internal class ChainDeeplinkParser(
    private val parsers: List<DeepLinkParser>
) : DeepLinkParser {

    override fun parse(deepLink: String): UserInteraction.Deeplink? {
        for (parser in parsers) {
            return parser.parse(deepLink) ?: continue
        }

        return null
    }
}
