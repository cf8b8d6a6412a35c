package com.dralanex.home.shared.services

/** Keyboard/setup tracking classification for a connected MIDI session. */
enum class MidiTransport(val trackingName: String, val keyboardSetupName: String) {
    /**
     * trackingName and keyboardSetupName are separate labels for the same transport.
     */
    CABLE("Cable", "MIDI Cable"),
    BLUETOOTH("Bluetooth", "MIDI Bluetooth"),
}
