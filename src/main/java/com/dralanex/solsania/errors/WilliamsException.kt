/*
 * Reports a failed exchange with the piano as an error whose category identifier and optional
 * offending value are turned into a readable message on demand.
 */
package com.dralanex.solsania.errors

/**
 * An exception that is thrown when communicating with a Williams piano fails.
 */
class WilliamsException(
    private val identifier: Identifier,
    private val value: String  = "",
    cause: Throwable? = null,
) : SolsaniaException(cause) {
    enum class Identifier { INVALID_SYSEX, INVALID_MIDI, INVALID_COLOR, PROCESSING_EXCEPTION }

    /**
     * Built on every read; with the default empty value, the first three messages end right after
     * "for" or the colon.
     */
    override val message: String
        get() = when (identifier) {
            Identifier.INVALID_SYSEX -> "Invalid sysex message generated for $value"
            Identifier.INVALID_MIDI -> "Invalid midi note for williams piano: $value"
            Identifier.INVALID_COLOR -> "Invalid color for williams piano: $value"
            // The only message that ignores value.
            Identifier.PROCESSING_EXCEPTION -> "Key state processing exception"
        }
}
