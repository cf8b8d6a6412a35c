/*
 * Implements both the regular and the UI tracking interfaces by only writing each event to the
 * debug log, with its info map when one is given. The two kinds are told apart by their
 * "regularTracking" and "uiTracking" prefixes. UI events log the key's value rather than the key
 * itself.
 */
package com.dralanex.solsania.service.tracking

import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.util.logger.SLog

class LogTrackingService : TrackingService,
    UiTrackingService {
    override fun trackEvent(key: String) {
        SLog.d(this.TAG, "regularTracking: $key")
    }

    override fun trackEvent(key: String, info: Map<String, Any>) {
        SLog.d(this.TAG, "regularTracking: $key, info: $info")
    }

    override fun trackUIEvent(key: Tracking.Keys.UserInterface) {
        SLog.d(this.TAG, "uiTracking: ${key.value}")
    }

    override fun trackUIEvent(key: Tracking.Keys.UserInterface, info: Map<String, Any>) {
        SLog.d(this.TAG, "uiTracking: ${key.value}, info: $info")
    }
}
