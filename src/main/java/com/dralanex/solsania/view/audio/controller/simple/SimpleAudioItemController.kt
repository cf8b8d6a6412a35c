/*
 * Connects the playlist's simple audio items and the pause state to a shared
 * PlayersItemController, which does the scheduling and playback. Nothing happens until setUp runs.
 * setUp starts two collectors in the given scope: one schedules each emitted item, the other
 * forwards each pause value. These collectors stay active until that scope is cancelled. The
 * factory, timing, status, tracking, restart and drag inputs are not used here directly; they are
 * passed straight to the delegate, and reset goes to that same delegate.
 */
package com.dralanex.solsania.view.audio.controller.simple

import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.playlist.item.SimpleAudioPlayItem
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import com.dralanex.solsania.view.audio.controller.PlayItemController
import com.dralanex.solsania.view.audio.controller.PlayersItemController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SimpleAudioItemController  constructor(
    private val playlist: PlaylistReader,
    musicalTimeSource: MusicalTimeSource,
    itemStatusWriter: PlayItemStatusWriter,
    private val interactions: Interactions,
    restartStream: Flow<RestartEvent>,
    dragStartedStream: Flow<Unit>,
    audioFactory: AudioFactory<AudioPlayer>,
    playbackMusicTrackingService: PlayedBackMusicTrackingService,
    private val scope: CoroutineScope
) : PlayItemController, Resettable{
    /**
     * Built once per controller, so every item this controller schedules shares one delegate and
     * its player state.
     */
    private val playersItemController = PlayersItemController<SimpleAudioPlayItem, AudioPlayer>(
        audioFactory,
        musicalTimeSource,
        itemStatusWriter,
        dragStartedStream,
        restartStream,
        playbackMusicTrackingService,
        scope
    )

    /**
     * Each call launches its own pair of collectors, so this is meant to be called once per scope.
     */
    override fun setUp() {
        playlist.simpleAudioStream.onEach { item ->
            playersItemController.scheduleAudioPlayItem(item)
        }.launchIn(scope)
        // Passes every pause value through unchanged, so the delegate decides what pausing and
        // resuming mean for the players it holds.
        interactions.isPausedStream.onEach {
            playersItemController.processPauseEvent(it)
        }.launchIn(scope)
    }

    /**
     * Hands the reset to the delegate with true; this class keeps no state of its own to clear.
     */
    override fun reset() {
        playersItemController.reset(true)
    }
}
