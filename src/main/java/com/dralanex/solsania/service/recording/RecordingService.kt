package com.dralanex.solsania.service.recording

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.dralanex.mirga.wrapper.MirgaDataRecorderType
import com.dralanex.solsania.app.RecordingConfiguration
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.withTrailingSlash
import com.dralanex.solsania.model.playlist.item.PerformanceData
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.model.task.Task
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import com.dralanex.solsania.util.logger.SLog
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private typealias FileNames = RecordingService.Config.FileNames
private typealias Keys = RecordingService.Config.Keys


/**
 * Manages the lifecycle and execution of recording tasks.
 *
 * This service coordinates audio, MIDI, event and Mirga recording. It ensures recordings are
 * started, paused, resumed, and exported in a thread-safe and coordinated manner using Coroutines.
 *
 * @property eventRecorder The event recorder instance used to capture system events.
 * @property mirgaDataRecorder The Mirga sensor data recorder instance.
 * @param recordingFolderProvider An abstraction responsible for providing and creating folders needed for task recording.
 * @param systemTiming The clock used for timing events.
 * @param performanceDataStream A flow that emits the performance data associated with the current playlist item.
 * @param scope The [CoroutineScope] for launching recording-related operations.
 * @param dispatcher The dispatcher used when no custom dispatcher is set.
 */
