/*
 * Contract for publishing task feedback configs: streams for the config, audio muting and hand
 * video visibility, plus an optional callback once publishing finishes.
 */
package com.dralanex.solsania.service.task

import com.dralanex.solsania.model.task.TaskFeedbackConfig
import kotlinx.coroutines.flow.Flow

interface TaskFeedbackConfigPublisher {

    val feedbackConfigStream: Flow<TaskFeedbackConfig>

    val muteAudioStream: Flow<Boolean>

    val showHandvideoStream: Flow<Boolean>
    fun publishFeedbackConfig(config: TaskFeedbackConfig, emitted: (() -> Unit)? = null)
}
