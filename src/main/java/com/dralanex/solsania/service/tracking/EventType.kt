/*
 * Holds the single string name used as the tracking event type.
 */
package com.dralanex.solsania.service.tracking

enum class EventType(val value: String) {
    TRACKING_TYPE("EventTrackEvent")
}
