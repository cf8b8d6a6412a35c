/*
 * Contract for putting a task on the timeline and reporting a musical time.
 */
package com.dralanex.solsania.service.scheduler.activity.flyer.task

import com.dralanex.solsania.model.task.Task

interface TaskScheduler {
    fun schedule(task: Task, whenScheduled: (scheduledMusicalTime: Double) -> Unit)
}
