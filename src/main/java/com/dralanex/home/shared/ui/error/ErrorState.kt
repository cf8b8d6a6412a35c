/*
 * Snapshot of the current error for the error UI, including which page raised it and how many
 * retries have failed.
 */
package com.dralanex.home.shared.ui.error

import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.UserInteraction

data class ErrorState(
    val currentError: AppError? = null,
    val sourcePage: String? = null,
    val dismissAction: UserInteraction? = null,
    val showGlobalErrorOverlay: Boolean? = false,
    val retryAttempts: Int = 0,
) {
    /**
     * For example, retryAttempts of 0 or 1 gives false, and 2 or more gives true.
     */
    val showSignOutOption: Boolean
        get() = retryAttempts >= 2
}
