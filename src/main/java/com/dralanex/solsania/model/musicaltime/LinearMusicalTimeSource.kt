package com.dralanex.solsania.model.musicaltime

import android.util.Log
import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.mirga.health.checker.MirgaHealthCheckerType
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.playlist.item.TempoPlayItem
import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.util.logger.SLog
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LinearMusicalTimeSource(
    tempo: Double,
    tempoUpdates: Flow<ScheduledItem<TempoPlayItem>>,
    private val systemTime: SystemTiming,
    private val scope: CoroutineScope,
    private val mirgaHealthChecker: MirgaHealthCheckerType
) :
    MusicalTimeSource,
    MusicalTimeSourceWriter,
    Resettable {

    data class ScheduledRunnable(
        val runnable: () -> Unit,
        val handle: ExecutionHandle,
        val musicalTime: Double,
        val offset: Double
    )

    /**
     * Id under which the pending tempo update sits in scheduledRunnables, or null when none is
     * pending.
     */
    private var scheduledTempoChangeId: String? = null

    private var currentLinearTime: MIRLinearMusicalTime =
        MIRLinearMusicalTime(
            referenceSystemTime = systemTime.now(),
            referenceMusicalTime = 0.0,
            tempo = tempo
        )

    private val positionAndTempoFlow = MutableStateFlow(currentLinearTime)

    private val scheduledRunnables = ConcurrentHashMap<String, ScheduledRunnable>()

    /**
     * Kept so that reset() can restore the construction tempo after tempo updates have changed it.
     */
    private var initialTempo = tempo

    /**
     * Music timing provider that allows position updates.
     *
     * It generates positions based on `systemTime`, a moment when `musicalTime`
     * was set, and on given `tempo` that allows to progress `musicalTime` with a given speed
     * `systemTime` accuracy.
     */
    override val systemTiming: SystemTiming
        get() = systemTime

    override val positionAndTempo: MIRLinearMusicalTime
        get() = currentLinearTime

    override val positionAndTempoStream: Flow<MIRLinearMusicalTime>
        get() = positionAndTempoFlow.asSharedFlow()

    override fun executeAt(position: Double, runnable: () -> Unit): String {
        return executeAt(
            position = position,
            offset = 0.0,
            runnable = runnable
        )
    }

    /**
     * The returned id stays valid across reschedules, because rescheduleRunnables keeps each entry
     * under its old id.
     */
    override fun executeAt(position: Double, offset: Double, runnable: () -> Unit): String {
        val id = generateId()
        val handle = createTimerAt(position, offset, runnable)
        scheduledRunnables[id] = ScheduledRunnable(
            runnable,
            handle,
            position,
            offset
        )
        return id
    }

    /**
     * Generate a random UUID unique identifier for a scheduled runnable.
     *
     * @return A random UUID as a string.
     */
    private fun generateId(): String {
        return UUID.randomUUID().toString()
    }

    override fun cancel(id: String) {
        // Unknown or already removed ids are ignored.
        scheduledRunnables[id]?.let {
            systemTiming.executor.cancel(it.handle)
            scheduledRunnables.remove(id)
        }
    }

    override fun reset() {
        for ((_, run) in scheduledRunnables) {
            systemTiming.executor.cancel(run.handle)
        }
        scheduledRunnables.clear()
        cancelTempoChange()
        // Keeps the reference musical time rather than the current position, so the position
        // restarts from that reference at the new system time.
        currentLinearTime = MIRLinearMusicalTime(
            referenceSystemTime = systemTiming.now(),
            referenceMusicalTime = currentLinearTime.referenceMusicalTime,
            tempo = initialTempo
        )
        scope.launch {
            positionAndTempoFlow.emit(currentLinearTime)
        }
    }

    private fun cancelTempoChange() {
        scheduledTempoChangeId?.let { id ->
            scheduledRunnables[id]?.run {
                handle?.let {
                    systemTiming.executor.cancel(it)
                }
            }
        }
    }

    /**
     * Prepare a tempo update to occur `tempoUpdateOffset` before the specified
     * musical time is reached.
     * Any previously scheduled tempo change is canceled first, then the tempo update
     * is scheduled using `executeAt`.
     * When it runs, the tempo update is applied and subsequent
     * runnables are rescheduled accordingly.
     *
     * @param musicalTimeItem The scheduled item containing the tempo update.
     */
    private fun updateTempo(musicalTimeItem: ScheduledItem<TempoPlayItem>) {
        SLog.i(this.TAG, "tempo update prepare ${musicalTimeItem}")
        // Only one tempo update may be pending, so a newer item cancels the earlier one before
        // scheduling.
        cancelTempoChange()
        scheduledTempoChangeId =
            executeAt(
                position = musicalTimeItem.startAt,
                offset = tempoUpdateOffset
            ) {
                SLog.i(this.TAG, "### tempo update execute $musicalTimeItem, LMT $currentLinearTime")
                // The new reference uses the system time at which the old line reaches startAt,
                // not now. The runnable fires 0.001 early, so this keeps the timeline continuous
                // at the tempo boundary.
                val systemTimeAt = currentLinearTime.systemTimeAt(musicalTimeItem.startAt)
                currentLinearTime =
                    MIRLinearMusicalTime(
                        referenceSystemTime = systemTimeAt,
                        referenceMusicalTime = musicalTimeItem.startAt,
                        tempo = musicalTimeItem.item.tempo
                    )
                // Emitted from a new coroutine, so subscribers see the change after
                // currentLinearTime is already updated. A value equal to the flow's current one is
                // not delivered again.
                scope.launch {
                    positionAndTempoFlow.emit(currentLinearTime)
                }
                // Pending runnables still carry delays computed at the old tempo, so they are
                // recomputed against the new line.
                rescheduleRunnables()
            }
    }

    /**
     * Declared after the state it touches, so currentLinearTime and scheduledRunnables are
     * initialized before collection can start.
     */
    private val tempoUpdatesJob =
        tempoUpdates.onEach { musicalTimeItem ->
            SLog.d(this.TAG, "Did receive inside emit")
            updateTempo(musicalTimeItem)
        }.launchIn(scope)

    /**
     * Create a timer that executes the given function at the specified position.
     *
     * @param position The target position.
     * @param offset An offset added to the dispatch time.
     * @param function The function to be executed at the specified position.
     */
    private fun createTimerAt(
        position: Double,
        offset: Double,
        function: () -> Unit
    ): ExecutionHandle = systemTiming.executor.executeIn(dispatchTimeFromPosition(position, offset)) {
        function()
    }

    /**
     * Sets a new musical time value, effective immediately.
     *
     * This method allows for a "hard jump" to a new musical time which can be used for loop restarts,
     * position rewinds, or any other case where the current timeline needs to be overridden.
     *
     * Note: This method does NOT trigger tempo transition logic. When `newValue.tempo` differs from
     * the current tempo, the tempo change takes effect immediately from `newValue.referenceMusicalTime`.
     * Tempo transitions should only occur via `tempoUpdates`.
     *
     * @param newValue The new musical time value to be set
     */
    override fun setPositionAndTempo(newValue: MIRLinearMusicalTime) {
        mirgaHealthChecker.stopHealthCheck()
        // The pending tempo update is taken out of the map first, so rescheduleRunnables does not
        // move it along with the other runnables.
        var pendingRescheduledTempo: ScheduledRunnable? = null
        scheduledTempoChangeId?.let { tempoUpdateId ->
            val runnable = scheduledRunnables[tempoUpdateId]
            runnable?.handle?.let { systemTiming.executor.cancel(it) }
            // `scheduledRunnables` may still contain previous tempo updates that should be
            // run as long as they're placed before calling this method.
            scheduledRunnables.remove(tempoUpdateId)
            pendingRescheduledTempo = runnable
        }
        scheduledTempoChangeId = null

        // A tempo update at or before the new reference position is no longer ahead and is
        // dropped.
        if (pendingRescheduledTempo?.musicalTime?.let { it <= newValue.referenceMusicalTime } == true) {
            pendingRescheduledTempo = null
        }

        // Force the update of the current musical time.
        Log.d(this.TAG, "force tempo update: $newValue")
        currentLinearTime = newValue
        scope.launch {
            positionAndTempoFlow.emit(newValue)
        }

        // Reschedule updated timing, all `scheduledRunnables` musical times should have been still
        // registered after changing `currentLinearTime`.
        rescheduleRunnables()

        // Reschedule a tempo runnable if it was scheduled for a future musical time.
        pendingRescheduledTempo?.let {
            // Rescheduled against the new line under a fresh id.
            scheduledTempoChangeId = executeAt(it.musicalTime, it.offset, it.runnable)
        }
    }

    private fun dispatchTimeFromPosition(position: Double, offset: Double = 0.0): Double {
        val systemTimeAt = currentLinearTime.systemTimeAt(position)
        // This check fails for infinite and NaN times, so such positions get an infinite delay
        // instead of an arithmetic result.
        return if (abs(systemTimeAt) <= Double.MAX_VALUE) {
            // Example: the target is reached at system time 12.5, now is 10.0 and the offset is
            // -0.001, so the delay is 2.499.
            systemTimeAt - systemTiming.now() + offset
        } else {
            Double.POSITIVE_INFINITY
        }
    }

    /**
     * Reschedule all runnables to use the updated timing information.
     *
     * After a tempo change, previously scheduled runnables may have incorrect timing information.
     * This function reschedules all runnables to use the updated timing information,
     * ensuring that they are executed at the correct time.
     */
    @Synchronized
    private fun rescheduleRunnables() {
        val newRunnables = mutableMapOf<String, ScheduledRunnable>()

        // Works on a snapshot, so the map is not iterated while entries are replaced. Entries
        // whose handle is no longer valid are not carried over, because snapshot entries are
        // removed from the map below.
        val snapshot = scheduledRunnables.toMutableMap()
        val runnables = snapshot
            .filter { it.value.handle.isValid }

        runnables.forEach { (_, info) ->
            val infoCopy = info.copy()
            systemTiming.executor.cancel(infoCopy.handle)

            val newHandle = createTimerAt(infoCopy.musicalTime, infoCopy.offset, infoCopy.runnable)
            // Must run before the map is cleared, since it looks the old handle up in it. A fresh
            // id is used only when no entry holds that handle.
            val id = getHandleId(infoCopy.handle)
            newRunnables[id] = ScheduledRunnable(
                runnable = infoCopy.runnable,
                handle = newHandle,
                musicalTime = infoCopy.musicalTime,
                offset = infoCopy.offset
            )
        }

        // Remove the snapshot entries and update the map state
        snapshot.keys.forEach { scheduledRunnables.remove(it) }
        scheduledRunnables.putAll(newRunnables)
    }

    /**
     * Get the ID of a handle.
     *
     * @param handle The handle to get the ID of.
     */
    private fun getHandleId(handle: ExecutionHandle): String {
        return scheduledRunnables
            .filter { (_, value) -> value.handle == handle }
            .keys
            .firstOrNull() ?: generateId()
    }

    /**
     * Cancel the `tempoUpdatesJob` and wait for it to complete.
     */
    fun finish() {
        scope.launch {
            tempoUpdatesJob.cancelAndJoin()
        }
    }

    /**
     * A constant offset for tempo updates, added to their dispatch time.
     * This value is currently set to -0.001.
     */
    private companion object {
        @Deprecated(
            "Tempo in runnable timer experiment",
            replaceWith = ReplaceWith("0.0")
        )
        /**
         * Negative, so a tempo update is dispatched 0.001 earlier than a runnable at the same
         * position with zero offset.
         */
        const val tempoUpdateOffset = -0.001
    }
}
