/*
 * Builds a player of type T for an asset, or returns null when it makes none.
 */
package com.dralanex.solsania.view.audio

import com.dralanex.solsania.data.service.Asset

interface AudioFactory<T : AudioPlayer> {
    fun create(asset: Asset): T?
}
