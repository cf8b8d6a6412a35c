/*
 * Contract for reporting a view lifecycle event to tracking, with no result returned.
 */
package com.dralanex.home.shared.services.tracking.visitedPage

interface TrackingViewLifecycleEvents {

    fun track(viewLifecycleEvents: ViewLifecycleEvents)
}
