/*
 * Routes three flows into the two metronomes: count-in items replace the count-in metronome,
 * infinite items rebuild the infinite metronome, and boolean toggles start or stop that infinite
 * metronome. The toggles also record the running flag in the app-state service, and that flag
 * decides whether a newly arrived infinite metronome starts at once. setUp launches one collector
 * per flow in the given scope and keeps each job. reset cancels those jobs and cleans up both
 * current metronomes.
 */
package com.dralanex.solsania.view.audio.controller.metronome

import android.util.Log
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.playlist.item.CountInMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.InfiniteMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.controller.PlayItemController
import com.dralanex.solsania.view.audio.controller.metronome.countIn.CountInMetronome
import com.dralanex.solsania.view.audio.controller.metronome.countIn.CountInMetronomeFactoryType
import com.dralanex.solsania.view.audio.controller.metronome.infinite.InfiniteMetronome
import com.dralanex.solsania.view.audio.controller.metronome.infinite.InfiniteMetronomeFactoryType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MetronomeItemController(
    private val metronomeStream: Flow<Boolean>,
    private val countInMetronomeStream: Flow<ScheduledItem<CountInMetronomePlayItem>>,
    private val infiniteMetronomeStream: Flow<ScheduledItem<InfiniteMetronomePlayItem>>,

    private val taskAppStateService: TaskAppStateServiceType,

    private val countInMetronomeFactory: CountInMetronomeFactoryType,
    private val infiniteMetronomeFactory: InfiniteMetronomeFactoryType,

    private val scope: CoroutineScope,
) : PlayItemController, Resettable {
    /**
     * Replaced only when the factory returns a metronome; the previous one is cleaned up just
     * before the swap.
     */
    private var countInMetronome: CountInMetronome? = null
    /**
     * Cleared to null before each incoming infinite item, so a failed creation leaves no infinite
     * metronome rather than the old one.
     */
    private var infiniteMetronome: InfiniteMetronome? = null

    /**
     * Filled by setUp with one job per collected flow; reset cancels each.
     */
    private var jobs: MutableList<Job> = mutableListOf()

    override fun setUp() {
        countInMetronomeStream
            .onEach { onCountInMetronomeIncoming(it) }
            .launchIn(scope)
            .also { jobs.add(it) }

        infiniteMetronomeStream
            .onEach {
                // The old metronome is torn down before the factory runs, so it cannot keep
                // playing alongside or instead of the new one.
                infiniteMetronome?.cleanUp()
                infiniteMetronome = null
                onInfiniteMetronomeIncoming(it)
                // Both flags must be true, so a new item only resumes playback the user had
                // already switched on and that is still allowed.
                if (
                    taskAppStateService.currentAppState.isInfiniteMetronomeAllowed &&
                    taskAppStateService.currentAppState.isInfiniteMetronomeRunning
                ) {
                    infiniteMetronome?.start()
                }
            }
            .launchIn(scope)
            .also { jobs.add(it) }

        metronomeStream
            .onEach {
                // When not allowed, a toggle is ignored entirely: neither the stored running flag
                // nor playback changes.
                if (taskAppStateService.currentAppState.isInfiniteMetronomeAllowed) {
                    // Stored before start or stop so that the next incoming infinite item sees the
                    // latest on or off state.
                    taskAppStateService.setInfiniteMetronomeRunning(it)
                    if (it) {
                        infiniteMetronome?.start()
                    } else infiniteMetronome?.stop()
                }
            }
            .launchIn(scope)
            .also { jobs.add(it) }
    }

    private fun onCountInMetronomeIncoming(item: ScheduledItem<CountInMetronomePlayItem>) {
        SLog.d(TAG, "Count in metronome prepare $item")
        val newMetronome = countInMetronomeFactory.create(item)

        // On a null result the previous count-in metronome stays in place and keeps playing.
        if (newMetronome != null) {
            countInMetronome?.cleanUp()
            countInMetronome = newMetronome
        } else Log.e(TAG, "Infinite Metronome could not be created")
    }

    private fun onInfiniteMetronomeIncoming(item: ScheduledItem<InfiniteMetronomePlayItem>) {
        SLog.d(TAG, "inf metronome prepare $item")
        val newMetronome = infiniteMetronomeFactory.create(item)

        if (newMetronome != null) {
            // No cleanUp here because the collector has already cleaned up and nulled the previous
            // instance.
            infiniteMetronome = newMetronome
        } else Log.e(TAG, "Infinite Metronome could not be created")
    }

    /**
     * Cancels the collectors first so no new item can install a metronome after cleanup has run.
     */
    override fun reset() {
        jobs.forEach { it.cancel() }
        countInMetronome?.cleanUp()
        infiniteMetronome?.cleanUp()
    }
}
