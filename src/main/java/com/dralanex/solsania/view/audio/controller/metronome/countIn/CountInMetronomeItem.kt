/*
 * Pairs a sequence identifier character with the tick where that sequence starts.
 */
package com.dralanex.solsania.view.audio.controller.metronome.countIn

data class CountInMetronomeItem(
    val sequenceIdentifier: Char,
    val startTick: Double
)
