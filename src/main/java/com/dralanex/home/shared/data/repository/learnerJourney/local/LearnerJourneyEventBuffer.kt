/*
 * Keeps learner journey events in a generic file-backed buffer, using the mapper's encode and
 * decode to convert events for the file. Every buffer operation here is forwarded unchanged to
 * that delegate, so ordering, syncing and failure handling are whatever the delegate implements.
 */
package com.dralanex.home.shared.data.repository.learnerJourney.local

import com.dralanex.home.shared.data.repository.learnerJourney.util.FileIOPersistedEventBuffer
import com.dralanex.home.shared.data.repository.learnerJourney.util.PersistedEventBuffer
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.services.FileIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Default for fileSyncTimeoutMs, which is only passed on to the delegate buffer.
 */
private const val BUFFER_FILE_SYNC_TIMEOUT_MS = 100L

private const val FILE_NAME = "journeyEventBuffer.json"

interface LearnerJourneyEventBuffer : PersistedEventBuffer<LearnerJourneyEvent>

internal class FileIOLearnerJourneyEventBuffer(
    fileIO: FileIO,
    private val mapper: LearnerJourneyEventMapper,
    fileSyncTimeoutMs: Long = BUFFER_FILE_SYNC_TIMEOUT_MS,
    fileName: String = FILE_NAME,
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : LearnerJourneyEventBuffer {
    private val delegate =
        FileIOPersistedEventBuffer(
            fileSyncTimeoutMs = fileSyncTimeoutMs,
            fileIO = fileIO,
            fileName = fileName,
            mapEvents = mapper::encode,
            unmapEvents = mapper::decode,
            coroutineScope = coroutineScope,
        )

    /**
     * Read on each access, so it reflects the delegate's current contents rather than a copy held
     * here.
     */
    override val values: Collection<LearnerJourneyEvent> get() = delegate.values

    override suspend fun initializeFromDisk() {
        delegate.initializeFromDisk()
    }

    override suspend fun initializeFromEvents(events: Collection<LearnerJourneyEvent>) {
        delegate.initializeFromEvents(events)
    }

    override fun addEvents(events: Collection<LearnerJourneyEvent>) {
        delegate.addEvents(events)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun removeAll(events: Collection<LearnerJourneyEvent>) {
        delegate.removeAll(events)
    }

    /**
     * Flushing suspends, unlike addEvents, clear and removeAll, so callers can wait for the
     * delegate to finish.
     */
    override suspend fun flushEvents() {
        delegate.flushEvents()
    }
}
