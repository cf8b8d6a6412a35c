/*
 * Declares a buffer of events that can be added, removed, cleared, initialised from disk or from
 * given events, and flushed.
 */
package com.dralanex.home.shared.data.repository.learnerJourney.util

interface PersistedEventBuffer<TEvent> {
    val values: Collection<TEvent>
    fun addEvents(events: Collection<TEvent>)
    fun removeAll(events: Collection<TEvent>)
    fun clear()
    suspend fun initializeFromDisk()
    suspend fun initializeFromEvents(events: Collection<TEvent>)
    suspend fun flushEvents()

}
