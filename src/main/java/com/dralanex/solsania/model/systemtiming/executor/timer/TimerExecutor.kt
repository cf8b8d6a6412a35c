/*
 * Implements Executor by posting each callback as a one-shot TimerScheduler delay on the main
 * looper. Pending schedulers stay in scheduledTimers until they fire or are cancelled, and the
 * callback receives a TimerHandle wrapping its own scheduler.
 */
package com.dralanex.solsania.model.systemtiming.executor.timer

import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.model.systemtiming.time.Executor

class TimerExecutor : Executor {
    var scheduledTimers: MutableList<TimerScheduler> = mutableListOf()

    override fun executeIn(position: Double, runnable: (ExecutionHandle) -> Unit): ExecutionHandle {
        // An infinite position schedules nothing, so the returned handle stays valid but never
        // fires.
        if (position.isInfinite()) return TimerHandle(TimerScheduler())

        val timerHandle = TimerScheduler()
        timerHandle.schedule(position) { timer ->
            timer.cancel()
            scheduledTimers.remove(timer)
            runnable(TimerHandle(timer))
        }
        scheduledTimers.add(timerHandle)
        return TimerHandle(timerHandle)
    }

    override fun cancel(handle: ExecutionHandle) {
        val timerHandle = handle as? TimerHandle ?: return
        scheduledTimers.remove(timerHandle.timer)
        handle.timer.cancel()
    }
}
