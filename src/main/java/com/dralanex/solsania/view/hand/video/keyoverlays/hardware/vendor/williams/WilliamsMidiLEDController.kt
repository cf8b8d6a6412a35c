package com.dralanex.solsania.view.hand.video.keyoverlays.hardware.vendor.williams

import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.hand.video.keyoverlays.OverlayMode
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.HardwareKeyOverlayController
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.HardwareKeyOverlayException
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlayChange
import com.dralanex.solsania.view.midi.MIDIOutput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Controls the LED lighting of Williams Symphony Grand II/Concert digital pianos via the Midi Light Sysex Language.
 *
 * @param midiOutput - The MidiOutput used to send SysEx messages to keys
 * @param scope - The CoroutineScope to use to run the Coroutine to process the KeyChangeStream
 */
class WilliamsMidiLEDController(
    private val midiOutput: MIDIOutput,
    private val scope: CoroutineScope,
) : HardwareKeyOverlayController {

	var job: Job? = null

	override fun start(keyChangeStream: Flow<KeyOverlayChange>) {
		// Cancels any earlier collection first, so only one stream drives the lights; the reset
		// inside stop() also clears lights left by that stream.
		stop()

		// process any key state changes and send the appropriate MIDI data
		job = keyChangeStream.onEach { keyStateChange ->
			try {
				// Failures are logged per change and not rethrown, so one bad change does not end
				// the collection of later ones.
				process(keyStateChange)
			} catch (e: Throwable) {
				SLog.e(
					TAG,
					HardwareKeyOverlayException(
						HardwareKeyOverlayException.Identifier.PROCESSING_EXCEPTION,
						keyStateChange.toString(),
						e,
					),
				)
			}
		}.launchIn(scope)
	}

	override fun stop() {
		// The reset is sent even when no job was ever started, so stop() can also clear the lights
		// on its own.
		sendResetAllLightsMessage()
		job?.cancel()
	}

	override fun reset() {
		stop()
	}

	/**
	 * Configurations and constants for Williams Midi LED Lights using the MidiLight Sysex Language
	 */
	object Config {
		val integrationName = "WilliamsMidiLED"
		/**
		 * Matched exactly, not by substring, against the MIDI output's display names.
		 */
		val williamsPianoDisplayNames = listOf(
			"Symphony Grand II",
			"Symphony Grand II Bluetooth",
			"Symphony Concert",
			"Symphony Concert Bluetooth",
		)
		/**
		 * Same header as the per-key messages, but with function id 0x04 and no key or color
		 * bytes.
		 */
		val resetAllLightsMessage = listOf(
			0xF0.toByte(),
			0x00.toByte(),
			0x20.toByte(),
			0x54.toByte(),
			0x26.toByte(),
			0x20.toByte(),
			0x04.toByte(),
			0xF7.toByte(),
		)
		// MIDI note of the lowest key, which is key position 0 in the SysEx messages
		val keyMidiSysExOffset = 21

		/** Selectable colors according to the sysEx spec; the ordinal is the color code. */
		enum class LedColors {
			/**
			 * The ordinal is the color code sent to the piano, so reordering or inserting entries
			 * changes every color: OFF is 0, RED 1, GREEN 9, BLUE 17.
			 */
			RGB_COLOR_OFF,
			RGB_COLOR_RED,
			RGB_COLOR_rORANGE,
			RGB_COLOR_ORANGE,
			RGB_COLOR_yORANGE,
			RGB_COLOR_YELLOW,
			RGB_COLOR_gYELLOW,
			RGB_COLOR_YELLOWGREEN,
			RGB_COLOR_yGREEN,
			RGB_COLOR_GREEN,
			RGB_COLOR_bGREEN,
			RGB_COLOR_BLUEGREEN,
			RGB_COLOR_gBLUE,
			RGB_COLOR_CYAN,
			RGB_COLOR_bCYAN,
			RGB_COLOR_INDIGO,
			RGB_COLOR_pBLUE,
			RGB_COLOR_BLUE,
			RGB_COLOR_bPINK,
			RGB_COLOR_PINK,
			RGB_COLOR_pPINK,
			RGB_COLOR_MAGENTA,
			RGB_COLOR_rPINK,
			RGB_COLOR_REDPINK,
			RGB_COLOR_pRED,
			RGB_COLOR_RED_HALF,
			RGB_COLOR_rORANGE_HALF,
			RGB_COLOR_ORANGE_HALF,
			RGB_COLOR_yORANGE_HALF,
			RGB_COLOR_YELLOW_HALF,
			RGB_COLOR_gYELLOW_HALF,
			RGB_COLOR_YELLOWGREEN_HALF,
			RGB_COLOR_yGREEN_HALF,
			RGB_COLOR_GREEN_HALF,
			RGB_COLOR_bGREEN_HALF,
			RGB_COLOR_BLUEGREEN_HALF,
			RGB_COLOR_gBLUE_HALF,
			RGB_COLOR_CYAN_HALF,
			RGB_COLOR_bCYAN_HALF,
			RGB_COLOR_INDIGO_HALF,
			RGB_COLOR_pBLUE_HALF,
			RGB_COLOR_BLUE_HALF,
			RGB_COLOR_bPINK_HALF,
		}
	}

	/** Color selection for the colorful Williams grand piano model. */
	data class Color(val red: Double, val green: Double, val blue: Double)

	/** Sends the message that switches off all key lights. */
	fun sendResetAllLightsMessage() {
		midiOutput.send(Config.resetAllLightsMessage)
	}

	/** Sends the key state changes to the WilliamsPianos via MIDI
	 * @param keyStateChange The changed key overlayMode and its associated MIDI note
	 */
	private fun process(keyStateChange: KeyOverlayChange) {
		// An invalid message is logged here and becomes null, so nothing is sent for that change.
		val sysEx: List<Byte>? = try {
			when (keyStateChange.overlay) {
				OverlayMode.EXPECTATION -> createMidiMessage(
					keyStateChange.note,
					Config.LedColors.RGB_COLOR_BLUE,
				)

				OverlayMode.POSITIVE -> createMidiMessage(
					keyStateChange.note,
					Config.LedColors.RGB_COLOR_GREEN,
				)

				OverlayMode.NEGATIVE -> createMidiMessage(
					keyStateChange.note,
					Config.LedColors.RGB_COLOR_RED,
				)

				OverlayMode.NONE -> createMidiMessage(
					keyStateChange.note,
					Config.LedColors.RGB_COLOR_OFF,
				)
			}
		} catch (e: Exception) {
			SLog.e(TAG, HardwareKeyOverlayException(HardwareKeyOverlayException.Identifier.INVALID_SYSEX, keyStateChange.toString(), e))
			null
		}

		sysEx?.let { midiOutput.send(it) }
	}

	/** Creates the MidiMessage according to the MIDI Light Spec
	 * @param midiNote The midi note associated with the key which has changed
	 * @param color The color SysEx will set this key to
	 */
	private fun createMidiMessage(midiNote: Int, color: Config.LedColors): List<Byte> {
		// Notes below the lowest key would give a negative key position. For example, note 60
		// becomes position 39.
		if (midiNote < Config.keyMidiSysExOffset) {
			throw HardwareKeyOverlayException(HardwareKeyOverlayException.Identifier.INVALID_MIDI, midiNote.toString())
		}
		return listOf(
			0xf0.toByte(), // SysEx start
			0x00.toByte(),
			0x20.toByte(),
			0x54.toByte(), // Williams identifier
			0x26.toByte(), // model identifier
			0x20.toByte(), // device id
			0x00.toByte(), // function id
			(midiNote - Config.keyMidiSysExOffset).toByte(), // key position with 0 being the lowest key played
			color.ordinal.toByte(), // color code
			0xf7.toByte(), // sysex stop
		)
	}

	/** Creates the MidiMessage according to the MIDI Light Spec extended color access
	 *
	 * Accepts easy color values between 0-255 for each component, and internally converts to 0-127
	 *
	 * @param midiNote The midi note associated with the key which has changed
	 * @param color The RGB color components SysEx will set this key to, values 0-255
	 */
	private fun createMidiMessage(midiNote: Int, color: Color): List<Byte> {
		if (midiNote < Config.keyMidiSysExOffset) {
			throw HardwareKeyOverlayException(HardwareKeyOverlayException.Identifier.INVALID_MIDI, midiNote.toString())
		}
		// Negative components are rejected because halving them would give negative bytes.
		if (color.red < 0 || color.green < 0 || color.blue < 0) {
			throw HardwareKeyOverlayException(HardwareKeyOverlayException.Identifier.INVALID_COLOR, color.toString())
		}
		// Components are halved and truncated to fit 7-bit data bytes: 255 becomes 127, and 128
		// becomes 64.
		return listOf(
			0xf0.toByte(), // SysEx start
			0x00.toByte(),
			0x20.toByte(),
			0x54.toByte(), // Williams identifier
			0x26.toByte(), // model identifier
			0x20.toByte(), // device id
			0x01.toByte(), // function id
			(midiNote - Config.keyMidiSysExOffset).toByte(), // key position with 0 being the lowest key played
			(color.red / 2).toInt().toByte(), // red, 0-127
			(color.green / 2).toInt().toByte(), // green, 0-127
			(color.blue / 2).toInt().toByte(), // blue, 0-127
			0xf7.toByte(), // sysex stop
		)
	}
}
