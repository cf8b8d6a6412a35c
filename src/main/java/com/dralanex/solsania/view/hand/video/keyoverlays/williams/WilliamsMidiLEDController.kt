/*
 * Turns a stream of key overlay changes into MIDI system-exclusive messages that each set the LED
 * of one piano key. start collects the flow in the given scope, process maps each change's overlay
 * mode to a palette color, and createMidiMessage builds the bytes that are passed to midiOutput.
 * stop and reset both send a clear-all message and then cancel the collecting job. Because start
 * calls stop first, starting again clears the lights and replaces the previous collection instead
 * of adding a second one. A failure on one change is logged and does not end the collection.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.williams

import com.dralanex.solsania.errors.WilliamsException
import com.dralanex.solsania.extension.getTAG
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.hand.video.keyoverlays.OverlayMode
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlayChange
import com.dralanex.solsania.view.midi.MIDIOutput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A system for back-lighting keys on Williams keyboards. To see the list of compatible
 * models, see [Config.williamsPianoDisplayNames].
 * This controller sends raw bytes that turns on one LED on the piano.
 */
internal class WilliamsMidiLEDController(
  private val midiOutput: MIDIOutput,
  private val scope: CoroutineScope
) : WilliamsLEDController {
  /**
   * Holds the collection launched by the latest start. It is cancelled by stop but not cleared, so
   * it may point to a finished job.
   */
  var job: Job? = null

  override fun start(keyChangeStream: Flow<KeyOverlayChange>) {
    // Cancels any earlier collection and blanks every LED, so colors from a previous session do
    // not stay lit.
    stop()

    job =
      keyChangeStream
        .onEach {
          // Catches any failure for this one change, such as a failed send. Without this, the
          // exception would end the onEach collection and stop all later LED updates.
          try {
            process(it)
          } catch (e: Throwable) {
            SLog.e(
              getTAG(),
              WilliamsException(
                WilliamsException.Identifier.PROCESSING_EXCEPTION,
                it.toString(),
                e
              )
            )
          }
        }
        .launchIn(scope)
  }

  override fun stop() {
    // The clear-all message is sent even when start was never called, so stop also works as a
    // plain "turn everything off".
    sendResetAllLightsMessage()

    job?.cancel()
  }

  /**
   * Resetting is the same as stopping. After reset, no changes are processed until start is called
   * again.
   */
  override fun reset() {
    stop()
  }

  fun sendResetAllLightsMessage() {
    midiOutput.send(Config.resetAllLightsMessage)
  }

  private fun process(keyStateChange: KeyOverlayChange) {
    val midiControllerMessage =
      try {
        // The palette index is used here. For example, POSITIVE becomes GREEN, ordinal 9, and NONE
        // becomes OFF, ordinal 0, which turns that key's LED off.
        when (keyStateChange.overlay) {
          OverlayMode.EXPECTATION ->
            createMidiMessage(keyStateChange.note, Config.LedColors.RGB_COLOR_BLUE)
          OverlayMode.POSITIVE ->
            createMidiMessage(keyStateChange.note, Config.LedColors.RGB_COLOR_GREEN)
          OverlayMode.NEGATIVE ->
            createMidiMessage(keyStateChange.note, Config.LedColors.RGB_COLOR_RED)
          OverlayMode.NONE -> createMidiMessage(keyStateChange.note, Config.LedColors.RGB_COLOR_OFF)
        }
      } catch (e: Exception) {
        SLog.e(
          getTAG(),
          WilliamsException(WilliamsException.Identifier.INVALID_SYSEX, keyStateChange.toString(), e)
        )
        // An invalid note, such as one below 21, is logged and becomes null, so nothing is sent
        // for that change.
        null
      }

    if (midiControllerMessage != null) {
      midiOutput.send(midiControllerMessage)
    }
  }

  object Config {
    /**
     * A list of Williams piano display names that are compatible with the Williams MIDI LED
     * system.
     */
    val williamsPianoDisplayNames =
      listOf(
        "Symphony Grand II",
        "Symphony Grand II Bluetooth",
        "Symphony Concert",
        "Symphony Concert Bluetooth"
      )

    /**
     * Each entry's ordinal is the byte sent to the piano. Inserting or reordering entries changes
     * the code of every entry after that point.
     */
    enum class LedColors {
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
      RGB_COLOR_bPINK_HALF
    }

    /**
     * A fixed message that turns off all LEDs. It shares the six leading bytes of the per-key
     * messages.
     */
    val resetAllLightsMessage = arrayOf(0xF0, 0x00, 0x20, 0x54, 0x26, 0x20, 0x04, 0xF7).map { it.toByte() }

    /**
     * Subtracted from the MIDI note to get the key index in LED messages. For example, note 21
     * maps to index 0 and note 60 maps to index 39.
     */
    val keyMidiSysExOffset = 21
  }

  data class Color(val red: Double, val green: Double, val blue: Double)

  private fun createMidiMessage(midiNote: Int, rgbColor: Color): List<Byte> {
    if (midiNote < Config.keyMidiSysExOffset) {
      throw WilliamsException(
        WilliamsException.Identifier.INVALID_MIDI,
        midiNote.toString()
      )
    }
    if (rgbColor.red < 0 || rgbColor.green < 0 || rgbColor.blue < 0) {
      throw WilliamsException(
        WilliamsException.Identifier.INVALID_COLOR,
        rgbColor.toString()
      )
    }

    val midi =
      arrayOf(
          0xF0, // SysEx start
          0x00,
          0x20,
          0x54,
          0x26,
          0x20,
          0x01, // config
          (midiNote - Config.keyMidiSysExOffset)
            .toByte(), // Subtract offset as always by 21 on LED commands
          (rgbColor.red / 2).toInt().toByte(), // Red color
          (rgbColor.green / 2).toInt().toByte(), // Green color
          (rgbColor.blue / 2).toInt().toByte(), // Blue color
          0xF7   // SysEx end
        )
        .map { it.toByte() }
    return midi
  }

  /**
   * Builds a 10-byte message: the shared header, a 0x00 config byte, the key index, the palette
   * ordinal and the end byte.
   */
  private fun createMidiMessage(midiNote: Int, enumIndex: Config.LedColors): List<Byte> {
    // Notes below the offset would give a negative key index, so they are rejected with
    // INVALID_MIDI.
    if (midiNote < Config.keyMidiSysExOffset) {
      throw WilliamsException(
        WilliamsException.Identifier.INVALID_MIDI,
        midiNote.toString()
      )
    }

    // toByte keeps only the low 8 bits. For example, note 60 gives byte 39, while a difference
    // above 127 would come out negative.
    val midi =
      arrayOf(
          0xF0, // SysEx start
          0x00,
          0x20,
          0x54,
          0x26,
          0x20,
          0x00, // config
          (midiNote - Config.keyMidiSysExOffset)
            .toByte(), // Subtract offset as always by 21 on LED commands
          enumIndex.ordinal.toByte(), // Enum index
          0xF7  // SysEx end
        )
        .map { it.toByte() }
    return midi
  }
}
