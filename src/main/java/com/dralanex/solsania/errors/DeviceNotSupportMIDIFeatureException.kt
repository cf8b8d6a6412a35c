/*
 * Signals missing device MIDI support; its message is null.
 */
package com.dralanex.solsania.errors

class DeviceNotSupportMIDIFeatureException : SolsaniaException() {

    init {
    }

    override val message: String? = null
}
