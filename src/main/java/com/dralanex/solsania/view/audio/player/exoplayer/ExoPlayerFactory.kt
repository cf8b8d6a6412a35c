/*
 * Builds a new media3-backed player for each asset, all sharing the same timing source, context
 * and scope.
 */
package com.dralanex.solsania.view.audio.player.exoplayer

import android.content.Context
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import kotlinx.coroutines.CoroutineScope

class ExoPlayerFactory(
    private val systemTiming: SystemTiming,
    private val context: Context,
    private val scope: CoroutineScope
) : AudioFactory<AudioPlayer>{
    /**
     * No caching: every call makes a player that prepares its resource in its constructor.
     */
    override fun create(asset: Asset): AudioPlayer {
        return ExoPlayer(asset, systemTiming, context, scope)
    }
}
