/*
 * Shows a fullscreen video inside this fragment's root view. After the first pre-draw pass, it
 * collects the playlist's fullscreen video stream. A new item tears down the previous animator,
 * then builds one sized to the root, adds its view and watches its slow-connection stream. A
 * repeat of the current item only restarts the existing animator. A second collector maps pause,
 * resume and restart interactions onto the animator, while the callbacks handed to the animator
 * report start, pause, completion and load errors. The fields scheduledItem, animator and
 * slowInternetJob hold the shared state, and cleanupViews resets all three together.
 */
package com.dralanex.solsania.view.fullscreen.video

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dralanex.solsania.R
import com.dralanex.solsania.app.NavigationReason
import com.dralanex.solsania.databinding.FragmentFullscreenVideoBinding
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.executeOnceOnPreDraw
import com.dralanex.solsania.model.Rect
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.playlist.item.FullscreenVideoPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.activity.progress.ActivityProgressWriter
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierWriter
import com.dralanex.solsania.service.navigator.Navigator
import com.dralanex.solsania.service.network.NetworkConnection
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.step.state.StepState
import com.dralanex.solsania.service.step.state.StepStateWriter
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.service.tracking.TimeTrackingService
import com.dralanex.solsania.service.tracking.TrackingService
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.alerts.AlertType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

class FullscreenVideoFragment : Fragment() {
    private var _binding: FragmentFullscreenVideoBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy clears _binding, which is why the
     * finished callback goes through _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Set only together with a freshly built animator and cleared by cleanupViews;
     * setBackgroundColor reads it to choose between black and the flyer background.
     */
    private var scheduledItem: ScheduledItem<FullscreenVideoPlayItem>? = null
    private var animator: FullscreenVideoAnimator? = null

    private var slowInternetJob: Job? = null

    private val playlistReader: PlaylistReader by inject()
    private val fullscreenVideoAnimatorFactory: FullscreenVideoAnimatorFactory by inject()
    private val interactionsReader: InteractionsReader by inject()
    private val loadingNotifierWriter: LoadingNotifierWriter by inject()
    private val networkConnection: NetworkConnection by inject()
    private val trackingService: TrackingService by inject()
    private val timeTrackingService: TimeTrackingService by inject()
    private val activityProgressWriter: ActivityProgressWriter by inject()
    private val stepStateWriter: StepStateWriter by inject()
    private val alertService: AlertService by inject()
    private val itemStatusWriter: PlayItemStatusWriter by inject()
    private val navigator: Navigator by inject()
    private val playedBackMusicTracker: PlayedBackMusicTrackingService by inject()

    /**
     * Lazy, so one lambda instance is built once and handed to every animator and every restart.
     */
    private val finishedCallback: () -> Unit by lazy {
        {
            _binding?.root?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.config_flyer_background),
            )

