/*
 * Implements OAuthSessionDiagnostics by turning each diagnostic callback into a user-interaction
 * event. Each event's map goes to the host's trackEvent with false as the second argument.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.services.OAuthSessionDiagnostics
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents

internal class OAuthSessionDiagnosticsTracking(
    private val hostInterface: HostInterface,
) : OAuthSessionDiagnostics {

    override fun anchorResolved(
        sceneCount: Int,
        activationState: String,
        usedFallbackAnchor: Boolean,
    ) = track(
        UserInteractionEvents.SignInAnchorResolved(sceneCount, activationState, usedFallbackAnchor),
    )

    /**
     * The error goes only to the log and is not sent with the event.
     */
    override fun universalLinkFallbackLaunched(error: Throwable) {
        Log.e(error)
        track(UserInteractionEvents.SignInFallbackLaunched())
    }

    /**
     * Both callbacks report through this one helper, so they all use the same trackEvent
     * arguments.
     */
    private fun track(event: UserInteractionEvents) {
        hostInterface.trackEvent(event.asMap, false)
    }
}