class RecordingService(
    private val recordingFolderProvider: RecordingFolderProviderType,
    private val systemTiming: SystemTiming,
    private val eventRecorder: EventRecorderType,
    private val mirgaDataRecorder: MirgaDataRecorderType,
    private val performanceDataStream: Flow<PerformanceData>,
    private val scope: CoroutineScope,
    private val config: RecordingConfiguration,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : RecordingServiceType {
    /**
     * This is read at each launch, so setting it affects only operations started afterwards.
     */
    private var customDispatcher: CoroutineDispatcher? = null

    /**
     * The dispatcher for all recording operations.
     * Uses the custom dispatcher if one was set, otherwise the injected one.
     */
    private val _dispatcher: CoroutineDispatcher
        get() = customDispatcher ?: dispatcher

    @VisibleForTesting
    internal var isRecording: Boolean = false

    /**
     * A flag indicating whether audio/MIDI recording is currently active.
     */
    @VisibleForTesting
    internal var isAudioMidiRecordingRunning: Boolean = false

    /**
     * A simple mutual-exclusion lock used by all public recording methods
     * to ensure only one operation runs at a time.
     *
     * **Important:** This mutex is non-reentrant. Do not re-enter the same
     * `withLock` block from within the block or risk a deadlock.
     */
    @VisibleForTesting
    internal val mutex = Mutex()

    /**
     * Keys are RecordingMetaDataKeys values. Entries are merged over the task fields when
     * config.json is written.
     */
    private val recordingMetaData = mutableMapOf<String, Any>()

    /**
     * Index of the recording run since the service started.
     */
    private var taskRunIndex: Int = 0

    /**
     * Index of the current task loop. Used to save data from multiple
     * repetitions of the same task inside the same recording run.
     */
    private var taskLoopIndex: Int = 0

    /**
     * A managed list of all running coroutine [Job]s. This ensures that
     * jobs can be reliably cancelled and cleaned up in [cleanUp].
     */
    private val jobs: MutableList<Job> = mutableListOf()

    /**
     * A mutex used to protect access to a `this.jobs` list from
     * concurrent modification, as it can be accessed by multiple
     * coroutines and threads.
     */
    private val jobsMutex = ReentrantLock()

    /**
     * Data class to hold the "snapshot" of the parameters
     * of the last started task.
     */
    private data class RecordingServiceTaskMetaData(
        val id: String,
        val tempo: Double,
        val duration: Double,
        val loopIndex: Int,
        val startTime:Double
    )


    /**
     * This is null until the first start and after cleanUp, and exportMetaDataInternal depends on
     * it.
     */
    private var currentTaskMetaData: RecordingServiceTaskMetaData? = null

    private var startTime = 0.0

    private val performanceDataState = MutableStateFlow<PerformanceData?>(null)

    /**
     * The collector runs in scope for the life of the service and keeps only the latest value.
     */
    init {
        registerJob(
            performanceDataStream
                .onEach { performanceDataState.value = it }.launchIn(scope)
        )
    }

    /**
     * When no recording type is enabled, nothing is launched and no state changes.
     */
    override fun start(task: Task) {

        // TODO: Needs to be tested when it recording is not enabled
        if (!config.anyRecordingEnabled) {
            SLog.d(this.TAG, "Recording not enabled")
            return
        }

        // Each start first exports the previous run, then switches to a new step folder. The
        // export must finish before stepFolder is set so the previous run's files land in the previous
        // folder.
        val job = scope.launch(_dispatcher) {
            // Save data from previous runs, skip if no tasks have been run
            if (mutex.withLock { taskRunIndex > 0 }) {
                // This is called outside the lock on purpose: exportDataInternal takes the
                // non-reentrant mutex several times itself, and calling it inside withLock would
                // deadlock.
                exportDataInternal()
            }

            // Example: tasks A, A, B give run indices 1, 2, 3 and loop indices 0, 1, 0. The step
            // folder is named after the run index, so the first run writes to folder "1".
            mutex.withLock {
                // Determine if this task is a repetition of the previous one
                // Ehh also with same id can have different timing so not that good
                // TODO: Find out what to do here
                if (task.id == currentTaskMetaData?.id) {
                    taskLoopIndex++
                } else {
                    taskLoopIndex = 0
                }

                // Start recording sequence
                taskRunIndex++

                startTime = systemTiming.now()

                // Both flags are set in the same locked block as the folder change, so pause and
                // resume never see a run whose folder is not ready.
                isRecording = true
                isAudioMidiRecordingRunning = true

                // Update recording folder
                recordingFolderProvider.stepFolder = taskRunIndex.toString()

                // Create main folder
                recordingFolderProvider.createFoldersForCurrentTask()

                // Enable event recording if enabled
                if (config.eventRecording) {
                    mirgaDataRecorder.startMirgaEventRecorder()
                }

                // Store current parameters
                currentTaskMetaData =
                    RecordingServiceTaskMetaData(
                        task.id,
                        task.tempo,
                        task.duration,
                        taskLoopIndex,
                        startTime
                    )

                // Start the event recorder
                eventRecorder.start(startTime)
            }
        }
        // Jobs are registered so cleanUp can cancel them.
        registerJob(job)
    }

    override fun pause() {
        val job = scope.launch(_dispatcher) {
            mutex.withLock {
                // Pause keeps isRecording true, so a later resume can mark audio/MIDI as running
                // again.
                if (isRecording) {
                    exportMidi()

                    if (config.audioRecording) {
                        SLog.i(this.TAG,"Audio recording is enabled - this should not happen!")
                    }

                    isAudioMidiRecordingRunning = false
                }

            }
        }

        registerJob(job)
    }

    override fun resume() {
        val job = scope.launch(_dispatcher) {
            mutex.withLock {
                // Resume has no effect unless a start has set isRecording.
                if (isRecording) {
                    isAudioMidiRecordingRunning = true
                }

            }
        }
        registerJob(job)
    }


    /**
     * The Job is returned so callers can join it and wait for the files to be written.
     */
    override fun exportData(): Job {
        return scope.launch(_dispatcher) {
            exportDataInternal()
        }
    }

    override fun setCustomDispatcher(dispatcher: CoroutineDispatcher) {
        this.customDispatcher = dispatcher
    }

    private suspend fun exportDataInternal() {
        // The folder is read once, so all files of this export go to the same folder.
        val taskPath: String = mutex.withLock {
            recordingFolderProvider.taskFolder.withTrailingSlash()
        }

        // Returning here skips every file, including performance data and config.json, and skips
        // the flag handling at the end.
        if (!config.eventRecording) {
            SLog.d(this.TAG,"Event recording disabled. Skipping export")
            return
        }


        withContext(_dispatcher) {
            // save event recorder
            val eventReorderFile = "${taskPath}solsania_events.csv"
            // An event recorder failure is only logged, so the remaining files are still
            // attempted.
            try {
                // Save recorded data
                eventRecorder.saveData(eventReorderFile)
                SLog.d(this.TAG,"Event recorder finished saving a eventReorderFile $eventReorderFile")
            } catch (e: Exception) {
                SLog.e(this.TAG,"Event recorder failed save", e)
            }

            // Save event recorder data
            val mirgaEventFile = "${taskPath}mirga_events.csv"
            mirgaDataRecorder.writeEventLogTo(mirgaEventFile)

            // Save Mirga sensor data
            val mirgaDataFile = "${taskPath}mirga_data.json"
            mirgaDataRecorder.writeMirgaDataLogTo(mirgaDataFile)

            // save performance data if available
            val performanceDataFilePath = "${taskPath}${FileNames.performanceData}"
            // This holds the last value emitted by performanceDataStream. It is null if nothing
            // was emitted since creation or since cleanUp, and then no file is written.
            val performanceDataContent = performanceDataState.value
            if (performanceDataContent != null) {
                try {
                    File(performanceDataFilePath).writeText(performanceDataContent.json)
                    SLog.d(this.TAG,
                        "Performance data recorder finished saving to $performanceDataFilePath"
                    )
                } catch (e: Exception) {
                    SLog.e(this.TAG,"Failed to save performance data", e)
                }
            }

            // Save metadata
            exportMetaDataInternal(taskPath)

            // Check and stop any ongoing audio/MIDI processes
            mutex.withLock {
                // Only a run that is still recording audio/MIDI is ended here. A paused run
                // already exported its MIDI in pause.
                if (isAudioMidiRecordingRunning) {
                    exportMidi()

                    if (config.audioRecording) {
                        SLog.i(this.TAG,"Audio recording is enabled - this should not happen!")
                    }

                    isRecording = false
                    isAudioMidiRecordingRunning = false
                }
            }
        }
    }


    @VisibleForTesting
    internal fun exportMidi() {
    }

    override fun addRecordingMetaData(key: RecordingMetaDataKeys, value: Any, timestamped: Boolean) {
        registerJob(scope.launch(_dispatcher) {
            mutex.withLock {
                // Timestamped values build up as a list of {timeStamp, value} maps under one key.
                // Two calls give two entries, and the timestamp is stored as the string form of
                // systemTiming.now().
                if (timestamped) {
                    val entry = mapOf(
                        Keys.timeStamp to systemTiming.now().toString(),
                        Keys.value to value
                    )

                    @Suppress("UNCHECKED_CAST")
                    when (val existingValue = recordingMetaData.getOrPut(key.value) { mutableListOf<Any>() }) {
                        is MutableList<*> -> {
                            // This is now a safe cast because of the when condition (`when {}` block)
                            (existingValue as MutableList<Any>).add(entry)
                        }
                        else -> {
                            SLog.e(this.TAG,"Metadata for key '${key.value}' was not a list, overwriting.")
                            recordingMetaData[key.value] = mutableListOf(entry)
                        }
                    }
                } else {
                    // This replaces any earlier value, including a list built by timestamped
                    // calls.
                    recordingMetaData[key.value] = value
                }
            }
        })
    }

    /**
     * Registers a new coroutine job to be managed by the service.
     * This is a thread-safe operation.
     *
     * @param job The [Job] to register.
     */
    private fun registerJob(job: Job) {
        // A ReentrantLock is used instead of the coroutine mutex because registerJob is not a
        // suspend function; it is called from init and from start.
        jobsMutex.withLock {
            jobs += job
        }
    }


    /**
     * Assembles all available metadata into a `Map` and saves it directly to the specified task's `config.json` file.
     *
     * This method reads the data relevant to the current task under the `mutex` to get a
     * thread-safe "snapshot". The collected data includes:
     * - The parameters of the most recent task (`taskMetaData`), including its loop index.
     * - Data that was added manually stored in a metadata map (`recordingMetaData`).
     *
     * The resulting map is then serialized to JSON and written to a file within the given task folder.
     * Errors while writing are logged.
     */
    @VisibleForTesting
    internal suspend fun exportMetaDataInternal(taskPath: String) {
        // Snapshot the task data for this run
        // This ensures that the data is stored and not altered by the next run of the same task
        val taskMetadata = mutex.withLock {
            // Both run and withLock are inline, so this return leaves exportMetaDataInternal and
            // withLock still releases the mutex. No config.json is written before the first start
            // or after cleanUp.
            currentTaskMetaData ?: run {
                Log.e(this.TAG,"No Task Metadata available")
                return
            }
        }

        // The config.json file is placed direct into the task folder
        val fileName = "${taskPath}${FileNames.config}"

        val metadataSnapshot = mutex.withLock {
            recordingMetaData.toMap()
        }

        withContext(_dispatcher) {
            try {

                // The Gson round trip turns the data class into a map. Gson reads untyped numbers
                // as Double, so loopIndex 1 is written as 1.0.
                val gson = Gson()

                // Get the standard task metadata map by converting its JSON representation
                @Suppress("UNCHECKED_CAST")
                val storedTaskMetadataMap: Map<String, Any> =
                    gson.fromJson(gson.toJson(taskMetadata), Map::class.java) as Map<String, Any>

                // Start building the final map with the fixed-structure data
                val metadataMap = storedTaskMetadataMap.toMutableMap()


                // Merge in the dynamic data that was added manually. This can override fixed fields.
                metadataMap.putAll(metadataSnapshot)

                // Write the combined map to a JSON file
                val finalJson = gson.toJson(metadataMap)

                // writeText overwrites an existing config.json in the same folder.
                File(fileName).writeText(finalJson)

            } catch (e: Exception) {
                SLog.e(this.TAG,"Failed to export metadata", e)
            }
        }
    }


    /**
     * Resets the service to its initial state.
     * Cancels all active jobs, clears all metadata and resets recording indices.
     *
     * This is a suspend function as it performs cleanup that must be synchronized with any in-flight operations.
     */
    suspend fun cleanUp() {
        // Cancel and clear all active jobs first to stop any further logic.
        jobsMutex.withLock {
            // Jobs are cancelled before the state reset, so operations still waiting on the mutex
            // are cancelled instead of running against the reset state. This also stops the
            // performance data collector started in init; it is started again at the end of cleanUp.
            jobs.forEach { it.cancel() }
            jobs.clear()
        }

        // Reset all state variables to their initial values under the mutex.
        // This ensures that the state reset is atomic with respect to other operations.
        mutex.withLock {
            recordingMetaData.clear()
            currentTaskMetaData = null
            startTime = 0.0
            taskRunIndex = 0
            taskLoopIndex = 0
            isRecording = false
            isAudioMidiRecordingRunning = false
        }

        // StateFlow writes are thread-safe, so this does not need the mutex.
        performanceDataState.value = null

        // Start the performance data collector again after the reset.
        registerJob(
            performanceDataStream
                .onEach { performanceDataState.value = it }.launchIn(scope)
        )
    }


    /**
     * Constants used by the recording service.
     */
    companion object Config {

        /**
         * Object to hold all file extensions used during the recording process.
         */
        object FileExtension {
            const val audio = ".wav"
            const val midi = ".mid"
        }


        /**
         * Object to hold the keys of timestamped metadata entries.
         */
        object Keys {
            const val timeStamp = "timeStamp"
            const val value = "value"
        }

        /**
         * Object to hold all file names used during the recording process.
         */
        object FileNames {

            const val audioPrefix = "rec_"

            const val midiPrefix = "midi_"

            const val config = "config.json"
            const val eventRecorder = "solsania_events.csv"
            const val mirgaData = "mirga_data.json"
            const val mirgaEvents = "mirga_events.csv"
            const val performanceData = "performance_data.json"
        }

        private const val successMessage = "Mirga data recorder finished saving to "
        private const val errorMessage = "Mirga data recorder failed save"
    }
}