            activityProgressWriter.setVideoStepCompleted()
            // scheduledItem is cleared by cleanupViews at the end of this block, so a second
            // finish for the same animator reaches the error log instead of emitting COMPLETED
            // twice.
            scheduledItem?.let {
                itemStatusWriter.emit(PlayItemStatusEvent.COMPLETED, it.item)
                stepStateWriter.publishSummaryFeedback(SummaryFeedback.finishedActivityDefault)
                playedBackMusicTracker.publish()
                cleanupViews()
            } ?: SLog.e(TAG, "No scheduled Item found on finished Fullscreen Video")
        }
    }

    private val startedCallback: () -> Unit by lazy {
        {
            // Time elapsed since the trainer started, sent under the "duration" key of the
            // tracking event.
            val duration = timeTrackingService.durationFromTrainerStart
            trackingService.trackEvent("VideoPlaybackStarted", mapOf(Pair("duration", duration)))
            stepStateWriter.publishStepState(StepState.VIDEO_STARTED)
            playedBackMusicTracker.playbackStarted()
        }
    }

    private val pausedCallback: () -> Unit by lazy {
        {
            playedBackMusicTracker.playbackStopped()
        }
    }

    private val errorCallback: () -> Unit by lazy {
        {
            // A resource that could not be downloaded ends the whole trainer rather than skipping
            // this video.
            cancelVideo(NavigationReason.RESOURCE_COULD_NOT_BE_DOWNLOADED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentFullscreenVideoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred until pre-draw so the root has been measured; before measuring, measuredWidth
        // and measuredHeight are 0, and setupPlayer would build a zero-sized frame.
        binding.root.executeOnceOnPreDraw {
            setupPlayer()
            setupInteractionsHandling()
        }
    }

    internal fun handleSlowConnection() {
        // AlertService receives two actions in this order: the first keeps waiting on the current
        // animator, and the second stops it and exits the trainer.
        alertService.show(
            AlertType.SLOW_INTERNET_CONNECTION,
            requireContext(),
            listOf(
                { animator?.waitForSlowConnection() },
                { cancelVideo(NavigationReason.SLOW_INTERNET_CONNECTION_EXIT) },
            ),
        )
    }

    /**
     * Stops playback first so the animator does not keep running while navigation leaves the
     * trainer.
     */
    private fun cancelVideo(reason: NavigationReason) {
        animator?.stop()
        navigator.exitTrainer(reason)
    }

    private fun setupPlayer() {
        playlistReader.fullscreenVideoStream
            .onEach { item ->
                if (!networkConnection.isAvailable(requireContext())) {
                    cancelVideo(NavigationReason.NO_INTERNET_CONNECTION)
                    return@onEach
                }

                when {
                    // An animator exists and the same video arrived again: restart the existing animator
                    animator != null && scheduledItem?.item == item.item -> {
                        SLog.d(TAG, "FullScreenVideo Animator already initialized -> Restarting")

                        // A restart passes only the started, finished and paused callbacks; the
                        // error callback given at creation is left as it was.
                        animator?.start(startedCallback, finishedCallback, pausedCallback)
                    }

                    else -> {
                        // Must run before scheduledItem is assigned, because cleanupViews sets
                        // scheduledItem to null and would otherwise wipe out the new item.
                        cleanupViews()
                        loadingNotifierWriter.show()
                        scheduledItem = item
                        animator =
                            fullscreenVideoAnimatorFactory.create(
                                frame = Rect(0.0, 0.0, binding.root.measuredWidth.toDouble(), binding.root.measuredHeight.toDouble()),
                                context = requireContext(),
                                scheduledItem = item,
                                startedCallback = startedCallback,
                                finishedCallback = finishedCallback,
                                pausedCallback = pausedCallback,
                                errorCallback = errorCallback,
                                scope = lifecycleScope,
                            )

                        animator?.let {
                            binding.root.addView(it.view)
                            // Replaced for each new animator; the job for the previous animator
                            // was cancelled in cleanupViews a few lines earlier.
                            slowInternetJob =
                                it.slowConnectionStream
                                    .onEach { handleSlowConnection() }
                                    .launchIn(lifecycleScope)
                        } ?: SLog.e(TAG, "Could not create fullscreen animator")
                    }
                }

                // Runs after either branch, so the root turns black whenever an item is held; the
                // no-network path returns early and skips this step.
                setBackgroundColor()
            }.launchIn(lifecycleScope)
    }

    private fun setBackgroundColor() {
        if (scheduledItem == null) {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.config_flyer_background),
            )
        } else {
            binding.root.setBackgroundColor(Color.BLACK)
        }
    }

    private fun setupInteractionsHandling() {
        interactionsReader.isPausedStream
            .onEach { event ->
                if (event.type == PauseEvent.PauseEventType.RESTART) {
                    animator?.stop()
                    return@onEach
                }
                if (event.isPaused) {
                    animator?.pause()
                } else {
                    animator?.resume()
                }
            }.launchIn(lifecycleScope)
    }

    private fun cleanupViews() {
        animator?.stop()
        (animator?.view?.parent as? ViewGroup)?.removeView(animator?.view)
        animator?.cleanup()
        // Cleared only after stop, detach and cleanup, because each of those steps still reads the
        // animator.
        animator = null
        scheduledItem = null
        // Ends the slow-connection collector so an alert cannot appear for an animator that has
        // already been discarded.
        slowInternetJob?.cancel()
    }

    override fun onDestroy() {
        // cleanupViews also calls cleanup on the animator before setting it to null.
        cleanupViews()
        slowInternetJob?.cancel()
        // Dropping the binding after cleanup means any later callback sees a null _binding and
        // leaves the view alone.
        _binding = null
        super.onDestroy()
    }
}
