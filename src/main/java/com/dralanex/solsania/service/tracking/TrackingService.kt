/*
 * Sends named analytics events, optionally with a map of field values.
 */
package com.dralanex.solsania.service.tracking

interface TrackingService {
    fun trackEvent(key: String, info: Map<String, Any>)

    fun trackEvent(key: String)
}
