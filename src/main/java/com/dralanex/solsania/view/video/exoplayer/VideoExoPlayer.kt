/*
 * Wraps a Media3 ExoPlayer behind VideoPlayer and renders into the given PlayerView, playing an
 * HLS stream for http URLs and a plain media item otherwise. Callers register callbacks through
 * play, and ExoPlayer's listener events then fire them: ready on STATE_READY, finished on
 * STATE_ENDED, and started or paused when isPlaying changes. Pending video-size requests are also
 * answered on STATE_READY. A delayed seek runs on a java.util.Timer and hops into the coroutine
 * scope to act. After cleanUp releases the player, play, pause, resume and seekTo return without
 * acting.
 */
package com.dralanex.solsania.view.video.exoplayer

import android.content.Context

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.ui.PlayerView

import com.dralanex.solsania.errors.VideoExoPlayerException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.isHttp
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.video.VideoPlayer

import java.util.Timer
import java.util.TimerTask

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VideoExoPlayer(
    context: Context,
    playerView: PlayerView,
    url: String,
    private val errorCallback: () -> Unit,
    private val scope: CoroutineScope,
) : VideoPlayer, Player.Listener, AnalyticsListener {

    private val exoPlayer = ExoPlayer.Builder(context).build()

    private var readyToPlayCallback: (() -> Unit)? = null
    private var startedCallback: (() -> Unit)? = null
    private var finishedCallback: (() -> Unit)? = null
    private var pausedCallback: (() -> Unit)? = null
    private var videoSizeCallback: ((Size) -> Unit)? = null
    /**
     * Set by cleanUp and checked by the control methods and onVideoDisabled, so a released
     * ExoPlayer is not driven.
     */
    private var isReleased = false

    /**
     * Holds the pending delayed seek so that a newer seekTo(time, after, newRate) call or cleanUp
     * can cancel it.
     */
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null

    init {
        playerView.player = exoPlayer
        // Preparing does not start playback; nothing plays until play or resume is called.
        exoPlayer.playWhenReady = false

        if (url.isHttp()) {
            // Streaming url - needs an HLS media source
            val hlsSource = HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(url))
            exoPlayer.setMediaSource(hlsSource)
        } else {
            // Local url
            val mediaItem = MediaItem.fromUri(url)
            exoPlayer.setMediaItem(mediaItem)
        }

        // The listener is attached before prepare so the state changes that prepare causes reach
        // onPlaybackStateChanged.
        exoPlayer.addListener(this)
        exoPlayer.prepare()
        exoPlayer.addAnalyticsListener(this)
    }

    /**
     * Returns the width and height in pixels of the current video format, or 0 by 0 while the
     * format is not yet known.
     */
    fun getVideoSize(): Size {
        val videoFormat = exoPlayer.videoFormat

        return if (videoFormat != null) {
            Size(videoFormat.width.toDouble(), videoFormat.height.toDouble())
        } else {
            Size(0.0, 0.0)
        }
    }

    /**
     * If the format is unknown, the request is parked and answered once on the next STATE_READY. A
     * second parked request replaces the first.
     */
    fun getVideoSize(result: (Size) -> Unit) {
        if (exoPlayer.videoFormat != null) {
            result(getVideoSize())
        } else {
            videoSizeCallback = result
        }
    }

    /**
     * Passing nulls keeps any callbacks registered by an earlier call, because only non-null
     * arguments overwrite them.
     */
    override fun play(rate: Double) {
        play(rate, null, null, null, null)
    }

    override fun play(
        rate: Double,
        readyToPlayCallback: (() -> Unit)?,
        startedCallback: (() -> Unit)?,
        finishedCallback: (() -> Unit)?,
        pausedCallback: (() -> Unit)?
    ) {
        if (isReleased) {
            return
        }
        // The ready callback runs at once when the player is already ready and also stays stored.
        // It therefore fires again on each later STATE_READY, such as after a seek finishes
        // buffering.
        if (readyToPlayCallback != null) {
            this.readyToPlayCallback = readyToPlayCallback
            if (exoPlayer.playbackState == Player.STATE_READY) {
                readyToPlayCallback.invoke()
            }
        }
        if (startedCallback != null) {
            this.startedCallback = startedCallback
        }

        if (finishedCallback != null) {
            this.finishedCallback = finishedCallback
        }

        if (pausedCallback != null) {
            this.pausedCallback = pausedCallback
        }

        // A negative rate is logged and leaves playback as it was, though the callbacks above are
        // still stored. Zero pauses, and a positive value sets the speed: 1.5 plays at one and a
        // half times normal speed.
        val rateValue = rate.toFloat()
        if (rateValue < 0) {
            SLog.e(
                TAG,
                VideoExoPlayerException(
                    VideoExoPlayerException.Identifier.NEGATIVE_PLAY_RATE,
                    null,
                    rateValue.toString()
                )
            )
        } else if (rateValue == 0.0f) {
            exoPlayer.pause()
            exoPlayer.seekTo(exoPlayer.currentPosition)
        } else {
            exoPlayer.playbackParameters = PlaybackParameters(rateValue)
            exoPlayer.play()
        }
    }

    override fun pause() {
        if (isReleased) {
            return
        }
        exoPlayer.pause()
    }

    override fun resume() {
        if (isReleased) {
            return
        }
        exoPlayer.play()
    }

    override fun mute() {
        exoPlayer.volume = 0.0f
    }

    override fun seekTo(time: Double) {
        if (isReleased) {
            return
        }
        // Seconds are converted to milliseconds and negative times clamp to 0, so seekTo(-2.0)
        // goes to the start.
        exoPlayer.seekTo(max(0L, time.toMillis()))
    }

    /**
     * Runs seekTo(time) and play(newRate) after a delay of after seconds. For example, (10.0, 2.0,
     * 1.0) seeks to 10 s and plays at normal speed 2000 ms later. A new call within that delay
     * cancels the earlier one.
     */
    override fun seekTo(time: Double, after: Double, newRate: Double) {
        timerTask?.cancel()
        this.timer?.cancel()
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the timer's own thread, so the player calls are
                // launched in scope rather than made here.
                scope.launch {
                    seekTo(time)
                    play(newRate)
                }
                // Each Timer runs one task; cancelling it ends the timer's thread once the launch
                // has been queued.
                timer.cancel()
            }
        }

        timer.schedule(task, max(0L, after.toMillis()))
        timerTask = task
        this.timer = timer
    }

    /**
     * ExoPlayer reports milliseconds, and dividing by 1000.0 gives seconds, so 2500 ms becomes
     * 2.5.
     */
    override fun getCurrentTime(): Double = exoPlayer.currentPosition / 1000.0

    /**
     * Reports 0 while paused or buffering, which matches how play(0.0) acts as a pause.
     */
    override fun getPlayRate(): Double {
        return if (exoPlayer.isPlaying) {
            exoPlayer.playbackParameters.speed.toDouble()
        } else {
            0.0
        }
    }

    /**
     * Before the duration is known, ExoPlayer returns C.TIME_UNSET, so the result is then a large
     * negative number.
     */
    override fun getDuration(): Double = exoPlayer.duration / 1000.0

    /**
     * The pending delayed seek is cancelled first so no delayed seek fires after release.
     * Listeners are removed before the player is released.
     */
    override fun cleanUp() {
        timerTask?.cancel()
        timer?.cancel()
        exoPlayer.removeListener(this)
        exoPlayer.removeAnalyticsListener(this)
        exoPlayer.release()
        isReleased = true
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_IDLE -> {
                SLog.d(TAG, "Video player is idle")
            }
            Player.STATE_BUFFERING -> {
                SLog.d(TAG, "Video player is buffering")
            }
            Player.STATE_READY -> {
                // videoSizeCallback is cleared after one use, while readyToPlayCallback stays and
                // fires on every ready transition.
                readyToPlayCallback?.invoke()
                videoSizeCallback?.invoke(getVideoSize())
                videoSizeCallback = null
            }
            Player.STATE_ENDED -> {
                finishedCallback?.invoke()
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            startedCallback?.invoke()
        } else {
            pausedCallback?.invoke()
        }
    }

    override fun onVideoDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
        if (!isReleased) {
            val videoExceptionIdentifier = VideoExoPlayerException.Identifier.INTERNAL_CRASH
            SLog.e(TAG, VideoExoPlayerException(videoExceptionIdentifier))
        }
    }

    /**
     * Every playback error is logged and reported through errorCallback; the player is not
     * released here.
     */
    override fun onPlayerError(error: PlaybackException) {
        val videoExceptionIdentifier = VideoExoPlayerException.Identifier.NEGATIVE_PLAY_RATE
        SLog.e(TAG, VideoExoPlayerException(videoExceptionIdentifier, error))
        errorCallback.invoke()
    }

    override fun setVolume(volume: Double) {
        exoPlayer.volume = volume.toFloat()
    }
}
