/*
 * Runs the simulated login as a pure updater plus an effect handler. The updater turns each action
 * into a copied state; LogIn marks it busy and emits ApplySession with the pasted text. The
 * handler runs that effect through the optional use case and reports back by dispatching
 * Completed, which clears the busy flag and sets the status label and kind. Until that dispatch
 * arrives, further LogIn actions are ignored.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.domain.useCase.debug.ApplyDebugAuthSessionUseCase
import com.dralanex.home.shared.domain.useCase.debug.DebugAuthSessionSummary
import com.dralanex.home.shared.domain.useCase.debug.DebugTokenOutline
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.log.Log

/**
 * The updater only builds new state with copy and queues effects in the scope; it never calls the
 * use case itself.
 */
val simulateLoginDebugUpdater: Updater<SimulateLoginDebugState, SimulateLoginDebugAction, SimulateLoginDebugEffect> =
    Updater { state, action ->
        val u = UpdateScope<SimulateLoginDebugState, SimulateLoginDebugAction, SimulateLoginDebugEffect>(state)
        when (action) {
            is SimulateLoginDebugAction.SetPastedText ->
                u.update(state.copy(pastedText = action.value))

            SimulateLoginDebugAction.LogIn ->
                // Ignore the request while nothing is pasted or a login is already running.
                if (state.pastedText.isNotBlank() && !state.isBusy) {
                    u.update(
                        state.copy(
                            isBusy = true,
                            statusLabel = DebugPanelStrings.simulateLoginBusy,
                            statusKind = SimulateLoginStatusKind.Busy,
                        ),
                    )
                    // Passes the text from the incoming state as typed; blank characters inside it
                    // are kept, and only an all-blank paste is refused.
                    u.emit(SimulateLoginDebugEffect.ApplySession(state.pastedText))
                }

            is SimulateLoginDebugAction.SessionChanged ->
                u.update(state.copy(sessionBlock = action.block))

            is SimulateLoginDebugAction.Completed ->
                u.update(
                    state.copy(
                        isBusy = false,
                        statusLabel = action.label,
                        statusKind = action.kind,
                    ),
                )
        }
        u.toPair()
    }

/**
 * Every path dispatches exactly one Completed, which is what clears isBusy; a missing use case
 * fails at once without logging anything.
 */
suspend fun handleSimulateLoginDebugEffect(
    effect: SimulateLoginDebugEffect,
    applySession: ApplyDebugAuthSessionUseCase?,
    onSessionApplied: () -> Unit,
    dispatch: (SimulateLoginDebugAction) -> Unit,
) {
    when (effect) {
        is SimulateLoginDebugEffect.ApplySession -> {
            if (applySession == null) {
                dispatch(
                    SimulateLoginDebugAction.Completed(
                        DebugPanelStrings.simulateLoginUnavailable,
                        SimulateLoginStatusKind.Failed,
                    ),
                )
                return
            }
            // Only one of onSuccess and onFailure runs; on success the onSessionApplied callback
            // fires before the status label is updated.
            applySession(effect.text)
                .onSuccess { summary ->
                    onSessionApplied()
                    dispatch(
                        SimulateLoginDebugAction.Completed(
                            summary.toStatusLabel(),
                            SimulateLoginStatusKind.Applied,
                        ),
                    )
                }
                .onFailure { throwable ->
                    Log.e(throwable)
                    dispatch(
                        SimulateLoginDebugAction.Completed(
                            throwable.message ?: DebugPanelStrings.simulateLoginFailed,
                            SimulateLoginStatusKind.Failed,
                        ),
                    )
                }
        }
    }
}

private const val USER_ID_PREFIX = 8

private fun DebugAuthSessionSummary.toStatusLabel(): String {
    // A userId of "abcdef0123" becomes " as abcdef01…"; a null userId leaves just "Signed in".
    val userPart = userId?.let { " as ${it.take(USER_ID_PREFIX)}…" }.orEmpty()
    // The heading line comes first, then one line per token, joined by newlines; with no tokens
    // the label is a single line.
    return (listOf("Signed in$userPart") + tokens.map(DebugTokenOutline::toLine))
        .joinToString("\n")
}

private fun DebugTokenOutline.toLine(): String = buildString {
    append("$name: ")
    if (isOpaque) {
        append("opaque, no issuer or expiry to read")
    } else {
        when {
            expiresInDays == null -> append("no expiry to read")
            // Negative days count back, so -3 gives "expired 3d ago"; zero falls through to "0d
            // left".
            expiresInDays < 0 -> append("expired ${-expiresInDays}d ago")
            else -> append("${expiresInDays}d left")
        }
    }
    // The issuer suffix is added after either branch, opaque or not, whenever the issuer is
    // non-null.
    if (issuer != null) append(", issued by $issuer")
}
