/*
 * Reports resource-loading failures: a timeout, or a download failure for a step named by value. A
 * cause can be kept.
 */
package com.dralanex.solsania.errors

class QuincyException(
    private val identifier: Identifier,
    private val value: String? = null,
    cause: Throwable? = null
) : SolsaniaException(cause) {

    override val message: String
        get() = when (identifier) {
            // The timeout case ignores value; only the download case reads it, printing null if
            // omitted.
            Identifier.LOADING_TIMEOUT -> "Loading resources timed out"
            Identifier.RESOURCE_DOWNLOADING_FAILED -> "Failed to download resources for step: $value"
        }

    enum class Identifier {
        LOADING_TIMEOUT,
        RESOURCE_DOWNLOADING_FAILED
    }
}
