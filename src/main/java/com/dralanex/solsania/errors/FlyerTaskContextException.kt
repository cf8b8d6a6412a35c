/*
 * Reports an invalid flyer task context state or a failure to inject expectation mapping.
 */
package com.dralanex.solsania.errors

class FlyerTaskContextException(
    private val identifier: Identifier,
    private val reason: String? = null
) : SolsaniaException() {
    /**
     * reason is optional, and when it is missing null is printed in either message.
     */
    override val message: String?
        get() = when (identifier) {
            Identifier.INVALID_STATE -> "Invalid state in flyer task context: Reason: $reason"
            Identifier.INJECTING_EXPECTATION_MAPPING -> "Error while injecting expectation mapping: $reason "
        }

    enum class Identifier {
        INVALID_STATE,
        INJECTING_EXPECTATION_MAPPING
    }
}
