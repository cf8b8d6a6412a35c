/*
 * Declares a player whose times are Doubles and whose start can be scheduled at a system time. The
 * two-argument schedulePlayback passes on to the three-argument form with from set to 0.0.
 */
package com.dralanex.solsania.view.audio

interface AudioPlayer {
    var isScheduled: Boolean

    fun play()

    fun stop()

    fun duration(): Double

    fun pause()

    fun currentTime(): Double

    fun setCompletionHandler(completionHandler: () -> Unit)

    fun fadeVolume(newVolume: Double, fadeTime: Double)

    fun schedulePlayback(
        systemTime: Double,
        offset: Double,
        from: Double,
    )

    fun schedulePlayback(
        systemTime: Double,
        offset: Double,
    ) {
        schedulePlayback(
            systemTime = systemTime,
            offset = offset,
            from = 0.0,
        )
    }
    fun release()
}
