/*
 * Builds LED controllers that send over one MIDI output and reports whether any connected device's
 * display name matches a configured piano name.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.williams

import com.dralanex.solsania.view.midi.MIDIOutput
import kotlinx.coroutines.CoroutineScope

internal class WilliamsMidiLEDFactory(
    private val midiOutput: MIDIOutput,
    private val scope: CoroutineScope
) : WilliamsLEDFactory {
    override fun isConnectedToCompatiblePiano(): Boolean {
        val connectedPianoDisplayNames = midiOutput.displayNames
        // Compatible only when at least one connected display name exactly equals a configured
        // name, so no connected devices gives false.
        return WilliamsMidiLEDController
            .Config
            .williamsPianoDisplayNames
            .intersect(connectedPianoDisplayNames)
            .isNotEmpty()
    }

    /**
     * Each call creates a new controller sharing this factory's output and scope.
     */
    override fun createWilliamsLEDController(): WilliamsLEDController = WilliamsMidiLEDController(midiOutput, scope)
}
