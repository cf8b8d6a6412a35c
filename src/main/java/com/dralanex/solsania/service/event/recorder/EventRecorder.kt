/*
 * Collects events from RecordableEvent sources into a shared list and writes them out as CSV
 * through EventRecorderExporter. start sets the time base and empties the list. addEvent stamps
 * each event relative to that base, and saveData exports whatever has been collected so far.
 */
package com.dralanex.solsania.service.event.recorder

import com.dralanex.solsania.errors.EventRecorderException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.util.logger.SLog
import java.io.File
import java.io.IOException
import java.util.Collections

class EventRecorder(
    private val systemTiming: SystemTiming
) : EventRecorderType {

    data class EventItem(
        val time: Double,
        val type: String,
        val payload: Map<String, Any>
    )

    /**
     * Synchronized wrapper, so concurrent add and clear calls don't corrupt the list.
     */
    private val events = Collections.synchronizedList(mutableListOf<EventItem>())

    private var startTime: Double = 0.0

    override val currentStartTime: Double
        get() = startTime

    override fun start(startTime: Double) {
        this.startTime = startTime
        events.clear()
    }

    @Throws(IOException::class)
    override suspend fun saveData(path: String) {
        val csvString = EventRecorderExporter.generateCSV(events)
        File(path).writeText(csvString)
    }

    override fun addEvent(recordableEvent: RecordableEvent) {
        // Time is relative to the last start: after start(10.0), a now() of 12.5 stores 2.5. If
        // building the item throws, the failure is logged and the event dropped.
        try {
            events.add(
                EventItem(
                    time = systemTiming.now() - startTime,
                    type = recordableEvent.eventType,
                    payload = recordableEvent.payload
                )
            )
        } catch (e: Exception) {
            SLog.e(TAG, EventRecorderException(e))
        }
    }

}
