/*
 * Wraps the cause of a failed event record, with fixed text.
 */
package com.dralanex.solsania.errors

class EventRecorderException(cause: Throwable) : SolsaniaException(cause) {

    override val message: String
        get() = "Failed to add record event"
}
