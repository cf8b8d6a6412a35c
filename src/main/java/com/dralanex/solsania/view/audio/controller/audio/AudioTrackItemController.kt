/*
 * Controls playback of the playlist's audio track items by handing player management to a
 * PlayersItemController and musical-time reactions to an LMTUpdatesItemController that shares
 * those players. setUp starts collectors that schedule incoming audio tracks, forward
 * position-and-tempo changes and pause events, and apply the mute flag. While a count-in walk-in
 * is active, position changes and unpausing are ignored. Resume times come from the current linear
 * musical time with its tempo divided by the current tempo factor.
 */
package com.dralanex.solsania.view.audio.controller.audio

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import com.dralanex.solsania.view.audio.controller.LMTUpdatesItemController
import com.dralanex.solsania.view.audio.controller.PlayItemController
import com.dralanex.solsania.view.audio.controller.PlayersItemController
import com.dralanex.solsania.view.audio.controller.simple.AudioTrackItemControllerWriter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AudioTrackItemController(

  private val playlist: PlaylistReader,
  private val musicalTimeSource: MusicalTimeSource,
  itemStatusWriter: PlayItemStatusWriter,
  private val interactions: Interactions,
  private var taskAppStateService: TaskAppStateServiceType,
  restartStream: Flow<RestartEvent>,
  dragStartedStream: Flow<Unit>,
  private val muteAudioStream: Flow<Boolean>,
  audioFactory: AudioFactory<AudioPlayer>,
  playbackMusicTrackingService: PlayedBackMusicTrackingService,
  private val scope: CoroutineScope

) : PlayItemController,
  AudioTrackItemControllerWriter,
  Resettable {

  /**
   * Declared before lmtUpdatesItemController because that initializer receives this instance, so
   * both controllers act on the same players map.
   */
  internal val playersItemController =
    PlayersItemController<AudioTrackPlayItem, AudioPlayer>(
      audioFactory,
      musicalTimeSource,
      itemStatusWriter,
      dragStartedStream,
      restartStream,
      playbackMusicTrackingService,
      scope
    )

  private val lmtUpdatesItemController =
    LMTUpdatesItemController<AudioTrackPlayItem, AudioPlayer>(
      musicalTimeSource.positionAndTempo,
      playersItemController,
      restartStream,
      scope
    )

  override fun setUp() {
    // All four collectors run as children of one coroutine in scope, so cancelling scope stops
    // them together; each further setUp call would add another set of collectors.
    scope.launch {
      playlist.audioTrackStream
        .onEach { playersItemController.scheduleAudioPlayItem(it) }
        .launchIn(this)
      musicalTimeSource.positionAndTempoStream
        .drop(1)
        .onEach { onPositionAndTempoChange(it) }
        .launchIn(this)
      interactions.isPausedStream
        .onEach { onPauseEvent(it) }
        .launchIn(this)
      muteAudioStream
        .onEach { playersItemController.setAudioPlayback(it) }
        .launchIn(this)
    }
  }

  override fun reset() {
    playersItemController.reset(true)
  }

  internal fun onPauseEvent(event: PauseEvent) {
    // Only the resume direction is blocked during a count-in; a pause event still passes through
    // to the LMT controller.
    if (!event.isPaused && taskAppStateService.currentAppState.countInWalkIn != null) {
      // don't do anything when pause turns to false if count in is on going
      return
    }

    // The lambda lets the LMT controller compute each scheduled item's resume time with this
    // controller's tempo-factor adjustment.
    lmtUpdatesItemController.onPauseEvent(event) { positionAndTempo, scheduledItem ->
      calculateResumeTime(positionAndTempo, scheduledItem)
    }
  }

  internal fun onPositionAndTempoChange(linearMusicalTime: MIRLinearMusicalTime) {
    if (taskAppStateService.currentAppState.countInWalkIn != null) {
      // don't do anything when position and tempo changes if count in is on going
      return
    }

    lmtUpdatesItemController.onPositionAndTempoChange(
      linearMusicalTime
    ) { scheduledItem ->
      calculateResumeTime(linearMusicalTime, scheduledItem)
    }
  }

  /**
   * Builds a timeline with the same reference system and musical times but a scaled tempo, then
   * asks it when startAt is reached; for example, tempo 120 with factor 2 becomes 60 before
   * systemTimeAt is evaluated.
   */
  private fun calculateResumeTime(
    positionAndTempo: MIRLinearMusicalTime,
    scheduledItem: ScheduledItem<AudioTrackPlayItem>
  ): Double {
    val currentTempoFactor = taskAppStateService.currentAppState.currentTempoFactor
    return MIRLinearMusicalTime(
      positionAndTempo.referenceSystemTime,
      positionAndTempo.referenceMusicalTime,
      positionAndTempo.tempo / currentTempoFactor
    ).systemTimeAt(scheduledItem.startAt)
  }

  override fun setVolume(
    scheduledAudioItem: ScheduledItem<AudioTrackPlayItem>,
    volume: Double,
    fadeTime: Double
  ) {
    // An item with no player in the map is skipped without error.
    playersItemController.players[scheduledAudioItem]?.fadeVolume(volume, fadeTime)
  }

  override fun stop(scheduledAudioItem: ScheduledItem<AudioTrackPlayItem>) {
    playersItemController.stop(scheduledAudioItem)
  }
}
