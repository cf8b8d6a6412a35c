/*
 * Watches each OAuth flow transition after an update and reports sign-in analytics to the host.
 * afterUpdate first reports the step that the action caused. If the flow went from an in-flight
 * state to a terminal one, it then reports a SignInCompleted summary. startedAt is the timer
 * shared by both parts: an accepted Start sets it, duration fields read it, and the terminal
 * report clears it.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import kotlin.time.Instant

class OAuthTrackingInterceptor(
    private val hostInterface: HostInterface,
    private val dateTimeProvider: DateTimeProvider,
) : Interceptor<OAuthFlowState, OAuthFlowAction, OAuthFlowEffect> {

    /**
     * This is null before any accepted Start and again after each terminal report, and durations
     * are measured from it.
     */
    private var startedAt: Instant? = null

    override fun afterUpdate(
        inputState: OAuthFlowState,
        outputState: OAuthFlowState,
        inputAction: OAuthFlowAction,
        outputEffects: List<OAuthFlowEffect>,
    ) {
        // Order matters because trackTerminal clears startedAt. For AuthorizeUrlFailed both calls
        // report, and the step event comes first.
        trackStep(inputState, outputState, inputAction)
        trackTerminal(inputState, outputState)
    }

    private fun trackStep(
        inputState: OAuthFlowState,
        outputState: OAuthFlowState,
        inputAction: OAuthFlowAction,
    ) {
        // A Start that does not lead to ResolvingAuthorizeUrl, such as a second tap while
        // Authorizing, is reported as ignored. The report names the state the tap hit.
        when (inputAction) {
            is OAuthFlowAction.Start -> when (outputState) {
                is OAuthFlowState.ResolvingAuthorizeUrl -> {
                    startedAt = dateTimeProvider.now()
                    track(UserInteractionEvents.SignInStarted(inputAction.providerId.name))
                }
                else -> track(
                    UserInteractionEvents.SignInTapIgnored(
                        provider = inputAction.providerId.name,
                        flowState = inputState.trackingName(),
                    ),
                )
            }
            is OAuthFlowAction.AuthorizeUrlResolved -> if (outputState is OAuthFlowState.Authorizing) {
                // If no accepted Start set the timer, the duration is reported as 0.
                track(
                    UserInteractionEvents.SignInAuthorizeUrlResolved(
                        provider = outputState.providerId.name,
                        durationMs = elapsedMs() ?: 0L,
                    ),
                )
            }
            is OAuthFlowAction.AuthorizeUrlFailed -> if (outputState is OAuthFlowState.Failed) {
                // Failed carries no provider, so it is read from the input state. Outside an
                // in-flight state this gives "NA".
                track(
                    UserInteractionEvents.SignInAuthorizeUrlFailed(
                        provider = providerOf(inputState),
                        errorKind = inputAction.error.errorKind(),
                    ),
                )
            }
            else -> Unit
        }
    }

    private fun trackTerminal(
        inputState: OAuthFlowState,
        outputState: OAuthFlowState,
    ) {
        // Only transitions out of a running flow count, so steps that start from Idle or from a
        // terminal state give no summary.
        if (inputState !is OAuthFlowState.InFlight) return
        // A step between in-flight stages, such as ResolvingAuthorizeUrl to Authorizing, has no
        // outcome and is skipped.
        val outcome = outputState.outcomeOf() ?: return
        track(
            UserInteractionEvents.SignInCompleted(
                provider = inputState.providerId.name,
                outcome = outcome,
                errorKind = (outputState as? OAuthFlowState.Failed)?.error?.errorKind(),
                cancelCause = (outputState as? OAuthFlowState.Cancelled)?.cause?.name,
                durationMs = elapsedMs(),
            ),
        )
        // Clearing the timer keeps the next flow's durations from starting at this flow's Start.
        startedAt = null
    }

    private fun OAuthFlowState.outcomeOf(): UserInteractionEvents.SignInOutcome? = when (this) {
        is OAuthFlowState.Completed -> UserInteractionEvents.SignInOutcome.Completed
        is OAuthFlowState.Failed -> UserInteractionEvents.SignInOutcome.Failed
        is OAuthFlowState.Cancelled -> UserInteractionEvents.SignInOutcome.Cancelled
        is OAuthFlowState.Idle,
        is OAuthFlowState.InFlight,
        -> null
    }

    /**
     * This is the time since the accepted Start: a Start 1.5 s ago gives 1500. It is null when no
     * Start is being timed.
     */
    private fun elapsedMs(): Long? =
        startedAt?.let { (dateTimeProvider.now() - it).inWholeMilliseconds }

    private fun providerOf(state: OAuthFlowState): String =
        (state as? OAuthFlowState.InFlight)?.providerId?.name ?: "NA"

    private fun track(event: UserInteractionEvents) {
        hostInterface.trackEvent(event.asMap, false)
    }
}
