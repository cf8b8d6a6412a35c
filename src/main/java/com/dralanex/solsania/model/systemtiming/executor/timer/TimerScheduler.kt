/*
 * Posts a delayed task to a Handler on the main looper. An atomic flag records whether the task is
 * still pending, and it clears when the task runs or the schedule is cancelled.
 */
package com.dralanex.solsania.model.systemtiming.executor.timer

import android.os.Handler
import android.os.Looper
import com.dralanex.solsania.extension.toMillis
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

open class TimerScheduler {

    private val _isValid = AtomicBoolean(true)
    val isValid: Boolean
        get() = _isValid.get()

    private val handler = Handler(Looper.getMainLooper())

    private var runnable: Runnable? = null

    fun schedule(delay: Double, task: (TimerScheduler) -> Unit) {
        val newRunnable = Runnable {
            _isValid.set(false)
            task(this)
        }
        // Negative delays are clamped to zero, so the task is posted at once.
        handler.postDelayed(newRunnable, max(delay.toMillis(), 0L))
        runnable = newRunnable
    }

    fun cancel() {
        if (runnable != null) {
            handler.removeCallbacksAndMessages(null)
            _isValid.set(false)
        }
    }
}
