/*
 * Starts, pauses, resumes, restarts and stops a chosen set of audio, MIDI and Mirga subsystems,
 * and keeps `runningIOSystems` as the record of which ones are live. `setUp` starts the requested
 * systems at once. After a configured wait it moves to the main dispatcher, where it reports the
 * engine as set up, records headphone metadata, registers a route-change receiver, clears the
 * setup guard and calls `completion`. Headset and Bluetooth broadcasts record headphone state,
 * emit a pause event and usually restart audio input through `tearDown` followed by `setUp`.
 * Events from `restartStream` re-arm whatever is already running. `tearDown` undoes `setUp` and
 * emits the set that is left.
 */
package com.dralanex.solsania.view.audio

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.dralanex.mirga.wrapper.MirgaController
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.errors.IoSystemControllerException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.isHeadsetConnected
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.service.audio.state.AudioStateWriter
import com.dralanex.solsania.service.permission.PermissionType
import com.dralanex.solsania.service.recording.RecordingMetaDataKeys
import com.dralanex.solsania.service.recording.RecordingServiceType
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.controller.PlayItemController
import com.dralanex.solsania.view.audio.service.AudioEngineServiceType
import com.dralanex.solsania.view.midi.MIDIEngine
import com.dralanex.solsania.view.midi.MIDIPianoSampler
import com.dralanex.solsania.view.midi.MIDISynthEngine
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Every decision in pause, resume, restart and tear down reads `runningIOSystems` instead of the
 * options the caller passed. A system that was requested but never started, such as input without
 * recording permission, is therefore left alone later.
 */
