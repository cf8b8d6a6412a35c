/*
 * Contract for parsers, where a null result means the link was not recognised.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction

interface DeepLinkParser {
    fun parse(deepLink: String): UserInteraction.Deeplink?
}
