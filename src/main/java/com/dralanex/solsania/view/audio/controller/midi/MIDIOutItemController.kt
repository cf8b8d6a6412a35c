/*
 * Plays MIDI-out playlist items through tempo-changeable audio players and keeps them in step with
 * the musical clock, pause state, tempo factor and mute setting. After setUp is called, it
 * collects playlist, musical-time, pause, tempo and mute streams in a coroutine launched on the
 * given scope. New items go to the players controller with their tempo scaled by the app's current
 * tempo factor. Position, tempo and pause changes go to the LMT controller, which receives a
 * resume time computed from each item's start. reset passes true to the players controller's
 * reset.
 */
package com.dralanex.solsania.view.audio.controller.midi

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.playlist.item.MIDIOutPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.ChangeableTempoAudioPlayer
import com.dralanex.solsania.view.audio.controller.LMTUpdatesItemController
import com.dralanex.solsania.view.audio.controller.PlayItemController
import com.dralanex.solsania.view.audio.controller.PlayersItemController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MIDIOutItemController(
    private val playlist: PlaylistReader,
    private val musicalTimeSource: MusicalTimeSource,
    itemStatusWriter: PlayItemStatusWriter,
    private val interactions: Interactions,
    private var taskAppStateService: TaskAppStateServiceType,
    restartStream: Flow<RestartEvent>,
    dragStartedStream: Flow<Unit>,
    private val muteAudioStream: Flow<Boolean>,
    audioFactory: AudioFactory<ChangeableTempoAudioPlayer>,
    playbackMusicTrackingService: PlayedBackMusicTrackingService,

    private val scope: CoroutineScope,
) : PlayItemController, Resettable {

    /**
     * Owns the players that onTempoFactorChange iterates, and is shared with
     * lmtUpdatesItemController so both act on the same scheduled items.
     */
    internal val playersItemController = PlayersItemController<MIDIOutPlayItem, ChangeableTempoAudioPlayer>(
        audioFactory = audioFactory,

        musicalTimeSource = musicalTimeSource,
        itemStatusWriter = itemStatusWriter,

        dragStartedStream = dragStartedStream,

        restartStream = restartStream,

        playedBackMusicTracker = playbackMusicTrackingService,

        scope = scope,
    )

    /**
     * Takes the musical time source's positionAndTempo value once, when this controller is
     * constructed.
     */
    private val lmtUpdatesItemController = LMTUpdatesItemController(
        positionAndTempo = musicalTimeSource.positionAndTempo,
        playersItemController = playersItemController,

        restartStream = restartStream,

        scope = scope,
    )

    override fun setUp() {
        // Each collector is started with launchIn(this), so all five are children of this one
        // launched job and are cancelled together with the scope.
        scope.launch {

            playlist.midiOutStream
                .onEach(::onMIDIOutIncoming)
                .launchIn(this)

            musicalTimeSource.positionAndTempoStream
                .drop(1) // skip the first emitted value
                .onEach(::onPositionAndTempoChange)
                .launchIn(this)

            interactions.isPausedStream
                .onEach(::onPauseEvent)
                .launchIn(this)

            interactions.tempoStream
                .onEach(::onTempoFactorChange)
                .launchIn(this)

            muteAudioStream
                .onEach { shouldMute ->
                    playersItemController.setAudioPlayback(shouldMute)
                }.launchIn(this)
        }
    }

    override fun reset() {
        playersItemController.reset(true)
    }

    /**
     * Hands a new scheduled item to the players controller, together with a block that sets the
     * tempo on the block's receiver.
     */
    private fun onMIDIOutIncoming(scheduledItem: ScheduledItem<MIDIOutPlayItem>) {
        playersItemController
            .scheduleAudioPlayItem(scheduledItem) {
                // A null item tempo leaves the tempo unset; otherwise, a tempo of 120 with a
                // factor of 0.5 gives 60.
                scheduledItem.item.tempo?.let { tempo ->
                    setTempo(tempo * taskAppStateService.currentAppState.currentTempoFactor)
                }
            }
    }

    private fun onPositionAndTempoChange(linearMusicalTime: MIRLinearMusicalTime) {
        val appState = taskAppStateService.currentAppState
        // Position and tempo updates are ignored entirely while a count-in walk-in is in progress.
        if (appState.countInWalkIn != null) return

        lmtUpdatesItemController.onPositionAndTempoChange(linearMusicalTime) { scheduledItem ->
            calculateResumeTime(linearMusicalTime, scheduledItem)
        }
    }

    private fun onPauseEvent(event: PauseEvent) {
        // Only a resume is blocked during a count-in walk-in; a pause is always forwarded.
        if (!event.isPaused) {
            val appState = taskAppStateService.currentAppState
            if (appState.countInWalkIn != null) return
        }

        lmtUpdatesItemController.onPauseEvent(event) { positionAndTempo, scheduledItem ->
            calculateResumeTime(positionAndTempo, scheduledItem)
        }
    }

    private fun onTempoFactorChange(tempoFactor: Double) {
        // Uses the emitted factor rather than app state; an item tempo of 100 with a factor of 1.2
        // gives 120, and items without a tempo keep their current rate.
        playersItemController.players.forEach { (item, player) ->
            item.item.tempo?.let {
                player.setTempo(it * tempoFactor)
            }
        }
    }

    /**
     * Converts the item's musical start position into system time on the given timeline.
     */
    private fun calculateResumeTime(
        positionAndTempo: MIRLinearMusicalTime,
        scheduledItem: ScheduledItem<MIDIOutPlayItem>,
    ): Double = positionAndTempo.systemTimeAt(scheduledItem.startAt)
}
