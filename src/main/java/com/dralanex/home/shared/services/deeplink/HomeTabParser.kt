/*
 * Maps links whose page is exactly Home to the home target and ignores any query parameters.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction

class HomeTabParser(
    scheme: String
) : PrefixDeepLinkParser(
    scheme = scheme,
    prefix = "Home"
) {
    override fun target(deepLink: String) =
        UserInteraction.Deeplink.Home
}
