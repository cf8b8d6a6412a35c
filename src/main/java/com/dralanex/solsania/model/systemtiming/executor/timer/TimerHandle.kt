/*
 * Exposes a TimerScheduler as an ExecutionHandle that stays valid until the scheduler fires or is
 * cancelled.
 */
package com.dralanex.solsania.model.systemtiming.executor.timer

import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle

data class TimerHandle(val timer: TimerScheduler) : ExecutionHandle {
    override val isValid: Boolean
        get() = timer.isValid
}
