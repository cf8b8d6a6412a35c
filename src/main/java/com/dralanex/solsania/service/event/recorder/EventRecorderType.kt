/*
 * Contract for an event recorder: start a session, add events, then save them to a file.
 */
package com.dralanex.solsania.service.event.recorder

import java.io.IOException

interface EventRecorderType {

    val currentStartTime: Double

    fun start(startTime: Double)
    @Throws(IOException::class)
    suspend fun saveData(path: String)
    fun addEvent(recordableEvent: RecordableEvent)

}
