/*
 * Exposes incoming MIDI events as a Flow of MIRMIDIEvent values.
 */
package com.dralanex.solsania.view.midi

import com.dralanex.mirga.wrapper.model.MIRMIDIEvent
import kotlinx.coroutines.flow.Flow

interface MIDIInput {
    val midiEventStream: Flow<MIRMIDIEvent>
}
