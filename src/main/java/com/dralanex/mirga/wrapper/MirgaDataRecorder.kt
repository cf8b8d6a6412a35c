package com.dralanex.mirga.wrapper

/**
 * MirgaDataRecorder is a wrapper for receiving the data recorder from Mirga.
 * @property mirgaDataRecorderWrapper the wrapper giving access to the methods
 */
class MirgaDataRecorder(private val mirgaDataRecorderWrapper: MirgaDataRecorderWrapper) :
    MirgaDataRecorderType {

    /**
     * Start the event recorder
     */
    override fun startMirgaEventRecorder() {
        // Calls are forwarded as they are to the native wrapper; this class keeps no state of its
        // own.
        mirgaDataRecorderWrapper.startMirgaEventRecorder()
    }

    /**
     * Write the Mirga data log the nominated file path.
     *
     * @param absolutePath the absolute path to write mirga data.
     */
    override fun writeMirgaDataLogTo(absolutePath: String) {
        // The path is not checked here before it reaches native code.
        mirgaDataRecorderWrapper.writeMirgaDataLogTo(absolutePath)
    }

    /**
     * Write the Mirga data event to the nominated file path
     */
    override fun writeEventLogTo(absolutePath: String) {
        mirgaDataRecorderWrapper.writeEventLogTo(absolutePath)
    }
}
