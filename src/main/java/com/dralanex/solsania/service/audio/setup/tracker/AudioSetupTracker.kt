/*
 * Watches the Android audio device lists and publishes separate input and output streams, each
 * naming the device a change points to along with the IO systems reported running. Start seeds the
 * previous-device snapshots and registers for headset plug broadcasts. Each broadcast re-reads the
 * device lists, compares them with the snapshots, emits, then replaces the snapshots. Attached
 * engine streams keep the running-system set current.
 */
package com.dralanex.solsania.service.audio.setup.tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.IOSystemOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AudioSetupTracker(
    private val scope: CoroutineScope
) : BroadcastReceiver(), AudioSetupReader, AudioSetupWriter {

    private val outputDeviceFlow = MutableSharedFlow<DeviceChange>()
    private val inputDeviceFlow = MutableSharedFlow<DeviceChange>()
    private val jobs = mutableListOf<Job>()
    private var runningIOSystems = setOf<IOSystemOptions>()

    private val previousInputs = mutableSetOf<AudioDeviceInfo>()
    private val previousOutputs = mutableSetOf<AudioDeviceInfo>()

    override fun getOutputDeviceStream(): Flow<DeviceChange> {
        // Each call wraps the shared flow anew, so duplicate suppression is per collector: a
        // DeviceChange equal to the one just before it (same type, name and flags) is dropped.
        return outputDeviceFlow.asSharedFlow().distinctUntilChanged()
    }

    override fun getInputDeviceStream(): Flow<DeviceChange> {
        return inputDeviceFlow.asSharedFlow().distinctUntilChanged()
    }


    fun start(context: Context) {
        try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            previousInputs.addAll(audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS))
            previousOutputs.addAll(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS))

            context.registerReceiver(this, IntentFilter(Intent.ACTION_HEADSET_PLUG))
            // The snapshots equal the live lists here, so this emits the first current input and
            // output device as an initial state.
            processAudioDeviceChange(context)
        } catch (e: Exception) {
            SLog.e(TAG, "AudioManager start error", e)
        }
    }

    fun stop(context: Context) {
        // Must follow a successful start; unregistering a receiver that was never registered
        // throws.
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        processAudioDeviceChange(context)
    }

    override fun attachAudioEngineStream(stream: Flow<Set<IOSystemOptions>>) {
        val job = stream.onEach {
            // With several streams attached, whichever emits last sets the value.
            runningIOSystems = it
        }.launchIn(scope)
        jobs.add(job)
    }

    override fun detachAllAudioEngineStreams() {
        jobs.forEach {
            it.cancel()
        }
        runningIOSystems = setOf()
    }

    @Synchronized
    private fun processAudioDeviceChange(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val newInputs = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
        val newOutputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)

        routeChange(previousInputs.toList(), newInputs.toList())?.let {
            // Emit suspends, so it runs in a launched coroutine; runningIOSystems is read when
            // that coroutine runs, not when the broadcast arrives.
            scope.launch { inputDeviceFlow.emit(DeviceChange(it, runningIOSystems)) }
        }
        routeChange(previousOutputs.toList(), newOutputs.toList())?.let {
            scope.launch { outputDeviceFlow.emit(DeviceChange(it, runningIOSystems)) }
        }


        previousInputs.clear()
        previousOutputs.clear()
        previousInputs.addAll(newInputs)
        previousOutputs.addAll(newOutputs)
    }

    private fun routeChange(
        previous: List<AudioDeviceInfo>,
        current: List<AudioDeviceInfo>
    ): AudioDeviceInfo? {
        // With previous [A, B] and current [A, C] this returns C. With previous [A, B] and current
        // [A] nothing is added, so it returns A: a removal still reports the first remaining
        // device. The result is null only when current is empty, so a nonempty list always emits.
        val addedDevices = current.subtract(previous)
        // If nothing was added, fall back to the first current device

        return if (addedDevices.isEmpty()) {
            current.firstOrNull()
        } else {
            addedDevices.firstOrNull()
        }
    }
}
