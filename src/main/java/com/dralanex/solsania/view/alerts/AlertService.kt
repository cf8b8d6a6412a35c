package com.dralanex.solsania.view.alerts

import android.content.Context

/**
 * Alerts are addressed by type alone; hide takes no message or title.
 */
interface AlertService {
    /**
     * Attempts to show an alert of given type
     */
    fun show(
        alert: AlertType,
        context: Context,
        actions: List<() -> Unit>,
        message: String = "",
        title: String = "",
    )

    /**
     * Makes sure the alert is not shown at the moment
     */
    fun hide(alert: AlertType)
}
