/*
 * Reports log-submission failures, building the message from the identifier; no cause is kept.
 */
package com.dralanex.solsania.errors

class LogsSubmitterException(
    private val identifier: Identifier,
    private val details: String = ""
) : SolsaniaException() {

    override val message: String
        get() = when (identifier) {

            // Only this case reads details, which fills in the directory listing; left at its
            // default, the sentence ends after the colon.
            Identifier.ZIP_FILE_DOES_NOT_EXIST -> "Zip file with logs doesn't exist. Files in recordings directory: $details"
            Identifier.LOGS_DIRECTORY_DOES_NOT_EXIST -> "Logs recording directory doesn't exist"
        }

    enum class Identifier {
        ZIP_FILE_DOES_NOT_EXIST,
        LOGS_DIRECTORY_DOES_NOT_EXIST,
    }

}
