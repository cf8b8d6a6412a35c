/*
 * Plays one raw app resource through a media3 ExoPlayer and can start it at a given system time.
 * The constructor prepares the resource paused at position zero. schedulePlayback either sets up a
 * one-shot Timer for a future start, or, when the start time has already passed, begins at once
 * from a position moved forward to catch up. pause, stop and release cancel any pending timed
 * start. The player's end state runs the completion handler once and clears isScheduled.
 */
package com.dralanex.solsania.view.audio.player.exoplayer

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.extension.toSystemTime
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.ChangeableTempoAudioPlayer
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExoPlayer(
    private val asset: Asset,
    private val systemTiming: SystemTiming,
    private val context: Context,
    private val scope: CoroutineScope,
    override var isScheduled: Boolean = false,
) : ChangeableTempoAudioPlayer, Player.Listener {

    /**
     * Audio focus handling is turned off, so the player does not pause or duck by itself when
     * another app takes focus.
     */
    private val player: androidx.media3.exoplayer.ExoPlayer = androidx.media3.exoplayer.ExoPlayer.Builder(context)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build(),
            /* handleAudioFocus= */
            false
        )
        .build()
    /**
     * Held until playback reaches STATE_ENDED, then cleared, so each handler fires at most once.
     */
    private var completionHandler: (() -> Unit)? = null

    init {
        player.audioSessionId = 1
        player.addListener(this)
        // When a source is built, it is prepared but kept paused at zero, so a later play only has
        // to seek and start.
        val mediaSource = buildRawMediaSource()
        if (mediaSource != null) {
            player.setMediaSource(mediaSource)
            player.prepare()
            player.playWhenReady = false
            player.seekTo(0)
        }
    }

    override fun play() {
        play(0.0)
    }

    /**
     * Marks the player scheduled before seeking, so isScheduled is true from the moment a start is
     * requested.
     */
    private fun play(from: Double){
        isScheduled = true
        SLog.i(TAG, "Seek player to: ${from.toMillis()} at current ${player.currentPosition}")
        player.seekTo(from.toMillis())
        player.play()
    }

    /**
     * Only the latest timed start is kept; scheduling again cancels the previous one first.
     */
    private var scheduledDelayTask: TimerTask? = null

    override fun schedulePlayback(systemTime: Double, offset: Double, from: Double) {
        // Example: systemTime 10.0, offset 0.5 and now 9.0 give a delay of 1.5, so playback waits
        // about 1.5 before starting.
        var delaySeconds = (systemTime + offset) - systemTiming.now()
        if(delaySeconds > 0.0) {
            scheduledDelayTask?.cancel()
            val timer = Timer()
            val task = object : TimerTask() {
                // Also cancelling the Timer ends its background thread, since each schedule
                // creates a new Timer.
                override fun cancel(): Boolean {
                    timer.cancel()
                    return super.cancel()
                }

                override fun run() {
                    // The timer is one-shot, so it is cancelled once it fires; play is launched in
                    // scope rather than called from the timer thread.
                    timer.cancel()
                    scope.launch {
                        play(from)
                    }
                }
            }
            timer.schedule(task, delaySeconds.toMillis())
            scheduledDelayTask = task
        } else {
            // Late start: with now 11.0 in the example above the delay is -0.5, so from 2.0
            // becomes 2.5, which skips the time already missed.
            val fromPosition = from -delaySeconds
            play(fromPosition)
        }
    }

    override fun pause() {
        player.pause()
        // Cancelling here keeps a pending timed start from restarting playback after a pause.
        scheduledDelayTask?.cancel()
        isScheduled = false
    }

    override fun stop() {
        player.stop()
        scheduledDelayTask?.cancel()
        isScheduled = false
    }

    override fun currentTime(): Double {
        return player.currentPosition.toSystemTime()
    }

    override fun setCompletionHandler(completionHandler: () -> Unit) {
        this.completionHandler = completionHandler
    }

    override fun duration(): Double {
        return  player.duration.toSystemTime()
    }

    override fun fadeVolume(newVolume: Double, fadeTime: Double) {
        player.volume=(newVolume.toFloat())
    }

    override fun release() {
        scheduledDelayTask?.cancel()
        player.release()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                SLog.i(TAG, "Exoplayer ${asset.name} idle")
            }
            Player.STATE_BUFFERING -> {
                SLog.i(TAG, "Exoplayer buffering ${asset.name}")
            }
            Player.STATE_READY -> {
                SLog.i(TAG, "Exoplayer ready ${asset.name}")
            }
            // The handler is cleared after it runs, so a later end does not call it again unless
            // setCompletionHandler is called again.
            Player.STATE_ENDED -> {
                completionHandler?.invoke()
                completionHandler = null
                isScheduled = false
            }
        }
    }

    override fun setTempo(bpm: Double) {
        player.playbackParameters = PlaybackParameters(bpm.toFloat())
    }

    /**
     * Looks up the raw resource id by asset name and opens the resource once only to get its URI.
     * The progressive source then reads it through fresh RawResourceDataSource instances made by
     * the factory.
     */
    private fun buildRawMediaSource(): MediaSource? {
        val rawId = context.resources.getIdentifier(asset.name, "raw", context.packageName)
        val rawResourceDataSource = RawResourceDataSource(context)
        rawResourceDataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(rawId)))
        val mediaItem = MediaItem.fromUri(rawResourceDataSource.uri!!)
        rawResourceDataSource.close()

        val dataSourceFactory: DataSource.Factory =
            DataSource.Factory { RawResourceDataSource(context) }
        return ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(mediaItem)
    }
}