class IOSystemController(
    private val midiEngine: MIDIEngine,
    private val midiSynthEngine: MIDISynthEngine,
    private val midiSampler: MIDIPianoSampler,
    private val audioEngine: AudioEngineServiceType,
    private val mirgaController: MirgaController,
    private val audioStateWriter: AudioStateWriter,
    restartStream: Flow<RestartEvent>,
    private val recordingService: RecordingServiceType,
    private val playItemControllers: List<PlayItemController>,
    private val scope: CoroutineScope,
    private val permissions: PermissionType
) : IOSystemControllerType {

    /**
     * Set at the start of `setUp` and cleared only in its delayed main-dispatcher block. While it
     * is true, `setUp`, `restartAudioInput` and `restartAudioOutput` return early and never call
     * their completion.
     */
    private var isSettingUp = false

    /**
     * Holds the currently registered receiver, or null when none is registered. `startListening`
     * replaces it and `stopListening` clears it after a successful unregister.
     */
    private var routeChangeDisposable: HeadphonesBroadcastReceiver? = null
    /**
     * Has no replay, so only collectors already subscribed see an emission. Emissions happen only
     * at the end of `tearDown`.
     */
    private val runningIOSystemsFlow = MutableSharedFlow<Set<IOSystemOptions>>()
    private val pauseFlow = MutableSharedFlow<PauseEvent>()
    /**
     * Holds the headset state as of the last `setUp` call or route change. It decides whether a
     * disconnect broadcast is written to the recording metadata.
     */
    private var isLastOutputContainedHeadphone = false
    private val runningIOSystems: MutableSet<IOSystemOptions> = mutableSetOf()

    override val runningIOSystemsStream: Flow<Set<IOSystemOptions>>
        get() = runningIOSystemsFlow.asSharedFlow()

    override val pauseStream: Flow<PauseEvent>
        get() = pauseFlow.asSharedFlow()

    init {
        // Runs for the life of `scope`. It applies an optional input-processing override before
        // resetting Mirga, then calls only `startInput` and `startOutput` for audio already marked
        // running, without any setup calls.
        restartStream.onEach { restartEvent: RestartEvent ->
            restartEvent.overwriteFeedback?.let { mirgaController.setInputProcessing(it) }

            if (runningIOSystems.contains(IOSystemOptions.MIRGA)) mirgaController.reset()
            if (runningIOSystems.contains(IOSystemOptions.AUDIO_INPUT)) audioEngine.startInput()
            if (runningIOSystems.contains(IOSystemOptions.AUDIO_OUTPUT)) audioEngine.startOutput()
        }.launchIn(scope = scope)
    }

    override fun setUp(
        options: List<IOSystemOptions>,
        activity: Context,
        completion: () -> Unit
    ) {
        // The `!!` throws if the service is missing. The headset state is read before the guard,
        // so even a skipped call refreshes `isLastOutputContainedHeadphone`.
        val audioManager = activity.getSystemService(AudioManager::class.java)!!
        isLastOutputContainedHeadphone = audioManager.isHeadsetConnected()

        if (isSettingUp) {
            SLog.i(TAG, "setup skipped as one already running")
            return
        }
        isSettingUp = true

        // Runs on every `setUp` that passes the guard, including the second `setUp` of each
        // restart.
        playItemControllers.forEach { it.setUp() }

        if (options.contains(IOSystemOptions.MIRGA)) {
            runningIOSystems.add(IOSystemOptions.MIRGA)
            mirgaController.start()
        }
        // The synth is needed for both audio output and the sampler. `tearDown` stops it under the
        // matching conditions.
        if (options.contains(IOSystemOptions.AUDIO_OUTPUT) || options.contains(
                IOSystemOptions.MIDI_SAMPLER
            )
        ) {
            midiSynthEngine.startSynth()
        }
        if (options.contains(IOSystemOptions.AUDIO_INPUT) || options.contains(
                IOSystemOptions.AUDIO_OUTPUT
            )
        ) {
            // Input is marked running only when the permission check returns true. Without
            // permission, `pause`, `resume`, restart events and `tearDown` all skip input.
            if (options.contains(IOSystemOptions.AUDIO_INPUT) &&
                permissions.verifyRecordingPermissions(activity)
            ) {
                runningIOSystems.add(IOSystemOptions.AUDIO_INPUT)
                audioEngine.setupInput()
                audioEngine.startInput()
            }
            if (options.contains(IOSystemOptions.AUDIO_OUTPUT)) {
                runningIOSystems.add(IOSystemOptions.AUDIO_OUTPUT)
                audioEngine.setupOutput()
                audioEngine.startOutput()
            }
        }
        if (options.contains(IOSystemOptions.MIDI_INPUT) ||
            options.contains(
                IOSystemOptions.MIDI_OUTPUT
            ) ||
            options.contains(
                IOSystemOptions.MIDI_SAMPLER
            )
        ) {
            // The shared MIDI engine is set up once whenever any of the three MIDI options is
            // requested, before either direction starts.
            midiEngine.setUp()
            if (options.contains(IOSystemOptions.MIDI_INPUT)) {
                runningIOSystems.add(IOSystemOptions.MIDI_INPUT)
                midiEngine.startInput()
            }
            if (options.contains(IOSystemOptions.MIDI_OUTPUT)) {
                runningIOSystems.add(IOSystemOptions.MIDI_OUTPUT)
                midiEngine.startOutput()
            }
            // A restart passes the sampler again while it still runs; it is set up only once.
            if (options.contains(IOSystemOptions.MIDI_SAMPLER) &&
                runningIOSystems.add(IOSystemOptions.MIDI_SAMPLER)
            ) {
                midiSampler.setUp()
            }
        }

        // `completion` does not run until `audioSetupWaitingTime` has elapsed, and neither does
        // receiver registration. Route-change handling therefore only begins after that wait.
        scope.launch(Dispatchers.IO) {
            delay(AppConfig.AudioConfig.audioSetupWaitingTime.toMillis())
            launch(Dispatchers.Main) {
                audioStateWriter.audioEngineDidSetUp()

                recordingService.addRecordingMetaData(
                    key = RecordingMetaDataKeys.HEADPHONES_CONNECTED,
                    value = audioManager.isHeadsetConnected(),
                    timestamped = true
                )

                startListening(activity)

                // The guard is cleared before `completion` runs, so a completion that calls
                // `setUp` or a restart again is not skipped.
                isSettingUp = false
                completion()
            }
        }
    }

    /**
     * Mirga is always paused when it is running. Audio is torn down for every other event type,
     * including a null event. `runningIOSystems` is left unchanged, so a later `resume` or restart
     * event still treats the audio systems as running.
     */
    override fun pause(event: PauseEvent.PauseEventType?) {
        if (runningIOSystems.contains(IOSystemOptions.MIRGA)) mirgaController.pause()

        // audio keeps running for finished activities and practice loops
        if (event != PauseEvent.PauseEventType.ACTIVITY_FINISHED &&
            event != PauseEvent.PauseEventType.PRACTICE_LOOP
        ) {
            if (runningIOSystems.contains(IOSystemOptions.AUDIO_INPUT)) {
                audioEngine.tearDownInput()
            }

            if (runningIOSystems.contains(IOSystemOptions.AUDIO_OUTPUT)) {
                audioEngine.tearDownOutput()
            }
        }
    }

    /**
     * Uses only the start calls, relying on setup from an earlier `setUp`.
     */
    override fun resume() {
        if (runningIOSystems.contains(IOSystemOptions.MIRGA)) mirgaController.resume()
        if (runningIOSystems.contains(IOSystemOptions.AUDIO_INPUT)) audioEngine.startInput()
        if (runningIOSystems.contains(IOSystemOptions.AUDIO_OUTPUT)) audioEngine.startOutput()
    }

    override fun tearDown(options: List<IOSystemOptions>, context: Context, completion: () -> Unit) {
        SLog.i(TAG, "tear down..")
        // Unregisters the receiver first, so no route change can start a restart while systems are
        // going down.
        stopListening(context = context)

        // This snapshot fixes the checks below to the state at entry, even while entries are
        // removed from the live set.
        val currentRunningIOSystems = runningIOSystems.toSet()

        if (options.contains(IOSystemOptions.AUDIO_OUTPUT) &&
            currentRunningIOSystems.contains(IOSystemOptions.AUDIO_OUTPUT)
        ) {
            // An `IOException` is logged and the option is still removed. The set then matches the
            // request even when the engine failed to stop.
            try {
                audioEngine.tearDownOutput()
            } catch (e: IOException) {
                SLog.e(
                    TAG,
                    IoSystemControllerException(
                        identifier = IoSystemControllerException.Identifier.AUDIO_ENGINE_TEAR_DOWN_FAILED,
                        cause = e,
                    )
                )
            }
            runningIOSystems.remove(IOSystemOptions.AUDIO_OUTPUT)
        }

        if (options.contains(IOSystemOptions.AUDIO_INPUT) &&
            currentRunningIOSystems.contains(IOSystemOptions.AUDIO_INPUT)
        ) {
            try {
                audioEngine.tearDownInput()
            } catch (e: IOException) {
                SLog.e(
                    TAG,
                    IoSystemControllerException(
                        identifier = IoSystemControllerException.Identifier.AUDIO_ENGINE_TEAR_DOWN_FAILED,
                        cause = e,
                    )
                )
            }
            runningIOSystems.remove(IOSystemOptions.AUDIO_INPUT)
        }

        if (options.contains(IOSystemOptions.MIRGA) && currentRunningIOSystems.contains(IOSystemOptions.MIRGA)) {
            mirgaController.stop()
            runningIOSystems.remove(IOSystemOptions.MIRGA)
        }

        // Example: `options` holds `MIDI_SAMPLER` only. The synth is stopped even if no audio
        // output ever ran, because the sampler condition does not consult the snapshot.
        if ((
                options.contains(IOSystemOptions.AUDIO_OUTPUT) &&
                    currentRunningIOSystems.contains(
                        IOSystemOptions.AUDIO_OUTPUT
                    )
                ) ||
            options.contains(IOSystemOptions.MIDI_SAMPLER)
        ) {
            midiSynthEngine.stopSynth()
        }

        // Unlike audio and Mirga, the MIDI options are stopped whenever they are requested,
        // whether or not they are in the running set.
        if (options.contains(IOSystemOptions.MIDI_INPUT)) {
            midiEngine.stopInput()
            runningIOSystems.remove(IOSystemOptions.MIDI_INPUT)
        }
        if (options.contains(IOSystemOptions.MIDI_OUTPUT)) {
            midiEngine.stopOutput()
            runningIOSystems.remove(IOSystemOptions.MIDI_OUTPUT)
        }
        // Runs once if either direction is in `options`, after that direction is stopped.
        if (options.contains(IOSystemOptions.MIDI_INPUT) ||
            options.contains(
                IOSystemOptions.MIDI_OUTPUT
            )
        ) {
            midiEngine.tearDown()
        }
        if (options.contains(IOSystemOptions.MIDI_SAMPLER)) {
            runningIOSystems.remove(IOSystemOptions.MIDI_SAMPLER)
            midiSampler.tearDown()
        }

        // Mirrors the wait in `setUp`. The emitted set is the live one after removals, for example
        // {MIRGA} after tearing down input and output from {MIRGA, AUDIO_INPUT, AUDIO_OUTPUT}.
        scope.launch(Dispatchers.IO) {
            delay(AppConfig.AudioConfig.audioSetupWaitingTime.toMillis())
            launch(Dispatchers.Main) {
                audioStateWriter.audioEngineDidTearDown()

                runningIOSystemsFlow.emit(runningIOSystems)
                SLog.i(TAG, "tear down")
                completion()
            }
        }
    }

    override fun reset() {
        audioEngine.reset()
    }

    /**
     * The filter covers wired headset plug broadcasts plus Bluetooth ACL connect and disconnect.
     * All of them go to `handleRouteChange`.
     */
    private fun startListening(activity: Context) {
        // unregister a previously registered receiver first
        if (routeChangeDisposable != null) stopListening(activity)
        routeChangeDisposable = HeadphonesBroadcastReceiver(::handleRouteChange)
        val intentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG).apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        SLog.i(TAG, "Start listening for route changes")
        activity.registerReceiver(routeChangeDisposable, intentFilter)
    }

    /**
     * `unregisterReceiver` throws `IllegalArgumentException` for a receiver that is not
     * registered. In that case the error is logged and the field keeps its old value, because the
     * reset comes after the call.
     */
    private fun stopListening(context: Context) {
        try {
            SLog.i(TAG, "stop listening for route changes")
            routeChangeDisposable?.let {
                context.unregisterReceiver(it)
                routeChangeDisposable = null
            }
        } catch (e: IllegalArgumentException) {
            SLog.e(
                TAG,
                IoSystemControllerException(
                    identifier = IoSystemControllerException.Identifier.LISTENER_UNREGISTER_FAILED,
                    cause = e,
                )
            )
        }
    }

    /**
     * Example: running is {MIRGA, AUDIO_INPUT, AUDIO_OUTPUT}. `tearDown` stops input only, then
     * its completion calls `setUp` with all three, which starts Mirga again, sets up and starts
     * input if permitted, and sets up and starts output. An already running sampler is not set up
     * again.
     */
    override fun restartAudioInput(activity: Context, completion: () -> Unit) {
        if (isSettingUp) {
            SLog.i(TAG, "restarting skipped")
            return
        }
        SLog.i(TAG, "restarting Input ...")
        val oldRunningIOSystems = runningIOSystems.toMutableList()
        tearDown(listOf(IOSystemOptions.AUDIO_INPUT), activity) {
            if (oldRunningIOSystems.contains(IOSystemOptions.AUDIO_OUTPUT)) {
                runningIOSystems.remove(IOSystemOptions.AUDIO_OUTPUT)
            }
            setUp(oldRunningIOSystems, activity, completion)
        }
    }

    /**
     * Unlike the input restart, this tears nothing down. It removes output and calls `setUp` with
     * the snapshot, which runs `setupOutput` and `startOutput` again along with every other system
     * in the snapshot.
     */
    override fun restartAudioOutput(activity: Context, completion: () -> Unit) {
        if (isSettingUp) {
            SLog.i(TAG, "restarting skipped")
            return
        }
        SLog.i(TAG, "restarting Output ...")
        val oldRunningIOSystems = runningIOSystems.toMutableList()
        runningIOSystems.remove(IOSystemOptions.AUDIO_OUTPUT)
        setUp(oldRunningIOSystems, activity, completion)
    }

    /**
     * A null context ends handling before any metadata, pause event or restart.
     */
    private fun handleRouteChange(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }
        // An intent without a "state" extra yields -1, which equals `BLUETOOTH`. A null intent
        // yields null, which matches no constant.
        val state: Int? = intent?.getIntExtra("state", -1)

        val audioManager = context.getSystemService(AudioManager::class.java)

        // States 1 and 2 record the headset state as reported by `AudioManager`. State 0 records
        // false only if the last known state had headphones, so repeated disconnects are not
        // recorded twice.
        when (state) {
            HeadphonesBroadcastReceiver.HEADPHONES_CONNECTED,
            HeadphonesBroadcastReceiver.HEADPHONES_WITH_MICRO_CONNECTED,
            -> {
                recordingService.addRecordingMetaData(
                    key = RecordingMetaDataKeys.HEADPHONES_CONNECTED,
                    value = audioManager!!.isHeadsetConnected(),
                    timestamped = true
                )
            }
            HeadphonesBroadcastReceiver.HEADPHONES_DISCONNECTED -> {
                if (isLastOutputContainedHeadphone) {
                    recordingService.addRecordingMetaData(
                        key = RecordingMetaDataKeys.HEADPHONES_CONNECTED,
                        value = false,
                        timestamped = true
                    )
                }
            }
            else -> {
                // Reached for -1, null or any unlisted state. Bluetooth actions are only logged,
                // and anything else is logged as an unknown-intent error.
                when (intent?.action) {
                    BluetoothDevice.ACTION_ACL_CONNECTED -> {
                        SLog.i(TAG, "Bluetooth connected")
                    }
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                        SLog.i(TAG, "Bluetooth disconnected")
                    }
                    else -> SLog.e(
                        TAG,
                        IoSystemControllerException(
                            identifier = IoSystemControllerException.Identifier.UNKNOWN_HEADPHONE_INTENT,
                            details = "Unknown headphone intent with status $state " +
                                "and action: ${intent?.action}"
                        )
                    )
                }
            }
        }

        // Every route change that gets past the null check emits a pause event, whatever its
        // state. The emit is launched on `scope` so the receiver callback does not suspend.
        scope.launch {
            pauseFlow.emit(
                value = PauseEvent(
                    isPaused = true,
                    type = PauseEvent.PauseEventType.ROUTE_CHANGE
                )
            )
        }
        // Input is restarted for every state except -1, including null and unknown values. The
        // restart is skipped while a setup is in progress. The headset flag is refreshed
        // afterwards for the next disconnect check.
        if (state != HeadphonesBroadcastReceiver.BLUETOOTH) restartAudioInput(context) {}
        isLastOutputContainedHeadphone = audioManager!!.isHeadsetConnected()
    }

    class HeadphonesBroadcastReceiver(val handleRouteChange: (Context, Intent) -> Unit) :
        BroadcastReceiver() {
        /**
         * The headset plug broadcast is sticky, so registering delivers the last one at once.
         * Skipping it keeps registration from causing a pause and an input restart.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // prevent initial register receiver call to onReceive
            if (isInitialStickyBroadcast) return

            handleRouteChange(context, intent)
        }

        companion object {
            /**
             * -1 matches the default that `handleRouteChange` passes to `getIntExtra`, so an
             * intent without a "state" extra takes the `BLUETOOTH` path.
             */
            const val BLUETOOTH: Int = -1
            const val HEADPHONES_DISCONNECTED: Int = 0
            const val HEADPHONES_CONNECTED: Int = 1
            const val HEADPHONES_WITH_MICRO_CONNECTED: Int = 2
        }
    }
}
