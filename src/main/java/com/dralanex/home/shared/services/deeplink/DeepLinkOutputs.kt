/*
 * Receives each deep link target once it has been parsed.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.navigation.commonApp.deeplink.DeepLinkTarget

interface DeepLinkOutputs {
    fun received(target: DeepLinkTarget)
}
