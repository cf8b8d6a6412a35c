/*
 * Contract for a task recording service: start, pause and resume, attach metadata, export data as
 * a Job, and override the dispatcher.
 */
package com.dralanex.solsania.service.recording

import com.dralanex.solsania.model.task.Task
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

interface RecordingServiceType {
    fun start(task: Task)
    fun pause()
    fun resume()
    fun exportData(): Job
    fun addRecordingMetaData(key: RecordingMetaDataKeys, value: Any, timestamped: Boolean = false)
    fun setCustomDispatcher(dispatcher: CoroutineDispatcher)
}
