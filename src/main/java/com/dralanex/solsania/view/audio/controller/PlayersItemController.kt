/*
 * Maps each scheduled audio item to a player made by the audio factory and arms its start through
 * the musical time source. Scheduling, resume, pause and stop all work on the shared
 * scheduledPlayers map, while the pool keeps players across resets. When an item finishes through
 * its completion handler, through stop or by overrunning on resume, a non-pooled player is
 * released, a completed status is emitted and the tracker is told.
 */
package com.dralanex.solsania.view.audio.controller

import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.errors.PlayersItemControllerException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.AudioPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Keeps one player per scheduled item. Players are pooled by resource name; an item whose pooled
 * player is still registered for another item gets its own unpooled player.
 */
class PlayersItemController<Item : AudioPlayItem, Player : AudioPlayer>(
    private val audioFactory: AudioFactory<Player>,
    private val musicalTimeSource: MusicalTimeSource,
    private val itemStatusWriter: PlayItemStatusWriter,
    dragStartedStream: Flow<Unit>,
    restartStream: Flow<RestartEvent>,
    private val playedBackMusicTracker: PlayedBackMusicTrackingService,
    scope: CoroutineScope,
) {

    /**
     * INITIAL_SCHEDULING_OFFSET is the offset given to executeAt when arming an item, and it is
     * also the lower bound for a negative resume offset that still gets scheduled.
     */
    companion object {
        const val INITIAL_SCHEDULING_OFFSET = -0.6
        const val RESUME_SCHEDULING_OFFSET = 0.01
    }

    // Mute state applied to newly scheduled items
    private var muteNewScheduledPlayer = false
    // Store Players per asset / resource name
    private val preloadedPlayerPool = mutableMapOf<String, Player>()
    private val scheduledPlayers = mutableMapOf<ScheduledItem<Item>, Player>()
    val players get() = scheduledPlayers.toMap()

    /**
     * Restart calls reset with its default, so pooled players survive a restart.
     */
    init {
        dragStartedStream
            .onEach { pauseAllPlayers() }
            .launchIn(scope)
        restartStream
            .onEach { reset() }
            .launchIn(scope)
    }

    /**
     * Stops every player and writes the flag into each item but keeps the entries, so
     * resumeAllPlayers and the executeAt callback then skip muted items.
     */
    fun setAudioPlayback(isMuted: Boolean) {
        muteNewScheduledPlayer = isMuted
        scheduledPlayers.forEach {
            it.value.stop()
            it.key.item.isMuted = muteNewScheduledPlayer
        }
    }

    /**
     * The item is registered with a player at once, but playback starts only from the executeAt
     * callback or a later resume; if no player is made, an error status is emitted and nothing is
     * stored.
     */
    fun scheduleAudioPlayItem(scheduledItem: ScheduledItem<Item>, configure: (Player.() -> Unit)? = null) {
        SLog.d(TAG, "audio prepare ${scheduledItem.item.resourceName}")
        // Uses a separate player when the pooled one for this resource is still registered.
        val player = getPlayer(scheduledItem.item.resourceName) {
            completeScheduledPlayer(scheduledItem)
        }
        if (player == null) {
            SLog.e(
                TAG,
                PlayersItemControllerException(
                    PlayersItemControllerException.Identifier.PLAYER_NOT_CREATED,
                    scheduledItem.item.resourceName,
                )
            )
            itemStatusWriter.emit(PlayItemStatusEvent.ERROR, scheduledItem.item)
        } else {
            configure?.invoke(player)
            scheduledItem.item.isMuted = muteNewScheduledPlayer
            scheduledPlayers[scheduledItem] = player
            // The callback reads tempo and mute again when it runs, so changes made after
            // scheduling still apply, and a player that resumeAllPlayers already scheduled is left
            // alone.
            musicalTimeSource.executeAt(scheduledItem.startAt, INITIAL_SCHEDULING_OFFSET) {
                if (player.isScheduled) {
                    SLog.d(TAG, "player for $scheduledItem was already scheduled during resume")
                } else {
                    if (musicalTimeSource.positionAndTempo.tempo <= 0) {
                        // We don't fire if we are on pause ( Score Navigation case )
                        SLog.d(TAG, "Pause state: Score Nav triggered play")
                    } else if (scheduledItem.item.isMuted) {
                        // Muted items are not played back
                        SLog.d(TAG, "Scheduled Item is muted")
                    } else {
                        val startAtSystemTime = musicalTimeSource.positionAndTempo.systemTimeAt(scheduledItem.startAt)
                        player.schedulePlayback(startAtSystemTime, 0.0, 0.0)
                        if (scheduledItem.item.isPlaybackTrackable) {
                            playedBackMusicTracker.playbackStarted(startAtSystemTime)
                        }
                        SLog.d(TAG, "audio schedule $scheduledItem at $startAtSystemTime")
                    }
                }
            }
        }
    }

    /**
     * Pooled players are only stopped, not released, unless clearPlayersPool is true.
     */
    fun reset(clearPlayersPool: Boolean = false) {
        stopAllPlayers()
        scheduledPlayers.values.filter { it !in preloadedPlayerPool.values }.forEach { it.release() }
        scheduledPlayers.clear()
        if (clearPlayersPool) {
            preloadedPlayerPool.forEach { it.value.release() }
            preloadedPlayerPool.clear()
        }
    }

    /**
     * Only players that report isScheduled are paused, so idle players send no stop to the
     * tracker.
     */
    fun pauseAllPlayers() {
        scheduledPlayers
            .filterValues { it.isScheduled }
            .forEach {
                it.value.pause()
                if (it.key.item.isPlaybackTrackable) {
                    playedBackMusicTracker.playbackStopped()
                }
            }
    }

    /**
     * The offset is systemTime minus the callback's value. With now at 10.0, systemTime is 10.01:
     * a value of 9.01 gives 1.0, so the audio plays from 1.0 in, unless its duration is at most
     * 1.0, in which case the item completes; a value of 10.31 gives -0.3, which is scheduled with
     * 0.3 as the second argument; a value of 11.0 gives -0.99, so nothing is scheduled.
     */
    fun resumeAllPlayers(calculateResumeTime: (ScheduledItem<Item>) -> Double) {
        val systemTime = musicalTimeSource.systemTiming.now() + RESUME_SCHEDULING_OFFSET
        scheduledPlayers
            .filter { !it.value.isScheduled && !it.key.item.isMuted }
            .forEach {
                val scheduledPlayer = it.key
                val resumedSystemStartAt = systemTime - calculateResumeTime.invoke(scheduledPlayer)
                if (resumedSystemStartAt >= 0) {
                    if (resumedSystemStartAt >= it.value.duration()) {
                        completeScheduledPlayer(scheduledPlayer)
                    } else {
                        it.value.schedulePlayback(systemTime, 0.0, resumedSystemStartAt)
                    }
                } else if (resumedSystemStartAt > INITIAL_SCHEDULING_OFFSET) {
                    it.value.schedulePlayback(systemTime, -resumedSystemStartAt, 0.0)
                }
                // Tracking start is reported only when the player ended up scheduled, which leaves
                // out completed and skipped items.
                if (it.key.item.isPlaybackTrackable && it.value.isScheduled) {
                    playedBackMusicTracker.playbackStarted(systemTime)
                }
            }
    }

    /**
     * Unpausing calls play on every registered player with no tempo, mute or schedule check,
     * unlike resumeAllPlayers.
     */
    fun processPauseEvent(pauseEvent: PauseEvent) {
        if (pauseEvent.isPaused) {
            pauseAllPlayers()
        } else {
            // We are not sending a playerStatusEvent.Playing event, which will set is playing
            // status to true.
            scheduledPlayers.forEach {
                it.value.play()
            }
        }
    }

    fun stop(item: ScheduledItem<Item>) {
        val player = scheduledPlayers[item]
        if (player != null) {
            player.stop()
            completeScheduledPlayer(item)
        } else {
            SLog.e(
                TAG,
                PlayersItemControllerException(
                    PlayersItemControllerException.Identifier.PLAYER_NOT_FOUND,
                    item.toString(),
                )
            )
        }
    }

    private fun stopAllPlayers() = scheduledPlayers.forEach { (_, player) -> player.stop() }

    /**
     * A pooled player is only unlinked from the item, while any other player is released.
     */
    private fun completeScheduledPlayer(scheduledItem: ScheduledItem<Item>) {
        scheduledPlayers.remove(scheduledItem)?.takeIf { it !in preloadedPlayerPool.values }?.release()
        itemStatusWriter.emit(PlayItemStatusEvent.COMPLETED, scheduledItem.item)

        if (scheduledItem.item.isPlaybackTrackable) {
            playedBackMusicTracker.playbackStopped()
        }
    }

    /**
     * A pooled player that is free of any item is reused; otherwise a new one is made, and it
     * joins the pool only when the resource had none. So of two items sharing a resource, the
     * second gets an unpooled player that is released on completion. Null means the factory made
     * no player.
     */
    private fun getPlayer(resource: String, completionHandler: () -> Unit): Player? {
        val pooled = preloadedPlayerPool[resource]
        return if (pooled != null && pooled !in scheduledPlayers.values) {
            pooled
        } else {
            val player = audioFactory.create(Asset.dynamic(resource))
            player?.also {
                if (pooled == null) preloadedPlayerPool[resource] = it
            }
        }?.also {
            it.setCompletionHandler(completionHandler)
        }
    }
}
