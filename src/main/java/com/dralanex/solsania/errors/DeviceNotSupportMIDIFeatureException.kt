package com.dralanex.solsania.errors

class DeviceNotSupportMIDIFeatureException : SolsaniaException() {

    init {
        throw Exception()
    }

    /**
     * This exception carries no message text.
     */
    override val message: String? = null
}
