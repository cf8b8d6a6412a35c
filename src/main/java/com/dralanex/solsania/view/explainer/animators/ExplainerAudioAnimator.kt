/*
 * Plays one audio item as an explainer step and reports when it ends. start picks a musical play
 * time a fixed scheduling offset ahead of now, starts collecting the item's status stream in the
 * scope, and only then enqueues the item. COMPLETED maps to a success completion and ERROR to a
 * failure. The collection job is kept so cleanUp can cancel it.
 */
package com.dralanex.solsania.view.explainer.animators

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.playlist.item.SimpleAudioPlayItem
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ExplainerAudioAnimator(
  private val playlistWriter: PlaylistWriter,
  private val itemStatusReader: PlayItemStatusReader,
  private val musicalTimeSource: MusicalTimeSource,
  private val audioPlayItem: SimpleAudioPlayItem,
  private val scope: CoroutineScope,
) : ExplainerAnimatorType  {

  private var job: Job? = null

  override fun start(completion: (Result<Unit>) -> Unit) {
    val timeInFuture = AppConfig.SchedulingConfig.schedulingOffset
    val now = musicalTimeSource.systemTiming.now()
    val timingController = musicalTimeSource.positionAndTempo
    // The offset is added in system time before converting to a musical position, so the item is
    // scheduled that far ahead of the current moment.
    val playTime = timingController.musicalTimeAt(now + timeInFuture)

    // Collection keeps running after COMPLETED or ERROR; it stops only when cleanUp cancels this
    // job or the scope itself ends.
    job = itemStatusReader.getStatusStream(audioPlayItem)
      .onEach { event ->
        when (event) {
          PlayItemStatusEvent.COMPLETED -> {
            completion(Result.success(Unit))
          }
          PlayItemStatusEvent.ERROR -> {
            val exception = Exception("AudioPlayItem error")
            completion(Result.failure(exception))
          }
        }
      }
      .launchIn(scope)


    playlistWriter.enqueueSimpleAudioPlayItem(ScheduledItem(audioPlayItem, playTime))
  }

  fun cleanUp() {
    job?.cancel()
  }
}
