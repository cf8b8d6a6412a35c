/*
 * Forwards each MIDI event from a flow to the MirgaController, collecting in the given coroutine
 * scope.
 */
package com.dralanex.solsania.mirga

import com.dralanex.mirga.wrapper.MirgaController
import com.dralanex.mirga.wrapper.model.MIRMIDIEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MirgaMIDINotifier(
    private val mirgaController: MirgaController,
    private val midiStream: Flow<MIRMIDIEvent>,
    private val scope: CoroutineScope,
) {

    /**
     * Each call launches another collector that runs until the scope is cancelled.
     */
    fun start() {
        midiStream
            .onEach(mirgaController::pushMidiEvent)
            .launchIn(scope)
    }
}
