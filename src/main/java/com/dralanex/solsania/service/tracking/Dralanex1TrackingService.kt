/*
 * Packages each tracking request into one map and hands it to one of two injected callbacks: plain
 * events go to the general callback, user-interface events to the UI callback. The overloads
 * without info send an empty payload.
 */
package com.dralanex.solsania.service.tracking

import kotlin.collections.emptyMap

class Dralanex1TrackingService(
    private val trackingCallback: (Map<String, Any?>) -> Unit,
    private val uiTrackingCallback: (Map<String, Any?>) -> Unit,
) : TrackingService, UiTrackingService {
    override fun trackEvent(key: String) = trackEvent(key, emptyMap())

    override fun trackEvent(
        key: String,
        info: Map<String, Any>,
    ) {
        trackingCallback(createEventMap(key, info))
    }

    override fun trackUIEvent(key: Tracking.Keys.UserInterface) = trackUIEvent(key, emptyMap())

    override fun trackUIEvent(
        key: Tracking.Keys.UserInterface,
        info: Map<String, Any>,
    ) {
        uiTrackingCallback(createEventMap(key.value, info))
    }

    companion object {
        /**
         * Builds the map that both paths send: a fixed tracking-type entry, the event key, and the
         * info map nested whole under the payload entry rather than merged in.
         */
        fun createEventMap(
            key: String,
            info: Map<String, Any?>,
        ): Map<String, Any> =
            mapOf(
                "trackingType" to EventType.TRACKING_TYPE.value,
                EventInfo.EVENT_IDENTIFIER.value to key,
                EventInfo.PAYLOAD.value to info,
            )
    }
}
