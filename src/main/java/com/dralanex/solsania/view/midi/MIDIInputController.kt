/*
 * Narrow contract for switching MIDI input on and off.
 */
package com.dralanex.solsania.view.midi

interface MIDIInputController {
    fun startInput()

    fun stopInput()
}
