/*
 * Three flags for MIDI setup and microphone choices, each starting false.
 */
package com.dralanex.home.shared.ui.router

data class MidiAndMicFlowState(
    val promptedMidiSetup: Boolean = false,
    val deniedMicrophonePermission: Boolean = false,
    val choseMicrophoneMode: Boolean = false,
)
