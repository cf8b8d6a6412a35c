/*
 * Wraps a java.util TimerTask and runs it as its own work, reporting invalid once it has run or
 * been cancelled.
 */
package com.dralanex.solsania.model.systemtiming.executor.timer

import java.util.TimerTask

class TimerSchedulerTask(private val task: TimerTask) : TimerTask() {
    val isValid: Boolean
        get() = !isExecuted

    private var isExecuted = false

    override fun run() {
        isExecuted = true
        task.run()
    }

    override fun cancel(): Boolean {
        isExecuted = true
        return super.cancel()
    }
}
