/*
 * Value equality compares name, display name and manufacturer of a MIDI device.
 */
package com.dralanex.solsania.view.midi

data class MIDIDevice(
    val name: String,
    val displayName: String,
    val manufacturer: String,
)
