/*
 * Routes home deep links: the parser both decides whether a string is supported and turns it into
 * a target, which the home router view model navigates to asynchronously.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent

class HomeDeepLinkService(
    private val homeRouterViewModel: HomeRouterViewModel,
    private val homeDeeplinkParser: HomeDeepLinkParser,
    private val coroutineContext: CoroutineContext = Dispatchers.Main,
) : DeepLinkService, KoinComponent {
    override fun canHandleDeepLink(deepLink: String): Boolean = homeDeeplinkParser.canParse(deepLink)

    /** Navigates the home router to the parsed link; false when the link does not parse. */
    override fun dispatchDeepLink(deepLink: String): Boolean {
        val deeplink = homeDeeplinkParser.parse(deepLink) ?: return false
        homeRouterViewModel.navigateAsync(deeplink)
        return true
    }

    override fun handleDeepLink(deepLink: String) {
        val deeplink = homeDeeplinkParser.parse(deepLink)
        // A null parse result, even for a link that canParse accepted, is only logged and no
        // navigation happens.
        when (deeplink) {
            null -> Log.e(Exception("HomeDeepLinkService: failed to handle deeplink '$deepLink'"))
            else -> homeRouterViewModel.navigateAsync(deeplink)
        }
    }
}
