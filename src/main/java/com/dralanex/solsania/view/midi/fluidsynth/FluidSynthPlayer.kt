/*
 * Plays a MIDI file through FluidSynth as a tempo-changeable player kept in step with a musical
 * clock. schedulePlayback seeks and turns a system time into musical time. It then registers a
 * callback with the time source that calls play, which starts the synth and a 50 ms status-polling
 * loop. The isScheduled flag gates that loop. Pause, stop, release and completion all clear the
 * flag, stop the loop and drop any pending callback.
 */
package com.dralanex.solsania.view.midi.fluidsynth

import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.extension.toSystemTime
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.ChangeableTempoAudioPlayer
import com.solsania.midi.FluidSynthMIDIPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FluidSynthPlayer(url: String, private val musicalTimeSource: MusicalTimeSource) :
    ChangeableTempoAudioPlayer {
    private val player = FluidSynthMIDIPlayer(url)
    /**
     * Set to true before the player actually starts, so a player waiting for its scheduled time
     * already counts as scheduled.
     */
    override var isScheduled: Boolean = false
    /**
     * Holds the handle from musicalTimeSource.executeAt so a pending start can be cancelled; it is
     * null when nothing is pending.
     */
    private var executionHandle: String? = null
    /**
     * With a SupervisorJob, a failing child does not cancel the scope, but release cancels the
     * whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var job: Job? = null

    init {
        if (player.invalidInitialTempo) SLog.e(TAG, "Invalid initial tempo in MIDI file {$url}")
    }

    override fun play() {
        isScheduled = true
        player.play()
        startTimer()
    }

    // Polls the player status on the main thread while playback is scheduled.
    private fun startTimer() {
        job =
            scope.launch {
                while (isActive && isScheduled) {
                    withContext(Dispatchers.Main.immediate) {
                        player.checkUpdatePlayerStatus()
                    }
                    // Because isScheduled is checked only between polls, clearing it lets at most
                    // one more poll run before the loop ends.
                    delay(50)
                }
            }
    }

    private fun stopTimer() {
        job?.cancel()
    }

    override fun schedulePlayback(
        systemTime: Double,
        offset: Double,
        from: Double
    ) {
        isScheduled = true
        // Drops any earlier pending start and stops the timer, so repeated scheduling leaves only
        // the latest callback.
        cancelScheduledPlay()
        // A negative from skips seeking and keeps the current position.
        if (from >= 0) {
            player.seek(from.toMillis())
        }
        // For example, systemTime 10.0 and offset 0.5 make play fire when the clock reaches its
        // musical time for system time 10.5.
        val timeToPlay = musicalTimeSource.positionAndTempo.musicalTimeAt(systemTime + offset)
        executionHandle =
            musicalTimeSource.executeAt(timeToPlay) {
                play()
            }
    }

    override fun pause() {
        stopTimer()
        isScheduled = false
        player.pause()
        cancelScheduledPlay()
    }

    override fun stop() {
        stopTimer()
        isScheduled = false
        player.stop()
        cancelScheduledPlay()
    }

    override fun currentTime(): Double = player.positionInMillis.toSystemTime()

    override fun setCompletionHandler(completionHandler: () -> Unit) {
        // Completion clears the same state as stop but does not call into the native player before
        // notifying the caller.
        player.setCompletionCallback {
            stopTimer()
            isScheduled = false
            executionHandle = null
            completionHandler()
        }
    }

    override fun duration(): Double = player.durationInMillis.toSystemTime()

    override fun fadeVolume(
        newVolume: Double,
        fadeTime: Double
    ) {
        SLog.e(TAG, "Volume fading is not supported yet in midi based playback")
    }

    override fun release() {
        stopTimer()
        scope.cancel()
        cancelScheduledPlay()
        isScheduled = false
        player.release()
    }

    override fun setTempo(bpm: Double) {
        player.bpm = bpm
    }

    private fun cancelScheduledPlay() {
        executionHandle?.let { musicalTimeSource.cancel(it) }
        executionHandle = null
        stopTimer()
    }
}
