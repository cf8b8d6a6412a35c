/*
 * Builds a metronome audio path by prefixing the asset name with its folder.
 */
package com.dralanex.solsania.util

object MetronomePathResolver {
    fun getAudio(asset: String) = "metronome/$asset"
}
