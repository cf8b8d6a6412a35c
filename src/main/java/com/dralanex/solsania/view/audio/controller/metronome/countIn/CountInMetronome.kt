/*
 * Contract for a count-in metronome: pending clicks and teardown.
 */
package com.dralanex.solsania.view.audio.controller.metronome.countIn

interface CountInMetronome {
    val playSequence:ArrayList<CountInMetronomeItem>
    fun cleanUp()
}
