/*
 * Runs one OAuth sign-in at a time as a state machine, for any registered provider. Each action
 * goes to the updater, which picks the next OAuthFlowState and the effects to run. The effect
 * handler carries out those effects against the provider registry and the session handler, then
 * dispatches the outcome back as a new action. The normal path is Start, then
 * ResolvingAuthorizeUrl, then Authorizing while the browser session runs, then ExchangingToken
 * once a redirect arrives, then Completed. Failures and cancellations end in Failed or Cancelled
 * instead.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.platform.interceptorDsl
import com.dralanex.home.shared.services.OAuthSessionEvent
import com.dralanex.home.shared.services.OAuthSessionHandler
import com.dralanex.home.shared.services.log.Log
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Shared OAuth flow state machine used by every sign-in provider.
 *
 * Built on [StateDispatchEffectViewModel] with an `Updater`, an `EffectHandler`
 * and `Interceptor`s. Each flow carries a random request id; results that do not
 * match the current request id are ignored.
 *
 * The provider-specific work (authorize URL and redirect exchange) stays behind
 * [SignInProvider]; presenting the browser session is done by [OAuthSessionHandler].
 */
class OAuthFlowModel(
    private val registry: SignInProviderRegistry,
    sessionHandler: OAuthSessionHandler,
    trackingInterceptor: OAuthTrackingInterceptor? = null,
) : StateDispatchEffectViewModel<OAuthFlowState, OAuthFlowAction, OAuthFlowEffect>(
    OAuthFlowState.Idle,
    updater,
    createEffectHandler(registry, sessionHandler),
    interceptors + listOfNotNull(trackingInterceptor),
) {
    /**
     * Called when a platform routes a callback URL into the shared flow. Acts only
     * while this flow is [OAuthFlowState.Authorizing] and the URL matches this
     * flow's provider's callback, so an unrelated URL is ignored instead of
     * completing the wrong provider's session.
     *
     * @return `true` if the URL was consumed by this flow.
     */
    fun tryConsumeRedirect(url: String): Boolean {
        // The state is read directly rather than queued, so a URL that arrives in any other phase,
        // such as during token exchange, returns false.
        val authorizing = state.value as? OAuthFlowState.Authorizing ?: return false
        // A provider id that is no longer registered makes the URL unclaimed rather than an error.
        val provider = registry.byId(authorizing.providerId) ?: return false
        if (!provider.matchesCallback(url)) return false
        // This redirect and the one the session handler reports compete. Whichever reaches the
        // updater first moves the flow to ExchangingToken, and the later one no longer finds
        // Authorizing and is dropped.
        dispatch(OAuthFlowAction.RedirectReceived(OAuthUrl(url)))
        return true
    }

    /**
     * The updater and logging interceptor hold no per-instance data, so every model shares them.
     * The effect handler is built per model because it keeps session state.
     */
    companion object {
        private const val TAG = "OAuthFlowModel"

        /**
         * Maps a state and an action to the next state plus effects without doing I/O. Each
         * completion branch checks the expected state type first and then the request id. If
         * either check fails, it returns the untouched scope, so stale or out-of-phase results
         * change nothing and emit nothing.
         */
        private val updater: Updater<OAuthFlowState, OAuthFlowAction, OAuthFlowEffect> =
            Updater { state, action ->
                val update = UpdateScope<OAuthFlowState, OAuthFlowAction, OAuthFlowEffect>(state)
                when (action) {
                    is OAuthFlowAction.Start -> {
                        // The state is copied to a local so the smart cast and the class name in
                        // the log refer to one value.
                        val current = state
                        // Any state typed as InFlight blocks a new Start. Terminal states such as
                        // Failed, Cancelled or Completed allow a fresh flow.
                        if (current is OAuthFlowState.InFlight) {
                            Log.i(TAG, "Ignoring Start while ${current::class.simpleName}")
                        } else {
                            // A fresh random 64-bit id marks each flow. For example, if flow 7
                            // fails and the user restarts as flow 42, a late
                            // AuthorizeUrlResolved(7) meets ResolvingAuthorizeUrl(42) and is
                            // ignored.
                            val requestId = Random.nextLong()
                            update.update(OAuthFlowState.ResolvingAuthorizeUrl(action.providerId, requestId))
                            update.emit(OAuthFlowEffect.ResolveAuthorizeUrl(requestId, action.providerId))
                        }
                    }

                    is OAuthFlowAction.AuthorizeUrlResolved -> {
                        // Only a resolution that arrives while the URL is still being resolved
                        // counts. Once the flow has moved on, the result is discarded.
                        val current = state as? OAuthFlowState.ResolvingAuthorizeUrl ?: return@Updater update.toPair()
                        if (current.requestId != action.requestId) return@Updater update.toPair()
                        // The oauthSession is kept in state because the later redirect exchange
                        // needs it, and RedirectReceived does not carry it.
                        update.update(
                            OAuthFlowState.Authorizing(
                                providerId = current.providerId,
                                requestId = current.requestId,
                                oauthSession = action.oauthSession,
                            )
                        )
                        // The authorization URL goes only into the effect, not into state, because
                        // nothing after the launch reads it again.
                        update.emit(
                            OAuthFlowEffect.LaunchSession(
                                requestId = current.requestId,
                                providerId = current.providerId,
                                authorizationUrl = action.authorizationUrl,
                            )
                        )
                    }

                    is OAuthFlowAction.AuthorizeUrlFailed -> {
                        val current = state as? OAuthFlowState.ResolvingAuthorizeUrl ?: return@Updater update.toPair()
                        if (current.requestId != action.requestId) return@Updater update.toPair()
                        // The error is logged here, once, rather than in each effect branch that
                        // can produce it.
                        Log.e(action.error)
                        update.update(OAuthFlowState.Failed(action.error))
                    }

                    is OAuthFlowAction.RedirectReceived -> {
                        // RedirectReceived has no request id, so the state type is the only guard.
                        // A redirect is accepted only while Authorizing.
                        val current = state as? OAuthFlowState.Authorizing ?: return@Updater update.toPair()
                        update.update(
                            OAuthFlowState.ExchangingToken(
                                providerId = current.providerId,
                                requestId = current.requestId,
                                oauthSession = current.oauthSession,
                            )
                        )
                        update.emit(
                            OAuthFlowEffect.ExchangeRedirect(
                                requestId = current.requestId,
                                providerId = current.providerId,
                                redirectUrl = action.redirectUrl,
                                oauthSession = current.oauthSession,
                            )
                        )
                        // Emitted after ExchangeRedirect, once the redirect has been taken, so the
                        // browser session and the coroutine waiting on it are torn down.
                        update.emit(OAuthFlowEffect.CancelSession)
                    }

                    is OAuthFlowAction.SessionCancelled -> {
                        val current = state as? OAuthFlowState.Authorizing ?: return@Updater update.toPair()
                        // A cancel from an older session, or one that arrives after a redirect
                        // already moved the flow on, is ignored.
                        if (current.requestId != action.requestId) return@Updater update.toPair()
                        // The cause tells a timeout, a user cancel and a dismissal without a
                        // redirect apart.
                        update.update(OAuthFlowState.Cancelled(action.cause))
                    }

                    is OAuthFlowAction.SessionFailed -> {
                        // Session failures count only while Authorizing. After a redirect, the
                        // outcome of the token exchange decides the result.
                        val current = state as? OAuthFlowState.Authorizing ?: return@Updater update.toPair()
                        if (current.requestId != action.requestId) return@Updater update.toPair()
                        Log.e(action.error)
                        update.update(OAuthFlowState.Failed(action.error))
                    }

                    is OAuthFlowAction.TokenExchanged -> {
                        // Only the exchange for the current request completes the flow.
                        val current = state as? OAuthFlowState.ExchangingToken ?: return@Updater update.toPair()
                        if (current.requestId != action.requestId) return@Updater update.toPair()
                        // Completed carries no data. The provider's exchangeRedirect is what
                        // stores the outcome of the sign-in.
                        update.update(OAuthFlowState.Completed)
                    }

                    is OAuthFlowAction.TokenExchangeFailed -> {
                        val current = state as? OAuthFlowState.ExchangingToken ?: return@Updater update.toPair()
                        if (current.requestId != action.requestId) return@Updater update.toPair()
                        Log.e(action.error)
                        // Any error from a matching exchange ends the flow as Failed, with the
                        // same error kept in the state.
                        update.update(OAuthFlowState.Failed(action.error))
                    }
                }
                // Also reached when Start is ignored, which returns the input state unchanged with
                // no effects.
                update.toPair()
            }

        /**
         * Logs every transition with its input state, action, output state and effects. The
         * constructor appends the optional tracking interceptor after it.
         */
        val interceptors: List<Interceptor<OAuthFlowState, OAuthFlowAction, OAuthFlowEffect>> = listOf(
            interceptorDsl { Log.d(TAG, "State changed: $inputState -> $outputState by $inputAction with effects $outputEffects") },
        )

        /**
         * A new handler is built for each model, so each model has its own sessionJob in this
         * closure.
         */
        private fun createEffectHandler(
            registry: SignInProviderRegistry,
            sessionHandler: OAuthSessionHandler,
        ): EffectHandler<OAuthFlowAction, OAuthFlowEffect> {
            // Handle for the in-flight session so CancelSession can tear it down even
            // though the cancelling effect is dispatched off the launching coroutine.
            var sessionJob: Job? = null

            // Every failure path still dispatches an action carrying the effect's request id, so
            // the updater can leave its waiting state.
            return EffectHandler { effect, dispatch ->
                when (effect) {
                    is OAuthFlowEffect.ResolveAuthorizeUrl -> {
                        // A missing provider is reported as AuthorizeUrlFailed, so the flow ends
                        // in Failed instead of staying in ResolvingAuthorizeUrl.
                        val provider = registry.byId(effect.providerId)
                        if (provider == null) {
                            dispatch(
                                OAuthFlowAction.AuthorizeUrlFailed(
                                    effect.requestId,
                                    IllegalStateException("No provider registered for ${effect.providerId}"),
                                ),
                            )
                            return@EffectHandler
                        }
                        // Exactly one of onSuccess or onFailure dispatches, depending on the
                        // Result returned by the provider.
                        provider.getAuthorizationUrl()
                            .onSuccess { resolved ->
                                dispatch(
                                    OAuthFlowAction.AuthorizeUrlResolved(
                                        effect.requestId,
                                        OAuthUrl(resolved.redirectUrl),
                                        resolved.oauthSession,
                                    ),
                                )
                            }
                            .onFailure { error ->
                                dispatch(OAuthFlowAction.AuthorizeUrlFailed(effect.requestId, error))
                            }
                    }

                    is OAuthFlowEffect.LaunchSession -> {
                        val provider = registry.byId(effect.providerId)
                        val callback = provider?.callback
                        // Both a missing provider and a missing callback fail the session under
                        // the current request id.
                        if (provider == null || callback == null) {
                            // Without a callback the redirect could never be matched,
                            // so the session is failed instead of opened.
                            dispatch(
                                OAuthFlowAction.SessionFailed(
                                    effect.requestId,
                                    IllegalStateException("Provider ${effect.providerId} has no OAuth callback"),
                                ),
                            )
                            return@EffectHandler
                        }
                        // The session handler delivers its first event into a Deferred,
                        // which is awaited here with a timeout and translated into an action.
                        coroutineScope {
                            // Stores this scope's Job so CancelSession, which runs on another
                            // coroutine, can cancel the wait and any pending delay for this
                            // session.
                            sessionJob = coroutineContext[Job]
                            // With sessionJob as its parent, the Deferred is a child of this
                            // scope, and the scope cannot return while it is still pending.
                            val sessionEvent = CompletableDeferred<OAuthSessionEvent>(sessionJob)
                            // complete takes effect only on the first call, so only the first
                            // event from the session handler is acted on.
                            sessionHandler.launch(
                                effect.authorizationUrl.value,
                                callback,
                            ) { event -> sessionEvent.complete(event) }

                            // The wait is bounded by SESSION_TIMEOUT_MS, which is 600,000 ms or
                            // ten minutes. A null result means no event arrived in time.
                            when (val event = withTimeoutOrNull(SESSION_TIMEOUT_MS) { sessionEvent.await() }) {
                                null -> {
                                    Log.i(TAG, "Session watchdog expired for ${effect.requestId}")
                                    // The pending Deferred is a child of this scope and must end
                                    // before the scope can return; the browser UI is closed too.
                                    sessionEvent.cancel()
                                    // Closes the browser UI, which would otherwise stay open after
                                    // the flow reports a timeout.
                                    sessionHandler.cancelActiveSession()
                                    dispatch(
                                        OAuthFlowAction.SessionCancelled(
                                            effect.requestId,
                                            OAuthCancelCause.TimedOut,
                                        ),
                                    )
                                }

                                is OAuthSessionEvent.Redirect ->
                                    dispatch(OAuthFlowAction.RedirectReceived(OAuthUrl(event.uri)))

                                is OAuthSessionEvent.Cancelled ->
                                    dispatch(
                                        OAuthFlowAction.SessionCancelled(
                                            effect.requestId,
                                            OAuthCancelCause.UserCancelled,
                                        ),
                                    )

                                is OAuthSessionEvent.Dismissed -> {
                                    // Give a late redirect a short window to arrive
                                    // before reporting the dismissal.
                                    delay(DISMISS_REDIRECT_WINDOW_MS)
                                    // If a redirect comes through tryConsumeRedirect during the
                                    // grace period, the state is no longer Authorizing and this
                                    // cancel is dropped. The resulting CancelSession can also
                                    // cancel this coroutine before it gets here.
                                    dispatch(
                                        OAuthFlowAction.SessionCancelled(
                                            effect.requestId,
                                            OAuthCancelCause.DismissedWithoutRedirect,
                                        ),
                                    )
                                }

                                is OAuthSessionEvent.Failed ->
                                    dispatch(OAuthFlowAction.SessionFailed(effect.requestId, event.error))
                            }
                        }
                    }

                    is OAuthFlowEffect.CancelSession -> {
                        // Cancelling the stored Job ends the await or the grace delay in
                        // LaunchSession.
                        sessionJob?.cancel()
                        // Cleared so a repeated CancelSession does not act on a Job that has
                        // already finished.
                        sessionJob = null
                        // Called even when no Job was stored, so a browser UI that is still open
                        // is always asked to close.
                        sessionHandler.cancelActiveSession()
                    }

                    is OAuthFlowEffect.ExchangeRedirect -> {
                        val provider = registry.byId(effect.providerId)
                        // A missing provider becomes TokenExchangeFailed, so the flow leaves
                        // ExchangingToken.
                        if (provider == null) {
                            dispatch(
                                OAuthFlowAction.TokenExchangeFailed(
                                    effect.requestId,
                                    IllegalStateException("No provider for ${effect.providerId}"),
                                ),
                            )
                            return@EffectHandler
                        }
                        // The redirect URL and the oauthSession saved when the authorize URL was
                        // resolved are passed together to the provider.
                        provider.exchangeRedirect(effect.redirectUrl.value, effect.oauthSession)
                            .onSuccess { dispatch(OAuthFlowAction.TokenExchanged(effect.requestId)) }
                            .onFailure { error ->
                                dispatch(OAuthFlowAction.TokenExchangeFailed(effect.requestId, error))
                            }
                    }
                }
            }
        }

        /**
         * Longest wait for a session event before the flow is cancelled as timed out.
         */
        private const val SESSION_TIMEOUT_MS = 600_000L

        /**
         * Grace period for a late redirect after a session is dismissed.
         */
        private const val DISMISS_REDIRECT_WINDOW_MS = 500L
    }
}
