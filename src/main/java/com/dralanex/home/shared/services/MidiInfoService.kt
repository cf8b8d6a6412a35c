package com.dralanex.home.shared.services

interface MidiInfoService {
    fun getConnectedMidiDevices(): List<String>

    /**
     * The default of null reports no transport; platforms that can classify one override it.
     */
    fun getMidiConnectionInfo(): MidiConnectionInfo? = null

    /** Forces MIDI input refresh on platforms that need it; no-op default. */
    fun refreshMidiInputs() {}

    /** Restarts the MIDI input subsystem; no-op default. */
    fun restartMidiSubsystem() {}
}
