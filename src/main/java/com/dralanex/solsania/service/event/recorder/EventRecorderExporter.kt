/*
 * Turns recorded events into CSV text: a quoted header, a blank line, then one row per event with
 * time, type and JSON payload.
 */
package com.dralanex.solsania.service.event.recorder

import com.google.gson.Gson
import java.util.Locale
import com.dralanex.solsania.service.event.recorder.EventRecorder.EventItem

object EventRecorderExporter {

    fun generateCSV(events: List<EventItem>): String {
        // Stable sort, so events with equal times keep the order they were added in.
        val sortedEvents = events.sortedBy { it.time }
        var csvString = "\"Relative Time\", \"Type\", \"Payload\"\n\n"
        for (event in sortedEvents) {
            val payloadString = Gson().toJson(event.payload)
            // Locale.ROOT keeps a dot decimal, so 3.456 becomes 3.46.
            csvString += "${"%.2f".format(Locale.ROOT, event.time)}, ${event.type}, $payloadString\n"
        }
        return csvString
    }

}
