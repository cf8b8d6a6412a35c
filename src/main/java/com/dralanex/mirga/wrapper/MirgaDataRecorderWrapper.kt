package com.dralanex.mirga.wrapper

/**
 * Wrapper to retrieve mirga data through native call
 */
class MirgaDataRecorderWrapper {

    /**
     * Start Mirga data recorder instance
     */
    external fun startMirgaEventRecorder()

    /**
     * Stop Mirga data recorder
     */
    external fun stop()

    /**
     * Write data log to the absoluted path
     * @param absolutePath the absoluted path to open file
     */
    external fun writeMirgaDataLogTo(absolutePath: String)

    /**
     * Write event log to the absoluted path
     * @param absolutePath the absoluted path to open file
     */
    external fun writeEventLogTo(absolutePath: String)
}
