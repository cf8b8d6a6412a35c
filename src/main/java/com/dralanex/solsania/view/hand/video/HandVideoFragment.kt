/*
 * Plays scheduled hand videos with an on-screen key overlay above them and keeps the two in step.
 * Once the root view has a measured size, the overlay view is added and three flows start
 * collecting in the view lifecycle scope. Each hand video item, paired with the latest flyer item,
 * builds a new overlay animator and a new video animator. Restart events, status events and timed
 * completion all tear these down through cleanupSubviews. A feedback flag shows or hides
 * everything. The two animator collections and showHandVideo are shared by these collectors and
 * cleanupSubviews, and keyOverlaysView must exist before any item is processed.
 */
package com.dralanex.solsania.view.hand.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.databinding.FragmentHandVideoBinding
import com.dralanex.solsania.extension.executeOnceOnPreDraw
import com.dralanex.solsania.extension.withLatestFrom
import com.dralanex.solsania.model.Rect
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.HandVideoPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.view.hand.video.keyoverlays.KeyOverlaysAnimator
import com.dralanex.solsania.view.hand.video.keyoverlays.KeyOverlaysAnimatorFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.KeyOverlaysKeyCaptionsViewType
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.HardwareKeyOverlayController
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.HardwareKeyOverlayControllerFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateFactory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

class HandVideoFragment : Fragment() {

    private lateinit var binding: FragmentHandVideoBinding
    /**
     * Stays null when the factory returns no controller; every use is a null-safe call, so
     * playback runs without it.
     */
    private var hardwareKeyOverlayController: HardwareKeyOverlayController? = null
    /**
     * Assigned only inside the pre-draw block. It is read in processStreamResult, which can only
     * run after configureStreams, and configureStreams is called after this assignment.
     */
    private lateinit var keyOverlaysView: KeyOverlaysKeyCaptionsViewType

    private val musicalTimeSource: MusicalTimeSource by inject()
    private val handVideoAnimatorFactory: HandVideoAnimatorFactory by inject()
    private val keyOverlaysAnimatorFactory: KeyOverlaysAnimatorFactory by inject()
    private val keyOverlaysStateFactory: KeyOverlaysStateFactory by inject()
    private val playItemStatusReader: PlayItemStatusReader by inject()
    private val playItemStatusWriter: PlayItemStatusWriter by inject()
    private val activityStatusReader: ActivityStatusReader by inject()
    private val interactionsReader: InteractionsReader by inject()
    private val eventRecorder: EventRecorderType by inject()
    private val hardwareKeyOverlayControllerFactory: HardwareKeyOverlayControllerFactory by inject()
    private val playlist: PlaylistReader by inject()

    /**
     * Holds the video animators that are still live. Entries leave the set only through the
     * cleaning-up callback; cleanupSubviews invokes each one's finished callback but does not
     * remove it.
     */
    private val handVideoAnimators = mutableSetOf<HandVideoAnimator>()
    /**
     * Hidden and then emptied as a whole in cleanupSubviews.
     */
    private val keyOverlayAnimators = mutableListOf<KeyOverlaysAnimator>()

    private val taskFeedbackConfigPublisher: TaskFeedbackConfigPublisher by inject()
    /**
     * Holds the last value from the feedback stream so that animators created later start with the
     * current visibility.
     */
    private var showHandVideo = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHandVideoBinding.inflate(inflater)
        hardwareKeyOverlayController =
            hardwareKeyOverlayControllerFactory.createHardwareKeyOverlayControllerIfConnected()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Measured sizes read as zero before layout. Waiting for the first pre-draw gives the real
        // container size, which is used for the overlay view here and for the video rect later.
        binding.root.executeOnceOnPreDraw {
            val videoContainerSize = Size(
                binding.root.measuredWidth.toDouble(),
                binding.root.measuredHeight.toDouble(),
            )
            keyOverlaysView = keyOverlaysAnimatorFactory.prepareView(
                videoContainerSize,
                requireContext(),
                octavesCount = AppConfig.HandVideo.defaultOctavesCount,
            )
            binding.root.addView(keyOverlaysView)

            // Started here, not directly in onViewCreated, so no stream item is handled before
            // keyOverlaysView is assigned.
            configureStreams()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the finished callbacks run here; no views are removed at this point.
        handVideoAnimators.forEach { it.videoFinishedCallback.invoke() }
    }

