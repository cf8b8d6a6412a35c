/*
 * Lists the four actions an error view can report: retry, sign out, contact support and dismiss.
 */
package com.dralanex.home.shared.ui.error.model

sealed interface ErrorViewAction {
    object RetryPressed : ErrorViewAction

    object SignOutPressed : ErrorViewAction
    
    object ContactSupportPressed : ErrorViewAction

    object DismissPressed : ErrorViewAction
}
