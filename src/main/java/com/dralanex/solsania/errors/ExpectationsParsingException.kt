/*
 * Reports a value that could not be parsed as an expectation id, note, musical time or line.
 */
package com.dralanex.solsania.errors

class ExpectationsParsingException(
    private val identifier: Identifier,
    private val value: String? = null
) : SolsaniaException() {

    /**
     * The identifier picks the wording and the rejected value leads it; when no value is given,
     * null is printed.
     */
    override val message: String
        get() = when (identifier) {
            Identifier.INVALID_ID -> "$value is not a valid id value"
            Identifier.INVALID_NOTE -> "$value is not a valid note value"
            Identifier.INVALID_MUSICAL_TIME -> "$value is not a valid structured musical time value"
            Identifier.INVALID_LINE -> "$value is an invalid line"
        }

    enum class Identifier {
        INVALID_ID,
        INVALID_NOTE,
        INVALID_MUSICAL_TIME,
        INVALID_LINE
    }
}
