/*
 * Schedules one explainer activity for playback. At construction it reads the activity's YAML text
 * from the data provider, deserializes it into an ExplainerModel, and has the parser derive the
 * images to prepare, the download resources and a single ExplainerSequencePlayItem. launch starts
 * collecting that item's status stream in the given scope, then enqueues the item at a musical
 * time derived from now plus the scheduling offset. COMPLETED and ERROR events are reported
 * through the completion callback. finish cancels the collector, and does nothing if launch has
 * not run yet.
 */
package com.dralanex.solsania.service.scheduler.activity.explainer

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.mirga.TaskNotifier
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.model.playlist.item.ExplainerSequencePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.service.scheduler.QuincyDataProvider
import com.dralanex.solsania.service.scheduler.activity.ActivityScheduler
import com.dralanex.solsania.service.scheduler.activity.flyer.YAMLModel
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.ceil

class ExplainerActivityScheduler(
    activity: QuincyActivity,
    private val playlistWriter: PlaylistWriter,
    activityParser: ExplainerActivityYAMLParser,
    private val musicalTimeSource: MusicalTimeSource,
    quincyDataProvider: QuincyDataProvider,
    private val playItemStatusReader: PlayItemStatusReader,
    private val taskNotifier: TaskNotifier,
    private val scope: CoroutineScope,
    override var isDraggingEnabled: Boolean = false,
) : ActivityScheduler {

    /**
     * Never assigned in this class, so it stays null unless set from outside.
     */
    override var licenseTrackingInfo: YAMLModel.LicenseTracking? = null

    /**
     * Set by scheduleWithReadyMedia so that finish can cancel the collector; null until launch
     * runs.
     */
    private var statusJob: Job? = null

    override var assetsToDownload: List<TaskResources> = emptyList()
    override var imagesToPrepare: List<String> = emptyList()
    override val type = QuincyActivity.ActivityType.explainer

    /**
     * Built once in init and reused by every launch call.
     */
    private val explainerSequence: ExplainerSequencePlayItem

    /**
     * All parsing runs in the constructor, so read or YAML errors surface at construction, and the
     * lists are filled before any caller reads them; the !! turns a null parse result into a
     * NullPointerException.
     */
    init {
        val activitiesString = quincyDataProvider.getActivities(activity.name, activity.directory)
        val explainerActivity = ObjectMapper(YAMLFactory())
            .readValue(activitiesString, YAMLModel.ExplainerModel::class.java)!!
        imagesToPrepare = activityParser.getAllImagesForPreparation(explainerActivity, activity.directory)
        assetsToDownload = activityParser.getAllDownloadResources(explainerActivity, activity.directory)
        explainerSequence = activityParser.getExplainerItem(explainerActivity, activity.directory)
    }

    override fun launch(completion: (Result<Unit>) -> Unit) {
        scheduleWithReadyMedia(explainerSequence, completion)
    }

    private fun scheduleWithReadyMedia(
        item: ExplainerSequencePlayItem,
        completion: (Result<Unit>) -> Unit,
    ) {
        // Collection runs in scope until finish cancels it or the scope ends; completion is
        // invoked for every COMPLETED or ERROR event received, and other event values fall through
        // the when unhandled.
        statusJob = playItemStatusReader.getStatusStream(item).onEach { statusEvent ->
            when (statusEvent) {
                PlayItemStatusEvent.COMPLETED -> completion(Result.success(Unit))
                PlayItemStatusEvent.ERROR -> completion(Result.failure(Exception("Status stream error")))
            }
        }.launchIn(scope)

        // Rounds up to the next whole musical time, e.g. a position of 12.3 at now plus the offset
        // gives 13.0, while an exact 12.0 stays 12.0.
        val targetTime = ceil(musicalTimeSource.positionAndTempo.musicalTimeAt(musicalTimeSource.systemTiming.now() + AppConfig.SchedulingConfig.schedulingOffset))

        // The notifier gets the same target time that the enqueued item uses.
        taskNotifier.notifyAboutDisabledTask(targetTime)
        playlistWriter.enqueueExplainerItem(ScheduledItem(item, targetTime))
    }

    fun finish() {
        statusJob?.cancel()
    }
}
