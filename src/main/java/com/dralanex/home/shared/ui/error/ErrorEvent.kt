/*
 * Events fed to an error handler: a reported failure with the page it came from, the error
 * screen's button clicks, and a retry that failed again.
 */
package com.dralanex.home.shared.ui.error

import com.dralanex.home.shared.ui.router.UserInteraction

sealed interface ErrorEvent {
    /**
     * Only cause and page are required; the overlay flag is nullable and defaults to false, not
     * null.
     */
    data class Occurred(
        val cause: Throwable,
        val sourcePage: String,
        val backButtonTitle: String? = null,
        val dismissUserInteraction: UserInteraction? = null,
        val showGlobalErrorOverlay: Boolean? = false
    ) : ErrorEvent

    object DismissClicked : ErrorEvent
    object RetryClicked : ErrorEvent
    object ContactSupportClicked : ErrorEvent
    object SignOutClicked : ErrorEvent
    data class RetryFailed(val cause: Throwable) : ErrorEvent
}
