package com.dralanex.home.shared.services.tracking.inputSetup

import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.services.MidiConnectionInfo
import com.dralanex.home.shared.services.MidiTransport

/**
 * Input-setup buckets reported by tracking.
 *
 * Refines a MIDI [TrainerInputDeviceType] into the transport the keyboard is connected over.
 *
 * [trackingName] is the value written to the tracking events.
 */
enum class DeviceSetup(
    val trackingName: String,
) {
    /**
     * These names come from [MidiTransport], so the tracked setup name always matches the
     * transport's own keyboard setup name.
     */
    MIDI_CABLE(MidiTransport.CABLE.keyboardSetupName),
    MIDI_BLUETOOTH(MidiTransport.BLUETOOTH.keyboardSetupName),

    /** MIDI input without a known cable or Bluetooth connection. */
    MIDI("Midi"),

    /** Any non-MIDI input type. */
    ACOUSTIC("Acoustic"),
    ;

    companion object {
        /**
         * Classifies an input type selection. A MIDI selection whose connection is over cable or
         * Bluetooth is reported as [MIDI_CABLE] / [MIDI_BLUETOOTH]; any other MIDI selection is
         * [MIDI]. Every non-MIDI selection maps to [ACOUSTIC].
         */
        fun of(
            inputType: TrainerInputDeviceType?,
            connection: () -> MidiConnectionInfo?,
        ): DeviceSetup =
            when (inputType) {
                // The connection is passed as a lambda so it is only queried for MIDI input.
                // Non-MIDI classification never reads connection info.
                TrainerInputDeviceType.MIDI ->
                    when (connection()?.transport) {
                        MidiTransport.CABLE -> MIDI_CABLE
                        MidiTransport.BLUETOOTH -> MIDI_BLUETOOTH
                        else -> MIDI
                    }

                else -> ACOUSTIC
            }
    }
}
