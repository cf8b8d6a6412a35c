package com.dralanex.home.shared.services

/** Connected MIDI transport plus the connected device names. */
data class MidiConnectionInfo(
    val transport: MidiTransport,
    val deviceNames: List<String>,
)
