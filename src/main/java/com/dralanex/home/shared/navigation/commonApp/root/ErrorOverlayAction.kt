/*
 * Two possible error-overlay actions: Retry and SignOut.
 */
package com.dralanex.home.shared.navigation.commonApp.root

sealed interface ErrorOverlayAction {
    data object Retry : ErrorOverlayAction

    data object SignOut : ErrorOverlayAction
}
