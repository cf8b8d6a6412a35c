/*
 * Holds a count-in metronome item: a sound resource per click type, a click sequence string and
 * ticks per click, plus high, low and silent symbols.
 */
package com.dralanex.solsania.model.playlist.item

data class CountInMetronomePlayItem(
    val resources: Map<MetronomeType, String>,
    val sequence: String,
    val ticksPerClick: Double,
) : PlayItem {
    enum class MetronomeType {
        HIGH,
        LOW,
    }

    @Suppress("ConstPropertyName")
    companion object {
        const val highClick = 'H'
        const val lowClick = 'L'
        const val noClick = '-'
    }
}
