/*
 * Detects a supported piano by matching the MIDI output's display names against the controller's
 * known model names, and builds LED controllers on that same output and coroutine scope.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.hardware.vendor.alesis

import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.HardwareKeyOverlayController
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.HardwareKeyOverlayControllerFactory
import com.dralanex.solsania.view.midi.MIDIOutput
import kotlinx.coroutines.CoroutineScope

class AlesisMidiLEDFactory(
    private val midiOutput: MIDIOutput,
    private val scope: CoroutineScope,
) : HardwareKeyOverlayControllerFactory {
    override fun isConnectedToCompatiblePiano(): Boolean {
        val pianoDisplayNames = midiOutput.displayNames
        // Exact, case-sensitive string matching: one shared name is enough, and an output with no
        // names never matches.
        val compatibleDisplayNames = pianoDisplayNames.intersect(AlesisMidiLEDController.Config.alesisPianoDisplayNames)

        return compatibleDisplayNames.isNotEmpty()
    }

    override fun createHardwareKeyOverlayController(): HardwareKeyOverlayController =
        AlesisMidiLEDController(midiOutput, scope)
}
