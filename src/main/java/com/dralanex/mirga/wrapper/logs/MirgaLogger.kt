package com.dralanex.mirga.wrapper.logs

/**
 * Each call returns one log's fields as strings, or null when no log is available.
 */
class MirgaLogger {

    /**
     * Gets the latest log from the native library.
     *
     * @return fields of the latest log. `null` if there is no log available.
     */
    external fun nextLogMessage(): Array<String>?

}
