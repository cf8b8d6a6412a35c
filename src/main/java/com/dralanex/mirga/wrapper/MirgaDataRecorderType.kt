package com.dralanex.mirga.wrapper

/**
 * Interface to retrieve the mirga data event
 */
interface MirgaDataRecorderType {

    /**
     * start mirga event recorder
     */
    fun startMirgaEventRecorder()

    /**
     * Write the Mirga data log the nominated file path.
     *
     * @param absolutePath the absolute path to write mirga data.
     */
    fun writeMirgaDataLogTo(absolutePath: String)

    /**
     * Write the Mirga data event to the nominated file path
     */
    fun writeEventLogTo(absolutePath: String)

}
