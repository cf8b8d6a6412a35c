/*
 * Builds the plain maps that tracking events pass to the host. Each factory tags its map with a
 * type key and, where relevant, an event identifier and a payload map. Implementations of Event
 * expose one such map through asMap.
 */
package com.dralanex.home.shared.services.tracking

interface Event {
    /**
     * In the shown implementations this map is built with one of the companion factories below.
     */
    val asMap: Map<String, Any>

    companion object {
        // The payload is nested whole under the "payload" key rather than merged into the
        // top-level map.
        fun createEvent(
            eventIdentifier: String,
            payload: Map<String, Any>,
        ) = mapOf(
            "trackingType" to "EventTrackEvent",
            "eventIdentifier" to eventIdentifier,
            "payload" to payload
        )

        // A counter carries no payload, only the type tag and the identifier.
        fun createCounter(eventIdentifier: String) = mapOf(
            "trackingType" to "EventIncreaseCounter",
            "eventIdentifier" to eventIdentifier
        )

        fun createSuperProperty(
            payload: Map<String, Any>
        ) = mapOf(
            "trackingType" to "EventTrackSuperProperty",
            "payload" to payload
        )

        fun createUserProperty(
            payload: Map<String, Any>
        ) = mapOf(
            "trackingType" to "EventTrackUserProperty",
            "payload" to payload
        )

        fun createCustomUserProperty(
            payload: Map<String, Any>
        ) = mapOf(
            "trackingType" to "EventTrackCustomUserProperty",
            "payload" to payload
        )

        // Unlike every other factory here, this map uses an "eventType" key and has no
        // "trackingType".
        fun createVideoStepCompletedEvent() = mapOf(
            "eventType" to "videoStepCompleted"
        )

        // Raw tracking with custom event names
        fun createRawEvent(
            eventName: String,
            payload: Map<String, Any>
        ) = mapOf(
            "trackingType" to "EventTrackRawEvent",
            "eventIdentifier" to eventName,
            "payload" to payload
        )

        // Same shape as createSuperProperty, differing only in its "trackingType" value.
        fun createRawSuperProperty(
            payload: Map<String, Any>
        ) = mapOf(
            "trackingType" to "EventTrackRawSuperProperty",
            "payload" to payload
        )
    }
}
