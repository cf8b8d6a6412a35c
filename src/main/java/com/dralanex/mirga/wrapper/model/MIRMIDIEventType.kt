/*
 * Enumerates three MIDI event kinds: note on, note off and control change.
 */
package com.dralanex.mirga.wrapper.model

enum class MIRMIDIEventType {
    NOTE_ON,
    NOTE_OFF,
    CONTROL_CHANGE,
}
