/*
 * Contract for recording user-interface events, optionally with extra key-value details.
 */
package com.dralanex.solsania.service.tracking

interface UiTrackingService {
    fun trackUIEvent(key: Tracking.Keys.UserInterface)
    fun trackUIEvent(key: Tracking.Keys.UserInterface, info: Map<String, Any>)
}
