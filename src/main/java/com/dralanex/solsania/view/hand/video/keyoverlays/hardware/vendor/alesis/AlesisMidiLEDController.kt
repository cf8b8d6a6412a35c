package com.dralanex.solsania.view.hand.video.keyoverlays.hardware.vendor.alesis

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
 * Lights piano keys by sending one SysEx message per overlay change to the MIDI output, and turns
 * all LEDs off on stop.
 */
class AlesisMidiLEDController(
    private val midiOutput: MIDIOutput,
    private val scope: CoroutineScope,
) : HardwareKeyOverlayController {
    var job: Job? = null

    object Config {
        const val MESSAGE_START: Byte = 0xF0.toByte()
        const val MESSAGE_END: Byte = 0xF7.toByte()

        val integrationName: String = "AlesisMidiLED"

        /**
         * The leading 0x00 marks a three-byte manufacturer ID under the MIDI standard.
         */
        val alesisManufacturerId: List<Byte> = listOf(0x00, 0x00, 0x0E).map { it.toByte() }
        val alesisProductModelId: List<Byte> = listOf(0x00, 0x4D).map { it.toByte() }
        val alesisPianoDisplayNames: List<String> = listOf("Teacher's Choice 61")

        enum class MessageTypeIdentifier(val value: Byte) {
            SET_LED(0x00),
            RESET_ALL(0x04),
        }

        /**
         * SysEx data bytes must stay within 0 to 127, so new colour values need to respect that
         * range.
         */
        enum class LedColors(val value: Byte) {
            OFF(0),
            RED(1),
            GREEN(9),
            AMBER(23),
        }
    }

    override fun start(keyChangeStream: Flow<KeyOverlayChange>) {
        // Stopping first cancels any earlier collection and sends a reset, so each start begins
        // with all LEDs off.
        stop()

        job =
            keyChangeStream
                .onEach { keyStateChange ->
                    try {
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
        // The reset is sent even when no job is active, including on the first start.
        sendResetAllLightsMessage()
        job?.cancel().also { job = null }
    }

    override fun reset() {
        stop()
    }

    fun sendResetAllLightsMessage() {
        val resetAllMessage = createMidiLEDResetAllMessage()
        midiOutput.send(resetAllMessage)
    }

    private fun process(keyStateChange: KeyOverlayChange) {
        val sysexMessage: List<Byte>? =
            try {
                keyStateChange.overlay
                    .let {
                        when (it) {
                            OverlayMode.EXPECTATION -> Config.LedColors.AMBER
                            OverlayMode.POSITIVE -> Config.LedColors.GREEN
                            OverlayMode.NEGATIVE -> Config.LedColors.RED
                            OverlayMode.NONE -> Config.LedColors.OFF
                        }
                    }.let { color ->
                        createMidiLEDOnOffMessage(
                            keyStateChange.note,
                            color,
                        )
                    }
            } catch (e: Exception) {
                // A change whose message cannot be built is logged and skipped, and nothing is
                // sent for it.
                SLog.e(
                    TAG,
                    HardwareKeyOverlayException(
                        HardwareKeyOverlayException.Identifier.INVALID_SYSEX,
                        keyStateChange.toString(),
                        e,
                    ),
                )
                null
            }

        sysexMessage?.let { message ->
            midiOutput.send(message)
        }
    }

    private fun createMidiLEDResetAllMessage(): List<Byte> =
        composeMidiMessage(
            type = Config.MessageTypeIdentifier.RESET_ALL,
            messageContent = emptyList(),
        )

    /**
     * Creates a SysEx message to control the LED for a specific MIDI key using the provided color.
     *
     * The full SysEx message structure:
     * - MIDI Message Start Byte (0xF0)
     * - Manufacturer ID (0x00 0x00 0x0E)
     * - Product Model ID (0x00 0x4D)
     * - Message Type Identifier (00h)
     * - Data Byte #1 (MIDI note)
     * - Data Byte #2 (MIDI Note Color)
     * - SysEx Message End Byte (0xF7)
     *
     * @param midiNote The MIDI note for the key to be affected.
     * @param color The color enum value to be used for the LED of the specific key.
     * @return A list of bytes representing the SysEx message to set the LED for the specified key.
     */
    private fun createMidiLEDOnOffMessage(
        midiNote: Int,
        color: Config.LedColors,
    ): List<Byte> =
        composeMidiMessage(
            type = Config.MessageTypeIdentifier.SET_LED,
            messageContent = listOf(midiNote.toByte(), color.value),
        )

    /**
     * Example: note 60 in GREEN gives F0 00 00 0E 00 4D 00 3C 09 F7, and reset-all gives F0 00 00
     * 0E 00 4D 04 F7.
     */
    private fun composeMidiMessage(
        type: Config.MessageTypeIdentifier,
        messageContent: List<Byte>,
    ): List<Byte> =
        listOf(Config.MESSAGE_START) +
            Config.alesisManufacturerId +
            Config.alesisProductModelId +
            type.value +
            messageContent +
            Config.MESSAGE_END
}
