/*
 * Reports a task with its input-processing flag, or a disabled task, at a given time.
 */
package com.dralanex.solsania.mirga

import com.dralanex.solsania.model.task.Task

interface TaskNotifier {
    fun notify(task: Task, inputProcessingEnabled: Boolean, time: Double)
    fun notifyAboutDisabledTask(time: Double)
}
