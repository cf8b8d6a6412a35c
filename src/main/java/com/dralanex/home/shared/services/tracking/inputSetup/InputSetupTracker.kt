package com.dralanex.home.shared.services.tracking.inputSetup

import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.MidiTransport
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.Event
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tracks the user's input setup: changes of the chosen input device type (see [DeviceSetup])
 * and MIDI keyboards detected on connection. Unchanged setups and keyboards are not reported again.
 */
class InputSetupTracker(
    private val hostInterface: HostInterface,
    private val midiInfoService: MidiInfoService,
    private val scope: CoroutineScope,
) {
    /** Device type changes are only tracked once a step has been entered. */
    private val armed = AtomicBoolean(false)

    /** Last classified device setup; used to skip unchanged setups. */
    private val currentSetup = AtomicReference<DeviceSetup?>(null)

    /** Last concrete MIDI device set reported as "Detected MIDI connection". */
    private val lastDetectedKeyboard = AtomicReference<DetectedKeyboard?>(null)

    fun onStepEntry() {
        armed.set(true)
    }

    fun onInputDeviceTypeSet(inputType: TrainerInputDeviceType) {
        // Calls made before arming are dropped and leave [currentSetup] untouched, so the first
        // armed call counts as the initial setup.
        if (!armed.get()) return
        val next = DeviceSetup.of(inputType, midiInfoService::getMidiConnectionInfo)
        // The new setup is recorded even when nothing is reported, so repeating the same setup is
        // skipped next time.
        val previous = currentSetup.getAndSet(next)
        if (next == previous) return
        // Plain MIDI without a known transport is not reported as the keyboard setup.
        if (next != DeviceSetup.MIDI) {
            track(InputSetupTrackingEvents.KeyboardSetupUserProperty(next))
        }
        // The first classified setup only sets the user property, because a change event needs a
        // previous setup.
        if (previous != null) {
            track(InputSetupTrackingEvents.ChangedDeviceSetup(previous, next))
        }
    }

    /**
     * A MIDI device was connected. Re-classifies a plain MIDI setup and reports the keyboard,
     * retrying once after a short delay if no connection info is available yet.
     */
    fun onMidiConnected(isInFunnelMode: Boolean) {
        // A MIDI connection arms tracking even if no step has been entered.
        onStepEntry()
        // Plain MIDI may have been classified before the transport was known. Reclassifying now
        // can upgrade it to cable or Bluetooth and report the change.
        if (currentSetup.get() == DeviceSetup.MIDI) {
            onInputDeviceTypeSet(TrainerInputDeviceType.MIDI)
        }

        // Returns true whenever connection info exists, whether the keyboard was reported or
        // unchanged. Only missing info schedules the retry.
        if (reportKeyboard(isInFunnelMode)) return

        // The retry runs once. If the info is still missing, nothing is tracked for this
        // connection.
        scope.launch {
            delay(MIDI_SETTLE_RETRY_MS)
            if (currentSetup.get() == DeviceSetup.MIDI) {
                onInputDeviceTypeSet(TrainerInputDeviceType.MIDI)
            }
            reportKeyboard(isInFunnelMode)
        }
    }

    private fun reportKeyboard(isInFunnelMode: Boolean): Boolean {
        val midi = midiInfoService.getMidiConnectionInfo()
            ?: run {
                // Clearing on missing info means the same keyboard is reported again when it
                // reappears.
                lastDetectedKeyboard.set(null)
                return false
            }
        // Names are kept as a set, so a different order or duplicate names do not count as a new
        // keyboard.
        val detected =
            DetectedKeyboard(
                transport = midi.transport,
                names = midi.deviceNames.toSet(),
            )
        val previous = lastDetectedKeyboard.getAndSet(detected)
        if (detected == previous) return true

        track(
            UserInteractionEvents.DetectedMIDIConnection(
                isInFunnelMode = isInFunnelMode,
                midiDevices = midi.deviceNames,
                connectionType = midi.transport,
            ),
        )
        return true
    }

    private fun track(event: Event) {
        hostInterface.trackEvent(event.asMap, false)
    }

    private data class DetectedKeyboard(
        val transport: MidiTransport,
        val names: Set<String>,
    )

    private companion object {
        /** Delay before retrying keyboard detection when no connection info was available. */
        const val MIDI_SETTLE_RETRY_MS = 300L
    }
}
