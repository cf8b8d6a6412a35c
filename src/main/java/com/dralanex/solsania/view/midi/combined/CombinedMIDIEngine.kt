/*
 * Wraps a media MIDI backend and separate input and output controllers behind MIDIEngine, and
 * publishes the current device list to subscribers. A filtered position stream marks when a lesson
 * has started, and device changes are combined with it through withLatestFrom before being acted
 * on. On each such change the device list is re-emitted and the backend is restarted.
 * runningIOSystems records which directions were started here, so a restart can stop and start
 * them again.
 */
package com.dralanex.solsania.view.midi.combined

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.displayName
import com.dralanex.solsania.extension.manufacturer
import com.dralanex.solsania.extension.name
import com.dralanex.solsania.extension.withLatestFrom
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.IOSystemOptions
import com.dralanex.solsania.view.midi.MIDIDevice
import com.dralanex.solsania.view.midi.MIDIEngine
import com.dralanex.solsania.view.midi.MIDIInputController
import com.dralanex.solsania.view.midi.MIDIOutputController
import com.dralanex.solsania.view.midi.embeded.MediaMIDI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CombinedMIDIEngine(
    private val midi: MediaMIDI,
    private val midiInputController: MIDIInputController,
    private val midiOutputController: MIDIOutputController,
    positionAndTempoStream: Flow<MIRLinearMusicalTime>,
    private val scope: CoroutineScope,
) : MIDIEngine {

    /**
     * With no replay, a subscriber only sees lists emitted after it starts collecting.
     */
    private val midiDeviceChangeFlow = MutableSharedFlow<List<MIDIDevice>>()
    private val runningIOSystems = mutableListOf<IOSystemOptions>()

    // Positions reported with a tempo of exactly 1000.0 don't count as a started lesson
    private val lessonStartedStream = positionAndTempoStream.filter { it.tempo != AppConfig.TEMPO }

    /**
     * Becomes true on the first counted position and is never reset in this class.
     */
    private var isLessonStarted = false

    /**
     * Waits for the lesson to start, so that setUp can report an empty device list once.
     */
    private var emptyDevicesJob: Job? = null

    init {
        lessonStartedStream
            .onEach {
                isLessonStarted = true
            }
            .launchIn(scope)

        // Each device change republishes the device list and then rebuilds the backend, so the
        // controllers run against the new setup.
        midi.deviceChangeStream
            .withLatestFrom(lessonStartedStream) { devices, time -> devices to time }
            .onEach { (devices, _) ->
                SLog.i(TAG, "New midi setup: $devices")
                midiDeviceChangeFlow.emit(getMidiDevices())
                restart()
            }
            .launchIn(scope)
    }

    override val midiDeviceChangeStream: Flow<List<MIDIDevice>> get() = midiDeviceChangeFlow.asSharedFlow()

    /**
     * Names the backend can't provide become empty strings instead of nulls.
     */
    private fun getMidiDevices(): List<MIDIDevice> {
        return midi.devices.map {
            MIDIDevice(
                name = it.name ?: "",
                displayName = it.displayName ?: "",
                manufacturer = it.manufacturer ?: "",
            )
        }
    }

    override fun setUp() {
        midi.setUp()
        // If the lesson has already started, the empty-list check runs now; otherwise it is
        // deferred until the first counted position arrives.
        if (isLessonStarted) {
            emitEmptyDevicesIfRequired()
        } else {
            // A job left by an earlier setUp is cancelled, so that only one job waits at a time.
            emptyDevicesJob?.cancel()
            emptyDevicesJob = lessonStartedStream
                .onEach {
                    emitEmptyDevicesIfRequired()
                    // The job cancels itself after its first item, so the check runs at most once
                    // per setUp.
                    emptyDevicesJob?.cancel()
                }
                .launchIn(scope)
        }
    }

    override fun startInput() {
        runningIOSystems.add(IOSystemOptions.MIDI_INPUT)
        midiInputController.startInput()
    }

    override fun startOutput() {
        runningIOSystems.add(IOSystemOptions.MIDI_OUTPUT)
        midiOutputController.startOutput()
    }

    override fun tearDown() {
        midi.tearDown()
    }

    override fun stopInput() {
        midiInputController.stopInput()
        runningIOSystems.remove(IOSystemOptions.MIDI_INPUT)
    }

    override fun stopOutput() {
        midiOutputController.stopOutput()
        runningIOSystems.remove(IOSystemOptions.MIDI_OUTPUT)
    }

    private fun restart() {
        midi.tearDown()
        midi.setUp()
        // Only the directions still marked as running are cycled; stopping first means a
        // controller never starts twice.
        if (runningIOSystems.contains(IOSystemOptions.MIDI_INPUT)) {
            midiInputController.stopInput()
            midiInputController.startInput()
        }
        if (runningIOSystems.contains(IOSystemOptions.MIDI_OUTPUT)) {
            midiOutputController.stopOutput()
            midiOutputController.startOutput()
        }
    }

    /**
     * This only announces an empty list; non-empty lists reach subscribers through the
     * device-change path.
     */
    private fun emitEmptyDevicesIfRequired() {
        if (getMidiDevices().isEmpty()) {
            scope.launch {
                midiDeviceChangeFlow.emit(getMidiDevices())
            }
        }
    }

}
