/*
 * Builds an error for hardware key overlay failures whose message is chosen by an identifier and,
 * for most identifiers, includes the offending value as text.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common

import com.dralanex.solsania.errors.SolsaniaException

open class HardwareKeyOverlayException(
    private val identifier: Identifier,
    private val value: String = "",
    cause: Throwable? = null,
): SolsaniaException(cause) {
    /**
     * Recomputed on each read; the exhaustive when needs a branch for every new Identifier.
     */
    override val message: String
        get() =
            when (identifier) {
                Identifier.INVALID_SYSEX -> "Invalid sysex message generated for $value"
                Identifier.INVALID_MIDI -> "Invalid midi note for williams piano: $value"
                Identifier.INVALID_COLOR -> "Invalid color for williams piano: $value"
                Identifier.PROCESSING_EXCEPTION -> "Key state processing exception"
            }

    enum class Identifier {
        INVALID_SYSEX,
        INVALID_MIDI,
        INVALID_COLOR,
        PROCESSING_EXCEPTION,
    }
}
