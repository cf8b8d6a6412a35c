/*
 * Plays a count-in click sequence against a musical time source. Each position and tempo emission
 * stores the latest time mapping and schedules the head of playSequence. When that callback fires,
 * it converts the item's tick to system time and queues the HIGH or LOW player. It then removes
 * the head and schedules the next item, chaining until the list is empty. Because every emission
 * schedules the head again, callbacks for the same item can pile up; the identity check drops any
 * whose item is no longer the head. cleanUp stops both players, empties the sequence and cancels
 * the collection.
 */
package com.dralanex.solsania.view.audio.controller.metronome.countIn

import android.util.Log
import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.CountInMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.CountInMetronomePlayItem.MetronomeType
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.AudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CountInAudioMetronome(
    private val player: Map<CountInMetronomePlayItem.MetronomeType, AudioPlayer>,
    private val musicalTimeSource: MusicalTimeSource,
    override val playSequence: ArrayList<CountInMetronomeItem>,
    scope: CoroutineScope
) : CountInMetronome{
    /**
     * Set before the head is scheduled in each emission, so callbacks normally find a mapping to
     * convert ticks with.
     */
    private var currentMusicalTime: MIRLinearMusicalTime? = null

    private var positionAndTempoJob = musicalTimeSource.positionAndTempoStream
        .onEach {
            // Set current musical time
            currentMusicalTime = it

            // Schedule first sequence item
            playSequence.firstOrNull()?.let {
                setupPlayer(it)
            }
        }.launchIn(scope)

    private fun setupPlayer(mPlayItem: CountInMetronomeItem){
        // The negative schedulingOffset makes the callback fire ahead of startTick, leaving the
        // player time to queue the click for its exact system time.
        musicalTimeSource.executeAt(mPlayItem.startTick, schedulingOffset) {
            // Skip callbacks whose item is no longer the pending head (already played or cleaned up)
            if (playSequence.firstOrNull() !== mPlayItem) return@executeAt
            currentMusicalTime?.let {
                Log.d(TAG, "Current LMT: $it")
                val systemTime = it.systemTimeAt(musicalTime = mPlayItem.startTick)
                Log.d(TAG, "schedulePlayback: $systemTime. Current time: ${musicalTimeSource.systemTiming.now()}")

                // A click whose time is not later than the mapping's reference time is not played,
                // but it is still removed below so the chain moves on.
                if (systemTime > it.referenceSystemTime) {
                    // Any identifier other than 'H' or 'L' plays nothing but is still consumed.
                    when (mPlayItem.sequenceIdentifier) {
                        'H' -> {
                            player[MetronomeType.HIGH]?.schedulePlayback(systemTime, 0.0, 0.0)
                        }
                        'L' ->  player[MetronomeType.LOW]?.schedulePlayback(systemTime, 0.0, 0.0)
                    }
                }

                // Remove played item
                if(playSequence.size > 0)
                    playSequence.removeFirstOrNull()

                // Recursively schedule next sequence item
                // Log when the sequence is done
                playSequence.firstOrNull()?.let {
                    // Each callback schedules only its successor, so the sequence advances one
                    // click per fired callback.
                    setupPlayer(it)
                } ?: SLog.d(TAG, "Metronome finished playing")
            } ?: SLog.e(TAG, "No current musical time available")
        }
    }

    override fun cleanUp() {
        // Stopping the players cancels clicks already queued; clearing the list makes any pending
        // callbacks fail the head check.
        player.forEach { it.value.stop() }
        playSequence.clear()
        positionAndTempoJob.cancel()
    }

    companion object {
        // Scheduling offset for player to start playback before actual item start
        const val schedulingOffset = -0.3
    }
}
