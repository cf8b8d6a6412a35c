/*
 * Immutable MIDI event record: a Double timestamp, channel and two data bytes, with type as a
 * plain Int.
 */
package com.dralanex.mirga.wrapper.model

data class MIRMIDIEvent(
    val timestamp: Double,
    val channel: Byte,
    val data1: Byte,
    val data2: Byte,
    val type: Int
)
