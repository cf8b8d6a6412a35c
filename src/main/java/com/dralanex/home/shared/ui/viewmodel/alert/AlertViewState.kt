/*
 * Pairs alert visibility with its config; the initial state is hidden with no config.
 */
package com.dralanex.home.shared.ui.viewmodel.alert

data class AlertViewState(
    val isShown: Boolean,
    val config: AlertViewConfig?,
) {
    companion object {
        fun initial() = AlertViewState(
            isShown = false,
            config = null,
        )
    }
}
