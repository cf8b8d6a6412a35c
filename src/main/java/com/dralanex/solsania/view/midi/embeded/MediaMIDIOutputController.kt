/*
 * Sends sysex bytes through MediaMIDI and opens or closes its input ports for output, logging the
 * device names at each start and stop.
 */
package com.dralanex.solsania.view.midi.embeded

import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.displayName
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.midi.MIDIOutput
import com.dralanex.solsania.view.midi.MIDIOutputController

class MediaMIDIOutputController(
    private val midi: MediaMIDI,
) : MIDIOutput, MIDIOutputController {

    override fun send(sysex: List<Byte>) {
        midi.sendEvent(sysex)
    }

    /**
     * Recomputed on each read from midi.devices; a device without a display name shows as an empty
     * string.
     */
    override val displayNames: List<String> get() {
        return midi.devices.map { it.displayName.orEmpty() }
    }

    override fun startOutput() {
        SLog.i(TAG, "Start ((${displayNames}))")
        midi.openInputPorts()
    }

    override fun stopOutput() {
        SLog.i(TAG, "Stop ((${displayNames}))")
        midi.closeInputPorts()
    }
}
