/*
 * Error for a view lifecycle event that was not tracked; the message embeds the event's toString
 * text.
 */
package com.dralanex.home.shared.util.errors

import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents

class TrackingViewLifecycleException(
    private val identifier: Identifier,
    private val viewLifecycleEvents: ViewLifecycleEvents
) : HomeException() {

    enum class Identifier {
        VIEW_LIFECYCLE_EVENT_NOT_TRACKED,
    }

    /**
     * Adding an Identifier constant makes this when non-exhaustive until it is given its own
     * message branch.
     */
    override val message: String
        get() = when(this.identifier) {
            Identifier.VIEW_LIFECYCLE_EVENT_NOT_TRACKED -> "View Lifecycle Event was not tracked: $viewLifecycleEvents"
        }
}
