/*
 * Contract for reading and incrementing a playback count kept per audio path.
 */
package com.dralanex.solsania.view.hud.feedback

interface FeedbackStoreType {
    fun getPlaybackCount(audioPath: String): Int

    fun increasePlaybackCount(audioPath: String)
}
