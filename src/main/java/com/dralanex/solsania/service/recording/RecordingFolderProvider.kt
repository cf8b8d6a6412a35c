/*
 * Derives recording folder paths from a fixed root plus a changeable stepFolder, recomputing them
 * on each read, and creates the folders on disk.
 */
package com.dralanex.solsania.service.recording

import com.dralanex.solsania.extension.withTrailingSlash
import java.io.File

class RecordingFolderProvider(private val rootFolder: String) :
    RecordingFolderProviderType {
    /**
     * Starts empty, so taskFolder then resolves from the root alone; set this before creating the
     * folders for a step.
     */
    override var stepFolder: String = ""

    override val taskFolder: String
        get() = "${rootFolder.withTrailingSlash()}$stepFolder"

    override val midiFolder: String
        get() = "${taskFolder.withTrailingSlash()}midi"

    override val audioFolder: String
        get() = "${taskFolder.withTrailingSlash()}audio"

    /**
     * Folders that already exist are skipped; mkdirs also creates any missing parents.
     */
    override fun createFoldersForCurrentTask() {
        val taskFolderObj = File(taskFolder)
        val midiFolderObj = File(midiFolder)
        val audioFolderObj = File(audioFolder)
        if (!taskFolderObj.exists()) {
            taskFolderObj.mkdirs()
        }
        if (!midiFolderObj.exists()) {
            midiFolderObj.mkdirs()
        }
        if (!audioFolderObj.exists()) {
            audioFolderObj.mkdirs()
        }
    }
}
