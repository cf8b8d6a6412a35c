/*
 * Holds the error screen's state and turns error reports and button presses into state changes,
 * tracking calls and one-shot side effects. Every public entry point ends in dispatch, which sends
 * each ErrorEvent to a private handler. The handlers read state.value, write mutableState, and
 * emit to _sideEffect from viewModelScope coroutines. A new error sets retryAttempts to 0, and
 * each retry click adds one. Sign out and dismiss replace the state with a fresh ErrorState.
 */
package com.dralanex.home.shared.ui.error

import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.error.model.appErrorFromThrowable
import com.dralanex.home.shared.ui.router.UserInteraction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ErrorViewModel :
    ViewModel<ErrorState>(ErrorState()),
    KoinComponent,
    ErrorHandler {
    /**
     * Koin's inject() is lazy, so the tracker is resolved on first use rather than at
     * construction.
     */
    private val errorTracking: ErrorTracking by inject()

    // Used to show the contact support page.
    private val hostInterface: HostInterface by inject()

    /**
     * With replay = 0, a collector that subscribes late never sees earlier effects, and an emit
     * made while nobody is collecting is dropped. extraBufferCapacity = 1 lets one pending effect
     * be buffered without suspending the emitting coroutine.
     */
    private val _sideEffect =
        MutableSharedFlow<ErrorSideEffect>(
            replay = 0,
            extraBufferCapacity = 1,
        )
    override val sideEffect: Flow<ErrorSideEffect> = _sideEffect

    override fun dispatch(event: ErrorEvent) {
        Log.i(TAG, "Dispatching action: ${event::class.simpleName}")
        when (event) {
            is ErrorEvent.RetryFailed -> handleRetryFailed(event)
            is ErrorEvent.Occurred -> handleErrorOccurred(event)
            is ErrorEvent.RetryClicked -> handleRetry()
            is ErrorEvent.DismissClicked -> handleDismiss()
            is ErrorEvent.ContactSupportClicked -> handleContactSupport()
            is ErrorEvent.SignOutClicked -> handleSignOutClicked()
        }
    }

    private fun handleContactSupport() {
        hostInterface.showContactSupportPage()
    }

    private fun handleErrorOccurred(action: ErrorEvent.Occurred) {
        Log.i(
            TAG,
            "Handling error occurred from source: ${action.sourcePage}. Show global overlay: ${action.showGlobalErrorOverlay}",
        )
        // Map the generic throwable to a specific AppError type
        val appError = appErrorFromThrowable(action.cause)

        // All error fields are replaced in one update. retryAttempts goes back to 0, so a new
        // error starts its own count even if the previous one had reached 3.
        mutableState.update {
            it.copy(
                currentError = appError,
                sourcePage = action.sourcePage,
                dismissAction = action.dismissUserInteraction,
                showGlobalErrorOverlay = action.showGlobalErrorOverlay,
                retryAttempts = 0,
            )
        }

        // Track the error screen view
        errorTracking.trackErrorScreenViewed(
            error = appError,
            sourcePage = action.sourcePage,
        )

        // Only Authorization errors produce a side effect here, and it is emitted after the state
        // update and the tracking call.
        viewModelScope.launch {
            // Emit a specific side effect for authorization errors
            if (appError is AppError.Authorization) {
                Log.i(TAG, "Authorization error detected, emitting ReportAuthError side effect.")
                _sideEffect.emit(ErrorSideEffect.ReportAuthError)
            }
        }
    }

    private fun handleRetry() {
        // If there is no current error, a retry click does nothing: nothing is tracked, the state
        // is unchanged and no reset is emitted.
        val errorToRetry =
            state.value.currentError ?: run {
                return
            }
        // The "Unknown" fallback is used only for logging and tracking and is never written back
        // to state.
        val source = state.value.sourcePage ?: "Unknown"
        // Bump immediately on click.
        val nextAttempt = state.value.retryAttempts + 1
        Log.i(TAG, "Retry #$nextAttempt for error from source: $source")

        errorTracking.trackRetryButtonClicked(
            error = errorToRetry,
            sourcePage = source,
            retryAttempts = nextAttempt,
        )

        // Hide the global error overlay while we (re)attempt. Do
        // not clear currentError — if this retry fails it is updated
        // via ErrorEvent.RetryFailed but the underlying record is kept.
        mutableState.update { it.copy(showGlobalErrorOverlay = false, retryAttempts = nextAttempt) }

        // Ask the host to run a full data reset as part of the recovery flow.
        viewModelScope.launch {
            Log.i(TAG, "Emitting TriggerFullDataReset (attempt $nextAttempt)")
            _sideEffect.emit(ErrorSideEffect.TriggerFullDataReset)
        }
        // NOTE: retryAttempts is intentionally NOT reset here. It resets when a
        // new error occurs, on user dismiss and on user sign out.
    }

    /**
     * The attempt count is left unchanged and reported as stored by the last retry, for example 2
     * after two clicks. The failure cause is mapped only for tracking, and currentError keeps the
     * original error.
     */
    private fun handleRetryFailed(action: ErrorEvent.RetryFailed) {
        val currentState = state.value
        val sourcePage = currentState.sourcePage ?: "Unknown"
        Log.i(
            TAG,
            "Retry #${currentState.retryAttempts} failed transiently (cause: ${action.cause::class.simpleName}: ${action.cause.message})",
        )
        // Log the actual exception stack trace.
        Log.e(action.cause)
        errorTracking.trackRetryFailed(
            error = appErrorFromThrowable(action.cause),
            sourcePage = sourcePage,
            retryAttempts = currentState.retryAttempts,
        )
        // Only the overlay flag is turned back on, so the overlay reappears with the original
        // error and retry count.
        mutableState.update {
            it.copy(showGlobalErrorOverlay = true)
        }
    }

    private fun handleSignOutClicked() {
        val currentState = state.value
        Log.i(TAG, "SignOutClicked from error screen after ${currentState.retryAttempts} attempt(s).")
        // Unlike retry and dismiss, sign out has no early return, so it is tracked even when
        // currentError is null.
        errorTracking.trackSignOutFromErrorScreen(
            error = currentState.currentError,
            sourcePage = currentState.sourcePage ?: "Unknown",
            retryAttempts = currentState.retryAttempts,
        )
        viewModelScope.launch {
            _sideEffect.emit(ErrorSideEffect.SignOut)
        }

        // Reset the entire state to initial to clear the error screen.
        mutableState.value = ErrorState()
    }

    private fun handleDismiss() {
        val stateAtDismiss = state.value
        val dismissUserInteraction = stateAtDismiss.dismissAction
        // Dismiss needs both a stored dismissAction and a current error. If either is missing, it
        // returns without tracking or navigating.
        if (dismissUserInteraction == null) return
        val errorToDismiss =
            stateAtDismiss.currentError ?: run {
                return
            }
        val source = stateAtDismiss.sourcePage ?: "Unknown"
        Log.i(TAG, "Handling dismiss for error from source: $source")

        errorTracking.trackDismissButtonClicked(
            error = errorToDismiss,
            sourcePage = source,
        )

        viewModelScope.launch {
            Log.i(
                TAG,
                "Sending side effect for dismiss: Navigate with action $dismissUserInteraction",
            )
            // Clearing comes after the emit in the same coroutine, so the error state stays set
            // until the Navigate effect has been emitted or buffered.
            _sideEffect.emit(ErrorSideEffect.Navigate(dismissUserInteraction))

            // Reset the state to clear the error screen and the stored navigation action.
            mutableState.value = ErrorState()
            Log.i(TAG, "Error state cleared after dismiss.")
        }
    }

    /**
     * Builds an Occurred event from the arguments and sends it through dispatch, so it gets the
     * same logging and handling as an event dispatched directly.
     */
    override fun reportError(
        cause: Throwable,
        sourcePage: String,
        showGlobalErrorOverlay: Boolean,
        dismissUserInteraction: UserInteraction?,
    ) {
        Log.i(
            TAG,
            "Reporting error from source: $sourcePage, cause: ${cause.message}",
        )
        dispatch(
            ErrorEvent.Occurred(
                cause = cause,
                sourcePage = sourcePage,
                showGlobalErrorOverlay = showGlobalErrorOverlay,
                dismissUserInteraction = dismissUserInteraction,
            ),
        )
    }

    override fun onRetryClicked() {
        Log.i(TAG, "onRetryClicked user action received.")
        dispatch(ErrorEvent.RetryClicked)
    }

    override fun onContactSupportClicked() {
        Log.i(TAG, "onContactSupportClicked user action received.")
        dispatch(ErrorEvent.ContactSupportClicked)
    }

    override fun onSignOutClicked() {
        Log.i(TAG, "onSignOutClicked user action received.")
        dispatch(ErrorEvent.SignOutClicked)
    }

    companion object {
        private const val TAG = "ErrorViewModel"
    }
}
