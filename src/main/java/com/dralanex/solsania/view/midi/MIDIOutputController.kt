/*
 * Narrow contract for switching MIDI output on and off.
 */
package com.dralanex.solsania.view.midi

interface MIDIOutputController {
    fun startOutput()

    fun stopOutput()
}
