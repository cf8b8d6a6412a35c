/*
 * Reads a multiline score activity description from YAML and schedules its score on the playlist.
 * An optional start voice-over is scheduled on the same beat. Construction parses the YAML once,
 * and the parser turns that model into download resources, images to prepare and, on launch, the
 * play item. launch marks the activity as scheduled and starts watching the play item's status in
 * the given scope. It then enqueues the items on the first whole beat after a short lead time. The
 * caller hears of the outcome only through the completion callback. The voice-over play count
 * lives in the shared store, so the cap holds across launches.
 */
package com.dralanex.solsania.service.scheduler.activity.multiline

import com.dralanex.solsania.app.AppConfig
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.activity.progress.ActivityProgressWriter
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.service.scheduler.QuincyDataProvider
import com.dralanex.solsania.service.scheduler.activity.ActivityScheduler
import com.dralanex.solsania.service.scheduler.activity.flyer.YAMLModel
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.view.multiline.score.MultilineScoreStoreType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// Lead time (in seconds) between launching and the first scheduled beat
private const val SCHEDULING_OFFSET = 0.8

class MultilineScoreScheduler(
    private val activity: QuincyActivity,
    private val musicalTimeSource: MusicalTimeSource,
    private val playlistWriter: PlaylistWriter,
    private val playItemStatusReader: PlayItemStatusReader,
    quincyDataProvider: QuincyDataProvider,
    private val parser: MultilineScoreYAMLActivityParser,
    private val store: MultilineScoreStoreType,
    private val activityProgressWriter: ActivityProgressWriter,
    private val scope: CoroutineScope
) : ActivityScheduler {

    override var isDraggingEnabled: Boolean = false
    override var licenseTrackingInfo: YAMLModel.LicenseTracking? = null

    /**
     * Parsed while the object is built, so a read or parse failure throws from the constructor.
     * The two resource lists below are built from this model, and Kotlin runs initializers in
     * declaration order, so this property must stay above them.
     */
    val activityModel: YAMLModel.MultiLineActivityModel = ObjectMapper(YAMLFactory()).readValue(
        quincyDataProvider.getActivities(
            name = activity.name,
            directory = activity.directory
        ),
        YAMLModel.MultiLineActivityModel::class.java
    )

    override var assetsToDownload: List<TaskResources> =
        parser.getAllDownloadResources(activityModel, activity.directory)

    override var imagesToPrepare: List<String> =
        parser.getImagesToPrepare(activityModel, activity.directory)

    override val type: QuincyActivity.ActivityType =
        QuincyActivity.ActivityType.multiline

    override fun launch(completion: (Result<Unit>) -> Unit) {
        publishCurrentActivityScheduled()

        val playItem = parser.getMultilineScorePlayItem(activityModel, activity.directory)

        // The collector runs in scope and is not cancelled here, so completion is called once for
        // each COMPLETED or ERROR event the stream emits. On COMPLETED, progress is published
        // before the callback runs.
        playItemStatusReader.getStatusStream(playItem).onEach { event ->
            when (event) {
                PlayItemStatusEvent.COMPLETED -> {
                    publishActivityCompleted()
                    completion(Result.success(Unit))
                }

                PlayItemStatusEvent.ERROR -> {
                    completion(Result.failure(Exception("Status stream error")))
                }
            }.also { } // used as an expression so the when must be exhaustive
        }.launchIn(scope)

        val currentPosition = musicalTimeSource.positionAndTempo
        // The lead time is added to the current system time before it is converted to a musical
        // position.
        val initialMusicalBeat =
            currentPosition.musicalTimeAt(musicalTimeSource.systemTiming.now() + SCHEDULING_OFFSET)
        // Rounding up gives a whole beat at or after the lead time. For example, if now plus 0.8 s
        // maps to beat 12.3, the items start at beat 13.0, while an exact 12.0 stays 12.0.
        val targetBeat = kotlin.math.ceil(initialMusicalBeat)

        playlistWriter.enqueueMultilineScoreItem(
            ScheduledItem(
                item = playItem,
                startAt = targetBeat
            )
        )

        // The start voice-over is only played while it has been played fewer than three times
        playItem.voiceOverPlayItem?.audioPlayItem?.takeIf {
            // The count is checked and then incremented before the voice-over is enqueued. An
            // activity without a voice-over leaves the count untouched.
            store.voiceOverPlayCount < AppConfig.MultilineScore.maxVoiceOverPlayCount
        }?.let { voiceOver ->
            store.incrementVoiceOverPlayCount()
            // Uses the same targetBeat as the score, so both items start together.
            playlistWriter.enqueueSimpleAudioPlayItem(ScheduledItem(voiceOver, targetBeat))
        }
    }

    private fun publishCurrentActivityScheduled() {
        activityProgressWriter.setActivityScheduled(activity.name, activity.directory, "")
    }

    private fun publishActivityCompleted() {
        activityProgressWriter.setActivityCompleted(activity.name)
    }
}
