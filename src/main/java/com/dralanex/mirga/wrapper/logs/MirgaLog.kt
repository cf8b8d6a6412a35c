package com.dralanex.mirga.wrapper.logs

/**
 * Representation of a log from MIRGA
 *
 * @param level severity level of the log
 * @param message content of the log
 * @param file file name of the source code
 * @param line line number of the source code
 */
data class MirgaLog(
    val level: Level,
    val message: String,
    val file: String,
    val line: Int
) {

    /**
     * Declaration order sets the ordinal values, so reordering the levels changes any comparison
     * based on ordinal.
     */
    enum class Level {
        DEBUG,
        INFO,
        ERROR,
    }

}
