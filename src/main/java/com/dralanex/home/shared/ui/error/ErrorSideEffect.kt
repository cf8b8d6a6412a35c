/*
 * One-off actions the error handler emits for the UI to perform, such as navigating to a user
 * interaction or signing out.
 */
package com.dralanex.home.shared.ui.error

import com.dralanex.home.shared.ui.router.UserInteraction

sealed interface ErrorSideEffect {
    data class Navigate(val interaction: UserInteraction) : ErrorSideEffect
    object SignOut : ErrorSideEffect
    object ReportAuthError : ErrorSideEffect
    object TriggerFullDataReset : ErrorSideEffect
}
