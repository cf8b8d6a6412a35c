/*
 * Play item that holds a single tempo value as a double.
 */
package com.dralanex.solsania.model.playlist.item

data class TempoPlayItem(
    val tempo: Double
) : PlayItem
