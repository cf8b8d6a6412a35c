/*
 * Plays a repeating click for a scheduled item, timed against a musical time source. Each
 * schedulePlayer call cancels pending callbacks and computes the next click tick aligned to the
 * item's start. It registers a callback that fires early to queue the sound, which then chains a
 * callback at the tick itself to schedule the following click. Tempo or position emissions
 * reschedule while started, a drag start cancels pending callbacks, and cleanUp stops everything.
 */
package com.dralanex.solsania.view.audio.controller.metronome.infinite

import android.util.Log
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.InfiniteMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.view.audio.AudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max

class MusicialTimeInfiniteMetronome(
    private val player: AudioPlayer,
    private val infiniteMetronomeItem: ScheduledItem<InfiniteMetronomePlayItem>,
    private val musicalTimeSource: MusicalTimeSource,
    private val appState: TaskAppStateServiceType,
    dragStartedStream: Flow<Unit>,
    scope: CoroutineScope
) : InfiniteMetronome {

    /**
     * Emissions reschedule only while this is true; a drag start leaves it set, so the next
     * emission resumes clicking.
     */
    private var started = false
    /**
     * Ids returned by executeAt, kept so stopHandler can cancel every pending callback.
     */
    private val handlers = mutableListOf<String>()

    private val positionAndTempoStreamJob = musicalTimeSource.positionAndTempoStream.onEach { pt ->
        Log.d(TAG, "musicalTimeSource.positionAndTempoStream")
        // A zero tempo halts any sound already queued on the player.
        if (pt.tempo == 0.0) player.stop()
        if (started) schedulePlayer()
    }.launchIn(scope)

    private val dragStartedJob = dragStartedStream.onEach {
        stopHandler()
    }.launchIn(scope)

    override fun start() {
        started = true
        schedulePlayer()
    }

    override fun stop() {
        started = false
        stopHandler()
    }

    private fun stopHandler() {
        handlers.forEach {
            musicalTimeSource.cancel(it)
        }
        handlers.clear()
    }

    private fun clickInterval(): Double {
        val tempo = musicalTimeSource.positionAndTempo.tempo
        // A zero or negative tempo yields an infinite interval, which makes schedulingLead fall
        // back to maxSchedulingLead.
        if (tempo <= 0.0) return Double.POSITIVE_INFINITY
        // Example: ticksPerClick 1 at tempo 120 gives 0.5, and at tempo 240 gives 0.25.
        return infiniteMetronomeItem.item.ticksPerClick * 60.0 / tempo
    }

    /**
     * Keeps the lead at most half a click interval; an interval of 0.5 gives min(0.25, 0.25) =
     * 0.25.
     */
    private fun schedulingLead(): Double = minOf(maxSchedulingLead, clickInterval() / 2)

    private fun schedulePlayer(currentMusicalTime: Double? = null) {
        val currentMT = currentMusicalTime
            ?: musicalTimeSource.positionAndTempo.musicalTimeAt(musicalTimeSource.systemTiming.now())

        val advance = schedulingLead()

        val startTime = infiniteMetronomeItem.startAt

        val physicalPlaybackTime = musicalTimeSource.positionAndTempo.musicalTimeFrom(-advance)
        // Musical distance past the item's start, adjusted by the musical-time value of the
        // scheduling lead.
        val virtualTickInTaskTime = currentMT - startTime - physicalPlaybackTime

        val nextTick = if (virtualTickInTaskTime > 0) {
            // Rounds up to a whole click: start 4, ticksPerClick 2 and offset 3.1 give ceil(1.55)
            // = 2 clicks, so nextTick is 8.
            val numClicks = ceil(virtualTickInTaskTime / infiniteMetronomeItem.item.ticksPerClick)
            startTime + (numClicks * infiniteMetronomeItem.item.ticksPerClick)
        } else {
            startTime
        }

        // Cancels older callbacks so only this new chain stays active.
        stopHandler()

        Log.d(TAG, "Metronome scheduled for nextTick: $nextTick, currentMT: $currentMT")
        // Fires the lead amount before nextTick so the sound can be queued ahead of time.
        val handler =
            musicalTimeSource.executeAt(
                nextTick,
                -advance
            ) {
                if (!appState.currentAppState.isInfiniteMetronomeRunning) {
                    Log.d(TAG, "Inf Metronome not running, tick skipped!")
                    return@executeAt
                }

                if (nextTick >= appState.currentAppState.taskEndTime) {
                    Log.d(TAG, "Inf Metronome skipped, task already finished")
                    return@executeAt
                }

                val targetTime = musicalTimeSource.positionAndTempo.systemTimeAt(nextTick)
                val state = appState.currentAppState

                // Clicks inside the count-in window [start, end), or at or after an active loop's
                // end, are skipped.
                val mutedForCountIn = state.countInWalkIn?.let { walkIn ->
                    nextTick >= walkIn.start && nextTick < walkIn.end
                } ?: false

                val activeLoopEndTime = state.activeLoopEndTime
                val mutedForLoopEnd = state.isLooping && (activeLoopEndTime != null) && nextTick >= activeLoopEndTime
                val now = musicalTimeSource.systemTiming.now()
                // The first test rejects infinite or NaN targets; the second drops clicks later
                // than half an interval or maxLateTick, whichever is smaller.
                val onTime = abs(targetTime) <= Double.MAX_VALUE &&
                        (now - targetTime) <= minOf(clickInterval() / 2, maxLateTick)

                if (!mutedForCountIn && !mutedForLoopEnd && onTime) {
                    Log.d(
                        TAG,
                        "schedulePlayback: $targetTime Current time: $now"
                    )
                    player.schedulePlayback(
                        max(targetTime, now),
                        0.0,
                        0.0
                    )
                } else {
                    Log.d(
                        TAG,
                        "Inf Metronome not scheduled (mutedForCountIn=$mutedForCountIn, mutedForLoopEnd=$mutedForLoopEnd, onTime=$onTime)"
                    )
                }

                // Re-arms at nextTick itself, so the next schedulePlayer computes the following
                // click rather than this one.
                if (appState.currentAppState.isInfiniteMetronomeRunning) {
                    val handler =
                        musicalTimeSource.executeAt(
                            nextTick,
                            0.0
                        ) {
                            schedulePlayer()
                        }
                    handlers.add(handler)
                }
            }
        handlers.add(handler)
    }

    override fun cleanUp() {
        // Cancels the stream jobs first so no emission can reschedule after the handlers are
        // cleared.
        dragStartedJob.cancel()
        positionAndTempoStreamJob.cancel()
        player.stop()
        stopHandler()
    }

    companion object {
        // Do not schedule a click that we can no longer "arrive at" on time.
        const val maxLateTick = 0.15
        // Upper bound for how far ahead of a click it gets scheduled.
        const val maxSchedulingLead = 0.25
    }
}
