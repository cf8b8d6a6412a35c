/*
 * Contract for the shared error handler: the UI reads state and collects one-off side effects,
 * while input arrives through dispatch or the direct methods.
 */
package com.dralanex.home.shared.ui.error

import com.dralanex.home.shared.ui.router.UserInteraction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ErrorHandler {
    val state: StateFlow<ErrorState>
    val sideEffect: Flow<ErrorSideEffect>

    fun dispatch(event: ErrorEvent)

    /**
     * Takes the same data as ErrorEvent.Occurred, minus the back button title.
     */
    fun reportError(
        cause: Throwable,
        sourcePage: String,
        showGlobalErrorOverlay: Boolean = false,
        dismissUserInteraction: UserInteraction? = null
    )

    fun onRetryClicked()
    fun onContactSupportClicked()
    fun onSignOutClicked()
}
