/*
 * Holds event info keys, each paired with its string name.
 */
package com.dralanex.solsania.service.tracking

enum class EventInfo(val value: String) {
    EVENT_IDENTIFIER("eventIdentifier"),
    PAYLOAD("payload")
}
