package com.dralanex.solsania.util.logger

import android.content.Context
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.withTrailingSlash
import java.io.File
import kotlin.io.appendText
import kotlin.io.deleteRecursively
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Subscribes to the [LogEntry] stream and saves it to a file.
 */
object LogRecorder {
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    var file: File? = null
    var job: Job? = null

    const val LOGS_FILE_NAME = "logs.txt"

    /**
     * @param filePath full path to the logs file, including its name.
     * @param logStream [LogEntry] flow.
     */
    fun startRecordingIntoFile(
        filePath: String,
        logStream: Flow<LogEntry>,
    ) {
        file = File(filePath)
        // Writes each entry's message, never its title, on the main dispatcher of scope.
        job = logStream.onEach {
            record(it.formatted(false))
        }.launchIn(scope)
    }

    private fun record(text: String) {
        file?.let {
            // Folder and file are checked on every write, so a write after deleteLogs removed the
            // folder creates them again.
            if (!it.parentFile.exists()) it.parentFile?.mkdirs()
            if (!it.exists()) it.createNewFile()
            file?.appendText("$text\n") // appends a line to the file
        }
    }

    /**
     * Cancels job which collects [LogEntry], stop writing to the file.
     */
    fun stopRecording() {
        // Only stops collection; file stays set and lines already written are kept.
        job?.cancel()
    }

    fun deleteLogs(context: Context) {
        try {
            val recordings = recordingsDirectory(context)?.let { File(it) }
            // A missing folder is neither deleted nor logged.
            if (recordings?.exists() == true) {
                recordings.deleteRecursively()
                SLog.d(TAG, "Deletion of recordings folder completed")
            }
        } catch (e: Exception) {
            SLog.e(TAG, "Deletion of Recordings Folder failed with error", e)
        }
    }

    /**
     * Null when getExternalFilesDir gives null; a base of "/x/files" gives "/x/files/recordings".
     */
    fun recordingsDirectory(context: Context): String? =
        context.getExternalFilesDir("")?.path?.let { it.withTrailingSlash() + "recordings" }
}
