/*
 * Keeps a set of events in memory and mirrors the whole set to a file through FileIO.
 * Initialization runs once, either loading the file or seeding from given events, and then starts
 * a collector that writes the set after sync requests settle for fileSyncTimeoutMs. Each mutation
 * updates the state flow at once and emits a sync request. Writes serialize the current snapshot
 * with mapEvents under fileMutex, which also guards the initial read.
 */
package com.dralanex.home.shared.data.repository.learnerJourney.util

import com.dralanex.home.shared.services.FileIO
import io.ktor.utils.io.core.toByteArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FileIOPersistedEventBuffer<TEvent>(
    private val fileSyncTimeoutMs: Long,
    private val fileIO: FileIO,
    private val fileName: String,
    private val mapEvents: (Collection<TEvent>) -> String,
    private val unmapEvents: suspend (String) -> Collection<TEvent>,
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : PersistedEventBuffer<TEvent> {

    /**
     * Set semantics drop duplicate events, and each update builds a new set, so values hands out a
     * snapshot that later changes do not alter.
     */
    private val eventSetState = MutableStateFlow(emptySet<TEvent>())
    private val isInitializedState = MutableStateFlow(false)
    private val fileMutex = Mutex()
    private val coroutineScope = coroutineScope
    private val fileSyncFlow = MutableSharedFlow<Unit>()

    override val values: Collection<TEvent>
        get() = eventSetState.value

    override suspend fun initializeFromDisk() {
        runInitBlock {
            fileMutex.withLock {
                if (!fileIO.fileExists(fileName)) {
                    println("No existing buffer file found: $fileName. Initializing empty buffer.")
                    return@withLock
                }

                val bytes = fileIO.read(resourceName = fileName)

                if (bytes.isNotEmpty()) {
                    val jsonString = bytes.decodeToString()
                    val loadedEvents = unmapEvents(jsonString).toSet()
                    // Loaded events are merged with those already in memory rather than replacing
                    // them; for example, file {a,b} with memory {b,c} gives {a,b,c}.
                    eventSetState.update { loadedEvents + it }
                }
            }
            startFileSyncFlow()
        }
    }

    override suspend fun initializeFromEvents(events: Collection<TEvent>) {
        runInitBlock {
            eventSetState.update { events.toSet() + it }
            // Writes straight away so the file matches the seeded set without waiting for the
            // debounce.
            flushEvents()
            startFileSyncFlow()
        }
    }

    override fun addEvents(events: Collection<TEvent>) {
        eventSetState.update { it + events }
        requestFileSync()
    }

    override fun clear() {
        eventSetState.update { emptySet() }
        requestFileSync()
    }

    override fun removeAll(events: Collection<TEvent>) {
        eventSetState.update { it - events.toSet() }
        requestFileSync()
    }

    override suspend fun flushEvents() {
        saveToFile()
    }

    @OptIn(FlowPreview::class)
    private fun startFileSyncFlow() {
        coroutineScope.launch {
            // A burst of requests spaced closer than fileSyncTimeoutMs yields one write; with 500
            // ms, requests at 0, 200 and 400 ms produce a single save near 900 ms.
            fileSyncFlow
                .debounce(fileSyncTimeoutMs)
                .collect { saveToFile() }
        }
    }

    private fun requestFileSync() {
        coroutineScope.launch {
            fileSyncFlow.emit(Unit)
        }
    }

    private suspend fun saveToFile() {
        fileMutex.withLock {
            // The state is read at write time, so one write covers every change made before it.
            val eventsAsJson = mapEvents(eventSetState.value)
            fileIO.write(eventsAsJson.toByteArray(Charsets.UTF_8), resourceName = fileName)
        }
    }

    // makes sure init block is run only once
    private suspend fun runInitBlock(block: suspend () -> Unit) {
        if (isInitializedState.value) {
            println("Buffer already initialized, skipping init block")
            return
        }

        block()

        // The flag is set only after the block finishes, so if the block throws it stays false and
        // initialization can run again.
        isInitializedState.value = true
    }
}
