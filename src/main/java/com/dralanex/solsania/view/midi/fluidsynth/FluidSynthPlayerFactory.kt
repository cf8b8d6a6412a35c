/*
 * Builds FluidSynth MIDI players for assets, giving each one the shared musical time source so its
 * playback is scheduled against the same clock.
 */
package com.dralanex.solsania.view.midi.fluidsynth

import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.ChangeableTempoAudioPlayer

class FluidSynthPlayerFactory(
    private val musicalTimeSource: MusicalTimeSource,
    private val dataProvider: DataProvider
) : AudioFactory<ChangeableTempoAudioPlayer> {

    override fun create(asset: Asset): ChangeableTempoAudioPlayer? {
        // An asset with no URL yields null instead of a player.
        val url = dataProvider.getUrl(asset) ?: return null
        return FluidSynthPlayer(url, musicalTimeSource)
    }
}
