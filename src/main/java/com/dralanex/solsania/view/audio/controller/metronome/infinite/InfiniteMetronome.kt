/*
 * Lifecycle contract a metronome exposes: start, stop, and a final cleanUp.
 */
package com.dralanex.solsania.view.audio.controller.metronome.infinite

interface InfiniteMetronome {
    fun start()
    fun stop()
    fun cleanUp()
}
