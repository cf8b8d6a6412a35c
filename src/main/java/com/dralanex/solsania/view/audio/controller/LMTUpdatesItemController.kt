/*
 * Turns position-and-tempo updates and pause events into pause and resume calls on
 * PlayersItemController. It keeps the last value it saw as the baseline for the next change, and a
 * restart event clears that baseline through reset.
 */
package com.dralanex.solsania.view.audio.controller

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.playlist.item.AudioPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.view.audio.AudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LMTUpdatesItemController<Item : AudioPlayItem, Player : AudioPlayer>(
    positionAndTempo: MIRLinearMusicalTime,
    private val playersItemController: PlayersItemController<Item, Player>,
    restartStream: Flow<RestartEvent>,
    scope: CoroutineScope,
) {

    /**
     * Null means there is no baseline, so after reset the next update is only stored.
     */
    private var currentPositionAndTempo: MIRLinearMusicalTime? = positionAndTempo

    init {
        restartStream
            .onEach { reset() }
            .launchIn(scope)
    }

    fun onPositionAndTempoChange(
        newPositionAndTempo: MIRLinearMusicalTime,
        calculateResumeTime: (ScheduledItem<Item>) -> Double,
    ) {
        // Resume runs on every update with a positive tempo, not only when tempo rises from zero,
        // and resumeAllPlayers skips players that are already scheduled; for example, a change
        // from 2.0 to 0.0 pauses, and a change from 0.0 to 1.5 resumes.
        currentPositionAndTempo?.let { currentPositionAndTempo ->
            if (currentPositionAndTempo.tempo > 0 && newPositionAndTempo.tempo == 0.0) {
                // Tempo dropped to zero: pause
                playersItemController.pauseAllPlayers()
            }
            if (newPositionAndTempo.tempo > 0) {
                // Tempo is running: resume
                playersItemController.resumeAllPlayers(calculateResumeTime)
            }
        }
        currentPositionAndTempo = newPositionAndTempo
    }

    fun onPauseEvent(
        pauseEvent: PauseEvent,
        calculateResumeTime: (MIRLinearMusicalTime, ScheduledItem<Item>) -> Double,
    ) {
        if (pauseEvent.isPaused) {
            playersItemController.pauseAllPlayers()
        } else {
            // Resume uses the stored value, so it happens only when the last update had a positive
            // tempo and no reset came after it.
            val safeCurrentPositionAndTempo = currentPositionAndTempo
            if (safeCurrentPositionAndTempo != null && safeCurrentPositionAndTempo.tempo > 0) {
                playersItemController.resumeAllPlayers { scheduledItem ->
                    calculateResumeTime(safeCurrentPositionAndTempo, scheduledItem)
                }
            }
        }
    }

    fun reset() {
        currentPositionAndTempo = null
    }
}
