/*
 * Merges MediaMIDI's note-on, note-off and control-change streams into one shared flow of
 * MIRMIDIEvent, tagging each event with its type. The three collectors start in init on the given
 * scope and keep running until that scope is cancelled, whether or not startInput or stopInput is
 * called; those two only open and close MediaMIDI's output ports.
 */
package com.dralanex.solsania.view.midi.embeded

import com.dralanex.mirga.wrapper.model.MIRMIDIEvent
import com.dralanex.mirga.wrapper.model.MIRMIDIEventType
import com.dralanex.solsania.view.midi.MIDIInput
import com.dralanex.solsania.view.midi.MIDIInputController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MediaMIDIInputController(
    private val midi: MediaMIDI,
    scope: CoroutineScope,
) : MIDIInput, MIDIInputController {

    override val midiEventStream: Flow<MIRMIDIEvent> get() = midiEventFlow.asSharedFlow()
    /**
     * With no replay or buffer, emit suspends until every current collector has taken the event,
     * and an event emitted while nothing collects is dropped.
     */
    private val midiEventFlow = MutableSharedFlow<MIRMIDIEvent>()


    init {
        midi.noteOnStream
            .onEach { sendMIDIEvent(it, MIRMIDIEventType.NOTE_ON) }
            .launchIn(scope)
        midi.noteOffStream
            .onEach { sendMIDIEvent(it, MIRMIDIEventType.NOTE_OFF) }
            .launchIn(scope)
        midi.controlChangeStream
            .onEach { sendMIDIEvent(it, MIRMIDIEventType.CONTROL_CHANGE) }
            .launchIn(scope)
    }

    override fun startInput() {
        midi.openOutputPorts()
    }

    override fun stopInput() {
        midi.closeOutputPorts()
    }

    /**
     * The type goes in as its enum ordinal, so the number depends on MIRMIDIEventType's
     * declaration order.
     */
    private suspend fun sendMIDIEvent(event: MediaMIDI.Event, type: MIRMIDIEventType) {
        midiEventFlow.emit(
            MIRMIDIEvent(
                event.timestamp,
                event.channel,
                event.data1,
                event.data2,
                type.ordinal
            )
        )
    }
}
