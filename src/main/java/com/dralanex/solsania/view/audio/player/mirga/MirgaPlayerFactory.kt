/*
 * Builds a MirgaPlayer for an asset by resolving its URL through the DataProvider, and returns
 * null for assets with no URL. Every player shares the factory's single AudioOutput and context.
 */
package com.dralanex.solsania.view.audio.player.mirga

import android.content.Context
import com.dralanex.mirga.wrapper.audio.output.AudioOutput
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer

class MirgaPlayerFactory(
    private val context: Context,
    private val audioOutput: AudioOutput,
    private val dataProvider: DataProvider
) : AudioFactory<AudioPlayer> {

    override fun create(asset: Asset): AudioPlayer? {
        val url = dataProvider.getUrl(asset) ?: return null
        return MirgaPlayer(context, url, asset.location, audioOutput)
    }
}
