/*
 * Schedules one fullscreen video on the musical timeline and reports when it ends. The download
 * resources and the play item are each taken from VideoActivityParser once, at construction.
 * launch first subscribes to the item's status stream in the given scope, turning COMPLETED into
 * success and ERROR into failure for the completion callback. It then enqueues the item at the
 * next whole musical position after now plus the scheduling offset.
 */
package com.dralanex.solsania.service.scheduler.activity.video

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.model.playlist.item.FullscreenVideoPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.service.scheduler.activity.ActivityScheduler
import com.dralanex.solsania.service.scheduler.activity.flyer.YAMLModel
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.ceil

class VideoActivityScheduler(
        activityParser: VideoActivityParser,

        /** Services */
        private val musicalTimeSource: MusicalTimeSource,
        private val playlistWriter: PlaylistWriter,
        private val playItemStatusReader: PlayItemStatusReader,

        private val scope: CoroutineScope,
        ) : ActivityScheduler {

    /** Abstract Properties */
    override var isDraggingEnabled = false
    override var licenseTrackingInfo: YAMLModel.LicenseTracking? = null
    /**
     * Empty for streamed videos and one entry otherwise, as decided by the parser.
     */
    override var assetsToDownload: List<TaskResources> = activityParser.getAllDownloadResources()
    override var imagesToPrepare = listOf<String>()

    override val type = QuincyActivity.ActivityType.video

    /** Data **/
    private val videoPlayItem: FullscreenVideoPlayItem = activityParser.getFullscreenVideoPlayItem()

    override fun launch(completion: (Result<Unit>) -> Unit) {
        scheduleWithReadyMedia(completion)
    }

    private fun scheduleWithReadyMedia(completion: (Result<Unit>) -> Unit) {
        // The subscription is set up before the item is enqueued, and it keeps collecting for as
        // long as scope is active.
        playItemStatusReader.getStatusStream(videoPlayItem)
                .onEach { event ->
                    when (event) {
                        PlayItemStatusEvent.COMPLETED -> completion(Result.success(Unit))
                        PlayItemStatusEvent.ERROR ->
                                completion(Result.failure(Exception("Status stream error")))
                    }
                }
                .launchIn(scope)

        val audioPropositionOffset = AppConfig.SchedulingConfig.schedulingOffset
        // The time is measured at now plus the offset, so the target position lies that far ahead
        // of the current moment.
        val position = musicalTimeSource.positionAndTempo
                .musicalTimeAt(musicalTimeSource.systemTiming.now() + audioPropositionOffset)
        // ceil rounds up to a whole musical position: 12.3 becomes 13.0, while a position that is
        // already whole, such as 12.0, stays 12.0.
        val playAtPosition = ceil(position)
        val scheduledItem = ScheduledItem(videoPlayItem, playAtPosition)
        playlistWriter.enqueueFullScreenVideoItem(scheduledItem)
    }
}
