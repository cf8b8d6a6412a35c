/*
 * Plays MIDI events from a MIDIInput on a FluidSynth sampler. setUp subscribes to the input's
 * event stream in the given scope and sends each event to onMIDIEvent, which passes it to the
 * sampler by type. tearDown cancels that subscription.
 */
package com.dralanex.solsania.view.midi.fluidsynth

import com.dralanex.mirga.wrapper.model.MIRMIDIEvent
import com.dralanex.mirga.wrapper.model.MIRMIDIEventType
import com.dralanex.solsania.view.midi.MIDIInput
import com.dralanex.solsania.view.midi.MIDIPianoSampler
import com.solsania.midi.FluidSynthSampler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FluidSynthPianoSampler(
    private val midiInput: MIDIInput,
    private val scope: CoroutineScope,
) : MIDIPianoSampler {

    private val sampler = FluidSynthSampler()
    private var midiEventJob: Job? = null

    override fun setUp() {
        midiEventJob =
            midiInput.midiEventStream.onEach {
                onMIDIEvent(it)
            }.launchIn(scope)
    }

    override fun tearDown() {
        midiEventJob?.cancel()
    }

    private fun onMIDIEvent(event: MIRMIDIEvent) {
        when (event.type) {
            // The event type is a raw number, so it is matched against enum ordinals. Note on
            // passes the channel, the key in data1 and the velocity in data2, and any type besides
            // these three is dropped.
            MIRMIDIEventType.NOTE_ON.ordinal -> {
                sampler.noteOn(event.channel, event.data1, event.data2)
            }

            MIRMIDIEventType.NOTE_OFF.ordinal -> {
                sampler.noteOff(event.channel, event.data1)
            }

            MIRMIDIEventType.CONTROL_CHANGE.ordinal -> {
                sampler.controlChange(event.channel, event.data1, event.data2)
            }
        }
    }
}
