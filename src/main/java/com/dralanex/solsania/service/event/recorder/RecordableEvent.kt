/*
 * Contract for anything recorded: the type fills the Type column, and the payload becomes JSON.
 */
package com.dralanex.solsania.service.event.recorder

interface RecordableEvent {
    val eventType: String
    val payload: Map<String, Any>
}
