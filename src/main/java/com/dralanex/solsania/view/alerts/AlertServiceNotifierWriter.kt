/*
 * Write side of the notifier: queues an alert with its callbacks.
 */
package com.dralanex.solsania.view.alerts

interface AlertServiceNotifierWriter {
    fun enqueueShow(
        alert: AlertType,
        actions: List<() -> Unit>,
    )
}
