// Stand-in for RevenueCat's Kotlin Multiplatform SDK (com.revenuecat.purchases:purchases-kmp-core),
// billing that can't run here. Only the members the app calls. It answers as a store where nothing
// was bought: no offerings, no active entitlements, and every purchase fails.
package com.revenuecat.purchases.kmp

import java.util.UUID

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

class PurchasesConfiguration(val apiKey: String)

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    /** An anonymous id until logIn names the user, as the SDK does. */
    var appUserID: String = anonymousId()
        internal set

    val isAnonymous: Boolean get() = appUserID.startsWith(ANONYMOUS_PREFIX)

    internal fun resetToAnonymous() {
        appUserID = anonymousId()
    }

    companion object {
        private const val ANONYMOUS_PREFIX = "\$RCAnonymousID:"
        private fun anonymousId() = ANONYMOUS_PREFIX + UUID.randomUUID().toString().replace("-", "")

        var logLevel: LogLevel = LogLevel.INFO

        private var instance: Purchases? = null

        val isConfigured: Boolean get() = instance != null

        /** Throws until [configure] ran, like the SDK. */
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "Purchases has not been configured. Call Purchases.configure first."
            )

        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}
