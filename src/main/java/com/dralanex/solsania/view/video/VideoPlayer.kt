/*
 * Defines the playback contract callers drive. Times and rates are Doubles, which VideoExoPlayer
 * treats as seconds and speed factors. The five-argument play also registers optional ready,
 * started, finished and paused callbacks.
 */
package com.dralanex.solsania.view.video

interface VideoPlayer {
    fun getCurrentTime(): Double

    fun getPlayRate(): Double

    fun getDuration(): Double

    fun cleanUp()

    fun play(
        rate: Double,
        readyToPlayCallback: (() -> Unit)?,
        startedCallback: (() -> Unit)?,
        finishedCallback: (() -> Unit)?,
        pausedCallback: (() -> Unit)?
    )

    fun play(rate: Double)

    fun pause()

    fun resume()

    fun mute()

    fun seekTo(time: Double)

    fun seekTo(time: Double, after: Double, newRate: Double)

    fun setVolume(volume: Double)
}
