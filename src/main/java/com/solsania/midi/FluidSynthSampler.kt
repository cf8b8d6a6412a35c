/*
 * Sends live note-on, note-off and control-change messages straight to native code, and loads the
 * native library on construction.
 */
package com.solsania.midi

class FluidSynthSampler {
    init {
        MidiNativeLib.ensureLoaded()
    }

    external fun noteOn(channel: Byte, note: Byte, velocity: Byte)

    external fun noteOff(channel: Byte, note: Byte)

    external fun controlChange(channel: Byte, data1: Byte, data2: Byte)
}
