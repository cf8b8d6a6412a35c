/*
 * Decides whether the MIDI output is a supported Williams piano and builds LED controllers that
 * share this factory's MIDIOutput and CoroutineScope.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.hardware.vendor.williams

import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.HardwareKeyOverlayController
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.HardwareKeyOverlayControllerFactory
import com.dralanex.solsania.view.midi.MIDIOutput
import kotlinx.coroutines.CoroutineScope

class WilliamsMidiLEDFactory(
    private val midiOutput: MIDIOutput,
    private val scope: CoroutineScope,
) : HardwareKeyOverlayControllerFactory {
	override fun createHardwareKeyOverlayControllerIfConnected(): HardwareKeyOverlayController? {
		return super.createHardwareKeyOverlayControllerIfConnected()
	}

	override fun isConnectedToCompatiblePiano(): Boolean {
		// Needs an exact name match between the output's display names and the listed piano names;
		// an output with no display names never counts as connected.
		return midiOutput.displayNames.intersect(WilliamsMidiLEDController.Config.williamsPianoDisplayNames).isNotEmpty()
	}

	override fun createHardwareKeyOverlayController(): HardwareKeyOverlayController {
		// Each call returns a new controller.
		return WilliamsMidiLEDController(midiOutput, scope)
	}
}
