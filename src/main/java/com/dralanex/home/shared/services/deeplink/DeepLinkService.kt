/*
 * Operations for checking, dispatching and handling deep link strings.
 */
package com.dralanex.home.shared.services.deeplink

interface DeepLinkService {
    fun dispatchDeepLink(deepLink: String): Boolean
    fun canHandleDeepLink(deepLink: String): Boolean
    fun handleDeepLink(deepLink: String)
}
