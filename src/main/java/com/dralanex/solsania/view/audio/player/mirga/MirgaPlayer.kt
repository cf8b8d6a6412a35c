/*
 * Plays one audio file through a shared AudioOutput, using the id returned when the file is opened
 * at construction. Playback calls are passed on to the output. Once play or schedulePlayback
 * starts the timer, a main-looper Handler polls hasFinishedPlayback every 50 ms. When a poll sees
 * the end, it clears isScheduled, runs the completion handler and stops the timer, so the handler
 * fires once per started run.
 */
package com.dralanex.solsania.view.audio.player.mirga

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dralanex.mirga.wrapper.audio.output.AudioOutput
import com.dralanex.solsania.data.service.FileLocation
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.openFile
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.AudioPlayer

class MirgaPlayer(
    context: Context,
    url: String,
    fileLocation: FileLocation,
    private val audioOutput: AudioOutput,
    override var isScheduled: Boolean = false
) : AudioPlayer {

    // falls back to an empty id when the file could not be opened
    private val fileId: String = audioOutput.openFile(url, fileLocation, context) ?: run {
        SLog.e(TAG, "Failed to open asset: $url")
        ""
    }
    private var onPlaybackFinished: (() -> Unit)? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds between finish checks, since Handler.postDelayed takes its delay in
     * milliseconds.
     */
    private val updateInterval: Long = 50L
    /**
     * Keeps startTimer from posting timerRunnable twice; only onTimerTick stops the timer, so
     * pause and stop leave polling running.
     */
    private var isTimerRunning = false

    override fun play() {
        audioOutput.play(fileId)
        isScheduled = true
        startTimer()
    }

    override fun pause() {
        audioOutput.pause(fileId)
        isScheduled = false
    }

    override fun stop() {
        isScheduled = false
        audioOutput.stop(fileId)
    }

    override fun schedulePlayback(systemTime: Double, offset: Double, from: Double) {
        audioOutput.schedulePlayback(
            fileId,
            systemTime = systemTime,
            offset = offset,
            from = from
        )
        isScheduled = true
        startTimer()
    }

    override fun release() {
    }

    override fun currentTime(): Double {
        return audioOutput.currentPosition(fileId)
    }

    override fun setCompletionHandler(completionHandler: () -> Unit) {
        onPlaybackFinished = completionHandler
    }

    override fun duration(): Double {
        return audioOutput.duration(fileId)
    }

    override fun fadeVolume(newVolume: Double, fadeTime: Double) {
        audioOutput.fadeVolume(
            fileId, newVolume = newVolume, fadeTime = fadeTime
        )
    }

    private fun startTimer() {
        if (!isTimerRunning) {
            isTimerRunning = true
            handler.postDelayed(timerRunnable, updateInterval)
        }
    }

    private fun stopTimer() {
        if (isTimerRunning) {
            isTimerRunning = false
            handler.removeCallbacks(timerRunnable)
        }
    }

    /**
     * Runs on the main thread through the main-looper handler, so the completion handler is
     * invoked there too.
     */
    private fun onTimerTick() {
        val finished = audioOutput.hasFinishedPlayback(fileId)
        if (finished) {
            SLog.i(TAG, "File $fileId has finished playback")
            isScheduled = false
            onPlaybackFinished?.invoke()
            stopTimer()
        }
    }

    private val timerRunnable = object : Runnable {
        override fun run() {
            // When onTimerTick stops the timer, the next line still reposts once; this check makes
            // that extra run do nothing, which ends the loop.
            if (isTimerRunning) {
                onTimerTick()
                handler.postDelayed(this, updateInterval)
            }
        }
    }
}
