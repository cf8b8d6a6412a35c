/*
 * Write side; in LoadingNotifierService show emits true and hide emits false.
 */
package com.dralanex.solsania.service.loading.notifier

interface LoadingNotifierWriter {
    fun show()
    fun hide()
}
