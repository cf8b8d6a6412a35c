/*
 * MIDI output contract: named destinations and sending of sysex byte lists.
 */
package com.dralanex.solsania.view.midi

interface MIDIOutput {
    val displayNames: List<String>

    fun send(sysex: List<Byte>)
}
