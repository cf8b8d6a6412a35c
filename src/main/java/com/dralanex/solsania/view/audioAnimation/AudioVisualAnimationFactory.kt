/*
 * Creates AudioVisualAnimation instances whose audio players are built from named assets, and
 * keeps every one it creates so that one reset stops them all. Assets the audio factory cannot
 * create are logged and dropped, so an animation may get fewer players than configured, or none.
 */
package com.dralanex.solsania.view.audioAnimation

import android.content.Context
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.errors.AudioAnimationException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer

class AudioVisualAnimationFactory(
    private val audioFactory: AudioFactory<AudioPlayer>,
    private val systemTiming: SystemTiming
) : Resettable {

    /**
     * Holds each created animation until reset; reset stops each one and then clears the list.
     */
    private val animations = mutableListOf<AudioVisualAnimation>()

    fun create(
        context: Context,
        // animation file name
        animationResourceName: String,
        // audio resource name and playback offset
        audioPlayerConfig: List<Pair<String, Double>>
    ): AudioVisualAnimation {
        val audioPlayers = audioPlayerConfig.mapNotNull { (name, offset) ->
            audioFactory.create(Asset.audio(name))?.let { audio ->
                audio to offset
            } ?: run {
                SLog.e(TAG, AudioAnimationException(name))
                null
            }
        }

        return AudioVisualAnimation(context, animationResourceName, audioPlayers, systemTiming)
            .also { animations.add(it) }
    }

    override fun reset() {
        animations.forEach { it.reset() }
        animations.clear()
    }

    /**
     * Returns its argument unchanged.
     */
    fun create(animationResourceName: String): String = animationResourceName
}