    private fun configureStreams() {
        // Each hand video item is paired with the latest flyer item, which is then passed on to
        // the overlay animator.
        playlist.handVideoStream
            .withLatestFrom(playlist.flyerStream) { scheduledHandVideoItem, scheduledFlyerItem ->
                Pair(scheduledHandVideoItem, scheduledFlyerItem)
            }
            .onEach { (scheduledHandVideoItem, scheduledFlyerItem) ->
                processStreamResult(scheduledHandVideoItem, scheduledFlyerItem)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        activityStatusReader.getRestartStream()
            .onEach {
                // Tears down every current video and overlay; nothing new is scheduled until the
                // next hand video item.
                cleanupSubviews()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        taskFeedbackConfigPublisher.showHandvideoStream
            .onEach {
                // Stored as well as applied, so the next processStreamResult reads the same value.
                showHandVideo = it
                keyOverlayAnimators.forEach { keyOverlaysAnimator ->
                    keyOverlaysAnimator.setVisibility(showHandVideo)
                }
                handVideoAnimators.forEach { handVideoAnimator ->
                    handVideoAnimator.view.setVisibility(showHandVideo)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun processStreamResult(
        scheduledHandVideoItem: ScheduledItem<HandVideoPlayItem>,
        scheduledFlyerItem: ScheduledItem<FlyerPlayItem>,
    ) {
        // One collector is launched per item and lives until the view lifecycle ends. Any status
        // emission for this item runs a full cleanup, which also removes animators belonging to
        // other items.
        playItemStatusReader
            .getStatusStream(scheduledHandVideoItem.item)
            .onEach {
                cleanupSubviews()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val keyOverlaysState = keyOverlaysStateFactory.createKeyState()

        // The hardware controller is fed the same key change stream that drives the on-screen
        // overlay.
        hardwareKeyOverlayController?.start(keyOverlaysState.keyChangeStream)

        keyOverlaysView.setOctavesRange(scheduledHandVideoItem.item.octaveRange)

        // The view and the state are each passed for two parameters of the factory.
        val keyOverlaysAnimator = keyOverlaysAnimatorFactory.create(
            keyOverlaysView,
            keyOverlaysView,
            keyOverlaysState,
            keyOverlaysState,
            eventRecorder,
            interactionsReader.isPausedStream,
            scheduledFlyerItem,
        )
        // Registered before the video animator is created, so cleanup hides it even when the video
        // factory returns null.
        keyOverlayAnimators += keyOverlaysAnimator
        keyOverlaysAnimator.setVisibility(showHandVideo)

        val handVideoAnimator = handVideoAnimatorFactory.create(
            requireContext(),
            Rect(
                0.0,
                0.0,
                binding.root.measuredWidth.toDouble(),
                binding.root.measuredHeight.toDouble(),
            ),
            scheduledHandVideoItem,
            musicalTimeSource,
        )

        // When create returns null, the overlay animator stays registered but is never shown.
        handVideoAnimator?.let {
            handVideoAnimators += handVideoAnimator
            handVideoAnimator.view.setVisibility(showHandVideo)

            // The video view is attached and the overlay shown only once the animator reports that
            // it is prepared, so captions appear together with the video.
            handVideoAnimator.setPreparationCallback {
                binding.videoContainer.addView(handVideoAnimator.view)

                val captions = scheduledHandVideoItem.item.captions
                keyOverlaysAnimator.setKeyCaptions(captions)
                keyOverlaysAnimator.show()
            }

            handVideoAnimator.setFinishedCallback {
                keyOverlaysAnimator.hide()
            }

            // This callback is the only place where the set shrinks.
            handVideoAnimator.setCleaningUpCallback {
                if (it in handVideoAnimators) {
                    handVideoAnimators -= it
                }

                binding.videoContainer.removeView(it.view)
            }

            // A null maxDuration means no forced end. Otherwise, for example, startAt 16 plus
            // duration 8 schedules completion at musical position 24.
            val duration = scheduledHandVideoItem.item.maxDuration
            if (duration != null) {
                musicalTimeSource.executeAt(
                    position = scheduledHandVideoItem.startAt + duration,
                ) {
                    // Reports completion for this item before its views are torn down.
                    playItemStatusWriter.emit(
                        status = PlayItemStatusEvent.COMPLETED,
                        playItem = scheduledHandVideoItem.item,
                    )
                    cleanupSubviews()
                }
            }
        }
    }

    private fun cleanupSubviews() {
        handVideoAnimators.forEach {
            binding.videoContainer.removeView(it.view)
            it.videoFinishedCallback.invoke()
        }

        keyOverlayAnimators.forEach {
            it.hide()
        }

        keyOverlayAnimators.clear()

        // Clears any children still in the container, including views not owned by a tracked
        // animator.
        binding.videoContainer.removeAllViews()

        // Stops the hardware controller that was started in processStreamResult.
        hardwareKeyOverlayController?.stop()
    }
}
