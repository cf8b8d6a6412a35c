/*
 * Contract for recording folder paths keyed by a settable step folder.
 */
package com.dralanex.solsania.service.recording

interface RecordingFolderProviderType {
    fun createFoldersForCurrentTask()
    var stepFolder: String
    val taskFolder: String
    val midiFolder: String
    val audioFolder: String
}
