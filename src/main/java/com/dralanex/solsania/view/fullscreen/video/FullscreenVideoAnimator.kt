/*
 * Plays one scheduled fullscreen video. Building the animator registers a callback for the item's
 * start time; that callback plays the intro animation, rewinds and starts the player, then signals
 * startPlayFlow. Each signal, including those from waitForSlowConnection, yields a delayed
 * slowConnectionStream emission, but only if playback time is still not above zero.
 */
package com.dralanex.solsania.view.fullscreen.video

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.FullscreenVideoPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.view.video.VideoPlayer
import com.dralanex.solsania.view.video.VideoViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class FullscreenVideoAnimator(
    val view: VideoViewType,
    private val player: VideoPlayer,
    val scheduledItem: ScheduledItem<FullscreenVideoPlayItem>,
    val musicalTimeSource: MusicalTimeSource,
    val startedCallback: () -> Unit,
    val finishedCallback: () -> Unit,
    val pausedCallback: () -> Unit,
    val scope: CoroutineScope
) {

    /**
     * It has no replay or buffer, so an emit made while nothing collects slowConnectionStream is
     * lost. A collector must subscribe before the start time to see the first wait.
     */
    private val startPlayFlow = MutableSharedFlow<Unit>()

    var slowConnectionStream: Flow<Unit> = MutableSharedFlow<Unit>()

    init {
        // take(1) and drop(1) split the signals per collector. The first signal waits the timeout
        // shortened by 0.2.toMillis(), and every later signal waits the full timeout.
        val initialWaitStream = startPlayFlow.asSharedFlow().take(1).onEach { delay(AppConfig.FullscreenVideo.slowConnectionTimeOut.toMillis() - 0.2.toMillis()) }
        val followingWaitStream = startPlayFlow.asSharedFlow().drop(1).onEach { delay(AppConfig.FullscreenVideo.slowConnectionTimeOut.toMillis()) }
        // Emits after each wait only while the video has not started playing yet
        slowConnectionStream = merge(initialWaitStream, followingWaitStream).filter { !videoDidStart() }

        // Playback begins only when executeAt fires at the scheduled start, not when the animator
        // is built.
        musicalTimeSource.executeAt(scheduledItem.startAt) {
            start(startedCallback, finishedCallback, pausedCallback)
            scope.launch { startPlayFlow.emit(Unit) }
        }
    }

    /**
     * This starts another wait. Only a signal after a collector's first one gets the full timeout.
     */
    fun waitForSlowConnection() {
        scope.launch { startPlayFlow.emit(Unit) }
    }

    fun start(
        startedCallback: () -> Unit,
        finishedCallback: () -> Unit,
        pausedCallback: () -> Unit
    ) {
        view.playIntroAnimation()
        player.seekTo(0.0)
        player.play(1.0, null, startedCallback, finishedCallback, pausedCallback)
    }

    fun pause() {
        player.pause()
    }

    fun resume() {
        player.resume()
    }

    fun stop() {
        pause()
        view.playOutroAnimation {}
    }

    /**
     * A player still at time zero counts as not started, and that is what lets
     * slowConnectionStream keep emitting.
     */
    private fun videoDidStart(): Boolean = player.getCurrentTime() > 0.0

    fun cleanup() {
        player.cleanUp()
    }
}
