/*
 * Maps HybridLearning links to the hybrid learning target with no parameters; HomeDeepLinkParser
 * includes it only when hasHybridLearning is true.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction

class HybridLearningParser(
    scheme: String
) : PrefixDeepLinkParser(
    scheme = scheme,
    prefix = "HybridLearning"
) {
    override fun target(deepLink: String): UserInteraction.Deeplink.HybridLearning =
        UserInteraction.Deeplink.HybridLearning
}
