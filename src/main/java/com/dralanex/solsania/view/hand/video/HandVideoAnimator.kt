package com.dralanex.solsania.view.hand.video

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.errors.SchedulerException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.HandVideoPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.video.VideoPlayer
import com.dralanex.solsania.view.video.VideoViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs

/**
 * Plays a hand video in sync with the score. Once instantiated, it plans its own
 * animation and triggers its callbacks when it's done.
 *
 * Playback is planned shortly before the scheduled item's start. From the start on, every
 * position and tempo update of the musical time source re-syncs the video, either by adjusting
 * the play rate or by seeking.
 */

class HandVideoAnimator(
    val view: VideoViewType,
    val player: VideoPlayer,
    dragStartedStream: Flow<Unit>,
    private val scheduledItem: ScheduledItem<HandVideoPlayItem>,
    private val musicalTimeSource: MusicalTimeSource,
    private val scope: CoroutineScope
) {
    // These jobs must be cleaned up when we've finished animating
    private var tempoJob: Job? = null
    private var dragJob: Job? = null
    private var cleanedUp = false

    private val videoTempo: Double = scheduledItem.item.tempo ?: 0.0
    /**
     * Declared above init so it is already set when setupPlayer hands it to the player.
     * Reassigning it later does not change what the player holds.
     */
    var videoFinishedCallback: () -> Unit = {
        finishedCallback?.invoke()
        view.playOutroAnimation {
            // Release first, so the owner receives an already cleaned-up animator.
            cleanUp()
            cleaningUpCallback?.invoke(this)
        }
    }
    private var finishedCallback: (() -> Unit)? = null
    private var preparationCallback: (() -> Unit)? = null
    private var cleaningUpCallback: ((HandVideoAnimator) -> Unit)? = null

    fun setPreparationCallback(callback: () -> Unit) {
        preparationCallback = callback
    }

    fun setCleaningUpCallback(callback: (HandVideoAnimator) -> Unit) {
        cleaningUpCallback = callback
    }

    fun setFinishedCallback(callback: () -> Unit) {
        finishedCallback = callback
    }

    init {
        setupPlayer()
        // Runs 0.8 beats before the item's start, leaving room for the intro animation.
        musicalTimeSource.executeAt(
            scheduledItem.startAt,
            INTRO_ANIMATION_LENGTH_IN_BEATS
        ) {
            if (cleanedUp) return@executeAt
            SLog.i(
                TAG,
                "${musicalTimeSource.systemTiming.now()} -> Hand Video plan playback ${scheduledItem.item}"
            )
            preparationCallback?.invoke()
            planPlayback()
        }
        // A drag start freezes the video at rate 0 until a later sync sets a rate again.
        dragJob = dragStartedStream
            .onEach { _ ->
                player.play(0.0)
            }
            .launchIn(scope)
    }

    private var pendingAnimation: ExecutionHandle? = null

    /**
     * After we no longer need this instance, this is how we clean up
     */
    fun cleanUp() {
        cleanedUp = true
        pendingAnimation?.let { unSchedule(it) }
        pendingAnimation = null
        player.cleanUp()
        tempoJob?.cancel()
        dragJob?.cancel()
    }

    private fun setupPlayer() {
        SLog.d(
            TAG,
            "${musicalTimeSource.systemTiming.now()} -> Hand Video setup player for ${scheduledItem.item}"
        )
        player.mute()
        player.play(0.0, null, null, videoFinishedCallback, null)
    }

    private fun planPlayback() {
        view.playIntroAnimation()
        musicalTimeSource.executeAt(scheduledItem.startAt) {
            // Items that stay on the first frame never subscribe, keeping the rate 0 set in
            // setupPlayer.
            if (!cleanedUp && !scheduledItem.item.handVideoStayOnFirstFrame) {
                tempoJob = musicalTimeSource.positionAndTempoStream
                    .onEach { newTempoAndPosition(it) }
                    .launchIn(scope)
            }
        }
    }

    /**
     * Re-syncs the video to a new score position and tempo. If we're already close to where we
     * want to be, the play rate is adjusted to catch up; otherwise we do a hard seek. Once the
     * target time is reached, playback continues at the rate matching the score tempo.
     */
    internal fun newTempoAndPosition(linearMusicalTime: MIRLinearMusicalTime) {
        // Aim a little ahead of now, so there is time to adjust the video before we get there
        val forVsNow = HAND_VIDEO_SYNC_FREQUENCY
        val forSystemNow = musicalTimeSource.systemTiming.now() + forVsNow
        // Video seconds for the score position one sync window ahead: beats past the start divided
        // by the video's beats per minute, times 60, plus the item's offset. E.g. 2 beats at tempo
        // 120 with offset 0.5 gives 1.5 s.
        val awhen =
            (linearMusicalTime.musicalTimeAt(forSystemNow) - scheduledItem.startAt) / videoTempo * 60.0 + scheduledItem.item.offset
        val currentPosition = player.getCurrentTime()
        val currentPlayRate = player.getPlayRate()
        // Rate matching the score tempo, e.g. score 90 over video 120 gives 0.75.
        val playRate = linearMusicalTime.tempo / videoTempo
        // Slightly under the window, since time has passed since forSystemNow was read.
        val inTime = forSystemNow - musicalTimeSource.systemTiming.now()
        // Now we need to figure out what to do to reach the position 'awhen'
        // Clear our pending animation instruction, because based on what it told us to do, we just calculated that we actually want to do something else altogether
        pendingAnimation?.let { unSchedule(it) }
        if (linearMusicalTime.tempo == 0.0) {
            // We're at score tempo 0. If the running video reaches 'awhen' soon enough, we let it
            // run and stop it there.
            val playRateComponent = if (currentPlayRate > 0.0) (awhen - currentPosition) / currentPlayRate else 0.0
            if (playRateComponent in 0.0..forVsNow) {
                SLog.d(TAG, "HVA leaving for $playRateComponent")
                pendingAnimation = schedule(playRateComponent) {
                    player.seekTo(awhen)
                    player.play(0.0)
                }
                return
            }
        }
        // No simple play rate solution available? We seek to where we need to be, otherwise we adjust the rate to catch up
        if (awhen < currentPosition || awhen > currentPosition + AppConfig.HandVideo.maxCatchUpInterval) {
            player.pause()
            player.seekTo(awhen)
        } else {
            player.play((awhen - currentPosition) / HAND_VIDEO_SYNC_FREQUENCY)
        }
        pendingAnimation = schedule(inTime) {
            val realatNow = player.getCurrentTime()
            if (abs(realatNow - awhen) > 0.05) {
                SLog.i(
                    TAG,
                    "Intended to catch up to $awhen but am now actually at $realatNow"
                )
            } else {
                SLog.d(
                    TAG,
                    "Continue at regular rate from $realatNow), intended $awhen"
                )
            }
            player.play(playRate)
        }
    }

    /**
     * Delays under 0.01 s run synchronously and return null, so no handle is kept for cancelling.
     * Below -0.01 s an error is logged first.
     */
    private fun schedule(after: Double, runnable: () -> Unit) = if (after < 0.01) {
        if (after < -0.01) {
            SLog.e(TAG, SchedulerException(identifier = SchedulerException.Identifier.SCHEDULING_IN_PAST, details = "$after"))
        }
        runnable.invoke()
        null
    } else {
        musicalTimeSource.systemTiming.executor.executeIn(after) { runnable.invoke() }
    }

    private fun unSchedule(handle: ExecutionHandle) {
        musicalTimeSource.systemTiming.executor.cancel(handle)
    }
}
