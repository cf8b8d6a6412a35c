/*
 * Drives the overlay layer laid over a lesson: a loading view, a feedback pane, a pause menu, a
 * no-audio-input notice, a repetition indicator and several Compose overlays for the practice
 * loop, tempo changes and two onboarding pop-overs. onViewCreated wires everything in one pass: it
 * first starts flow collectors on the view lifecycle scope, then builds the animators and
 * controllers, and finally shows the loader. Step, summary, restart, activity-start and loading
 * streams from injected readers become fragment transactions on the activity's fragment manager
 * and loader show or hide calls. The fragment also sends pause events back through its own shared
 * flow, which it registers with the interactions writer. The binding and the collectors follow the
 * view lifecycle, while the two onboarding controllers are released in onDestroy or when the view
 * is rebuilt.
 */
package com.dralanex.solsania.view.hud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.app.LessonStepType
import com.dralanex.solsania.databinding.FragmentHudBinding
import com.dralanex.solsania.extension.removeFromParent
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType
import com.dralanex.solsania.service.lessonfeedback.PracticeLoopVoiceOver
import com.dralanex.solsania.service.lessonfeedback.PracticeLoopVoiceOverPlayerType
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierReader
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.smartbutton.SmartButtonFeedback
import com.dralanex.solsania.service.smartbutton.SmartButtonPort
import com.dralanex.solsania.service.step.state.StepState
import com.dralanex.solsania.service.step.state.StepStateReader
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType
import com.dralanex.solsania.service.tracking.TrackingService
import com.dralanex.solsania.view.hud.feedback.FeedbackFragment
import com.dralanex.solsania.view.hud.noaudioinput.NoAudioInputAnimator
import com.dralanex.solsania.view.hud.noaudioinput.NoAudioInputView
import com.dralanex.solsania.view.hud.onboarding.FeedbackLoopOnboardingController
import com.dralanex.solsania.view.hud.onboarding.FeedbackLoopOnboardingStoreType
import com.dralanex.solsania.view.hud.onboarding.SmartButtonOnboardingController
import com.dralanex.solsania.view.hud.onboarding.SmartButtonOnboardingStoreType
import com.dralanex.solsania.view.hud.onboarding.buildFeedbackLoopPlayer
import com.dralanex.solsania.view.hud.pause.menu.PauseMenuFragment
import com.dralanex.solsania.view.hud.popover.FeedbackLoopOnboardingPopOver
import com.dralanex.solsania.view.hud.popover.FeedbackLoopSuccessPopOver
import com.dralanex.solsania.view.hud.popover.SmartButtonOnboardingPopOver
import com.dralanex.solsania.view.hud.practiceloop.PracticeLoopIndicatorOverlay
import com.dralanex.solsania.view.hud.repetition.indicator.TaskRepetitionAnimator
import com.dralanex.solsania.view.hud.repetition.indicator.TaskRepetitionAnimatorType
import com.dralanex.solsania.view.hud.tempochange.TempoChangeIndicatorOverlay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import androidx.fragment.app.Fragment

class HudFragment : Fragment() {
    /**
     * Backing field for binding; it is set in onCreateView and cleared in onDestroyView so the
     * fragment holds no views after its view is gone.
     */
    private var _binding: FragmentHudBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Built in onViewCreated; its view is moved into feedbackContainer when a non-multiline
     * activity starts and is detached again on restart.
     */
    private lateinit var noAudioInputAnimator: NoAudioInputAnimator
    /**
     * Each configure method checks isInitialized and releases the old instance before building a
     * new one, so a rebuilt view does not leave a previous controller running; onDestroy releases
     * whatever is left.
     */
    private lateinit var smartButtonOnboardingController: SmartButtonOnboardingController
    private lateinit var feedbackLoopOnboardingController: FeedbackLoopOnboardingController
    private lateinit var taskRepetitionAnimator: TaskRepetitionAnimatorType
    private val stepStateReader: StepStateReader by inject()
    private val activityStatusReader: ActivityStatusReader by inject()
    private val interactionsReader: InteractionsReader by inject()
    private val interactionsWriter: InteractionsWriter by inject()
    private val loadingNotifierReader: LoadingNotifierReader by inject()
    private val performanceReader: PerformanceReader by inject()
    private val trackingService: TrackingService by inject()
    private val configuration: Configuration by inject()
    private val playlistReader: PlaylistReader by inject()
    private val musicalTimeSource: MusicalTimeSource by inject()
    private val smartButtonOnboardingStore: SmartButtonOnboardingStoreType by inject()
    private val feedbackLoopOnboardingStore: FeedbackLoopOnboardingStoreType by inject()
    private val adaptivePracticeLoop: AdaptivePracticeLoopServiceType by inject()
    private val taskAppStateService: TaskAppStateServiceType by inject()
    private val practiceLoopVoiceOverPlayer: PracticeLoopVoiceOverPlayerType by inject()
    private val practiceLoopTracking: PracticeLoopTrackingServiceType by inject()
    /**
     * Fragment-owned pause source with no replay or buffer. emit suspends until every current
     * subscriber has taken the event and does nothing when there are none, so ACTIVITY_FINISHED
     * pauses reach only collectors already attached through addPauseSource.
     */
    private val pauseStream: MutableSharedFlow<PauseEvent> = MutableSharedFlow()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentHudBinding.inflate(layoutInflater).also {
        _binding = it
    }.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        configure()
        configureStreams()
        setupOnActivityResult()
        // Each animator and controller gets viewLifecycleOwner.lifecycleScope, so its coroutines
        // are cancelled when the view is destroyed, not when the fragment is.
        noAudioInputAnimator =
            NoAudioInputAnimator(
                view = NoAudioInputView(requireContext(), configuration = configuration),
                noPitchesDetectedStream = performanceReader.noPitchesDetectedStream,
                pausedStream = interactionsReader.isPausedStream,
                interactionsWriter = interactionsWriter,
                trackingService = trackingService,
                scope = viewLifecycleOwner.lifecycleScope,
            )
        taskRepetitionAnimator =
            TaskRepetitionAnimator(
                view = binding.taskIndicator,
                musicalTimeSource = musicalTimeSource,
                summaryFeedbackStream = stepStateReader.summaryFeedbackStream,
                stepStateStream = stepStateReader.stepStateStream,
                feedbackStream = interactionsReader.feedbackStream,
                taskRepetitionStream = playlistReader.taskRepetitionStream,
                scope = viewLifecycleOwner.lifecycleScope,
            )
        configureSmartButtonOnboarding()
        configurePracticeLoopIndicator()
        configureTempoChangeIndicator()
        configureFeedbackLoopOnboarding()
        configureFeedbackLoopSuccess()
        // Shown at start; it stays up until the first step state, or an inactive loading notice,
        // hides it.
        binding.loadingView.show()
    }

    private fun configureTempoChangeIndicator() {
        binding.tempoChangeIndicatorOverlay.run {
            // DisposeOnViewTreeLifecycleDestroyed ties each composition to the view tree's
            // lifecycle owner, so the overlay is disposed together with the fragment view rather
            // than when the ComposeView is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                TempoChangeIndicatorOverlay(
                    tempoChanges = adaptivePracticeLoop.tempoChangeFlow,
                )
            }
        }
    }

    private fun configurePracticeLoopIndicator() {
        // The smart button port is only looked up in debug mode, so its press can be simulated
        val smartButton =
            if (configuration.debugMode) {
                // getOrNull yields null when no SmartButtonPort is registered, which falls back to
                // the plain indicator below.
                getKoin().getOrNull<SmartButtonPort>()
            } else {
                null
            }
        binding.practiceLoopIndicatorOverlay.run {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                val isActive by adaptivePracticeLoop.practiceLoopActiveFlow.collectAsState()
                if (smartButton != null) {
                    val feedback by smartButton.feedbackState.collectAsState()
                    // In debug mode the overlay also shows while the loop is idle if the button
                    // has any feedback: isActive false with feedback other than OFF still gives
                    // visible = true.
                    val visible = isActive || feedback != SmartButtonFeedback.OFF
                    PracticeLoopIndicatorOverlay(
                        isVisible = visible,
                        debugFeedback = feedback,
                        onDebugPress = remember(smartButton) { { smartButton.simulatePress() } },
                    )
                } else {
                    PracticeLoopIndicatorOverlay(isVisible = isActive)
                }
            }
        }
    }

    private fun configureSmartButtonOnboarding() {
        // The application context is used so the controller does not hold a reference to the
        // Activity.
        val context = requireContext().applicationContext
        if (::smartButtonOnboardingController.isInitialized) {
            smartButtonOnboardingController.release()
        }
        smartButtonOnboardingController =
            SmartButtonOnboardingController(
                context = context,
                store = smartButtonOnboardingStore,
                brand = configuration.brand,
                isLearnTheKeysStep = configuration.lesson.stepType == LessonStepType.LEARN_THE_KEYS,
                activityStatusReader = activityStatusReader,
                summaryFeedbackStream = stepStateReader.summaryFeedbackStream,
                trackingService = trackingService,
                scope = viewLifecycleOwner.lifecycleScope,
            )

        binding.smartButtonOnboardingOverlay.run {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                val isVisible by smartButtonOnboardingController.isVisible.collectAsState()
                val player by smartButtonOnboardingController.player.collectAsState()
                if (isVisible) {
                    SmartButtonOnboardingPopOver(
                        player = player,
                        onDismiss =
                            remember(smartButtonOnboardingController) {
                                smartButtonOnboardingController::dismiss
                            },
                    )
                }
            }
        }
    }

    private fun configureFeedbackLoopOnboarding() {
        val context = requireContext().applicationContext
        if (::feedbackLoopOnboardingController.isInitialized) {
            feedbackLoopOnboardingController.release()
        }
        feedbackLoopOnboardingController =
            FeedbackLoopOnboardingController(
                store = feedbackLoopOnboardingStore,
                brand = configuration.brand,
                isPlayInTimeStep = configuration.lesson.stepType == LessonStepType.PLAY_IN_TIME,
                practiceLoopActiveStream = adaptivePracticeLoop.practiceLoopActiveFlow,
                smartButtonClickedStream = adaptivePracticeLoop.smartButtonClickedFlow,
                userInitiatedPauseStream = adaptivePracticeLoop.userInitiatedPauseFlow,
                userInitiatedResumeStream = adaptivePracticeLoop.userInitiatedResumeFlow,
                isLoopEngaged = { taskAppStateService.currentAppState.isLooping },
                scope = viewLifecycleOwner.lifecycleScope,
                playerFactory = { buildFeedbackLoopPlayer(context) },
                onFollowUpShown = { practiceLoopVoiceOverPlayer.play(PracticeLoopVoiceOver.STRUGGLE_PROMPT) },
                practiceLoopTracking = practiceLoopTracking,
            )

        binding.feedbackLoopOnboardingOverlay.run {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                val isVisible by feedbackLoopOnboardingController.isVisible.collectAsState()
                val player by feedbackLoopOnboardingController.player.collectAsState()
                if (isVisible) {
                    FeedbackLoopOnboardingPopOver(
                        player = player,
                        onDismiss =
                            remember(this@HudFragment) {
                                {
                                    practiceLoopVoiceOverPlayer.stop()
                                    feedbackLoopOnboardingController.dismiss()
                                }
                            },
                    )
                }
            }
        }
    }

    private fun configureFeedbackLoopSuccess() {
        binding.feedbackLoopSuccessOverlay.run {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // The pop-over is composed only while the success flag is true and leaves the tree
                // as soon as the flag turns false.
                val active by adaptivePracticeLoop.feedbackSuccessActiveFlow.collectAsState()
                if (active) {
                    FeedbackLoopSuccessPopOver()
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases whichever controllers exist; the isInitialized checks cover a fragment
        // destroyed before onViewCreated assigned them.
        if (::feedbackLoopOnboardingController.isInitialized) {
            feedbackLoopOnboardingController.release()
        }
        if (::smartButtonOnboardingController.isInitialized) {
            smartButtonOnboardingController.release()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Dropping the binding here releases the view hierarchy while the fragment instance may
        // live on, for example on the back stack.
        _binding = null
        super.onDestroyView()
    }

    private fun configureStreams() {
        // Registers pauseStream as one of the writer's pause sources before any summary can emit
        // into it.
        interactionsWriter.addPauseSource(pauseStream)
        // Every step state is a start (task or video), and each one hides the loader with the
        // 300 argument.
        stepStateReader.stepStateStream
            .onEach { binding.loadingView.hide(AppConfig.LoadingScreen.shortAnimationDuration) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        stepStateReader.summaryFeedbackStream
            .onEach {
                // Each summary replaces the feedback fragment, and a finished activity also raises
                // a pause. emit suspends this collector until the pause subscribers take the
                // event.
                showFeedbackFragment(it)
                if (it.isActivityFinished) {
                    pauseStream.emit(PauseEvent(true, PauseEvent.PauseEventType.ACTIVITY_FINISHED))
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // An activity-level restart removes the feedback fragment, while the interactions restart
        // below only stops its animation and detaches the no-audio view.
        activityStatusReader.getRestartStream()
            .onEach {
                hideFeedbackFragment()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        activityStatusReader.getActivityStartedStream()
            .onEach { activityType -> createUIElements(activityType) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        interactionsReader.restartStream
            .onEach {
                feedbackFragment?.stopAnimation()
                noAudioInputAnimator.view.removeFromParent()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The loading notifier can bring the loader back at any time; hiding uses the same short
        // duration as the step-state path.
        loadingNotifierReader.isActiveStream
            .onEach { isActive ->
                if (isActive) binding.loadingView.show() else binding.loadingView.hide(AppConfig.LoadingScreen.shortAnimationDuration)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun createUIElements(activityType: QuincyActivity.ActivityType) {
        // Multiline activities disable the root and return early, so no no-audio view or pause
        // menu is added for them.
        if (activityType == QuincyActivity.ActivityType.multiline) {
            binding.root.isEnabled = false
            return
        }
        binding.root.isEnabled = true
        // Detaching first avoids the IllegalStateException that addView throws for a child that
        // already has a parent, and keeps a single copy when an activity starts again.
        noAudioInputAnimator.view.removeFromParent()
        binding.feedbackContainer.addView(noAudioInputAnimator.view)
        // Replacing by container means each start swaps in a fresh PauseMenuFragment rather than
        // stacking menus.
        showPauseMenuFragment()
    }

    /**
     * Looked up by tag in the activity's fragment manager, where showFeedbackFragment adds it;
     * null when absent or when the tag holds another fragment type.
     */
    private val feedbackFragment: FeedbackFragment?
        get() =
            requireActivity()
                .supportFragmentManager
                .findFragmentByTag(FEEDBACK_FRAGMENT_TAG)
                .takeIf { it is FeedbackFragment } as? FeedbackFragment

    private fun setupOnActivityResult() {
        // Listens on this fragment's parent manager for results under HUD_FRAGMENT_REQUEST_CODE,
        // the key passed to each FeedbackFragment, and stops the current feedback animation when
        // one arrives.
        setFragmentResultListener(HUD_FRAGMENT_REQUEST_CODE) { _, _ ->
            feedbackFragment?.stopAnimation()
        }
    }

    private fun showPauseMenuFragment() {
        val fragment = PauseMenuFragment()
        // commitAllowingStateLoss lets a transaction fire from a collector after state has been
        // saved without throwing, at the cost of losing the transaction if the activity is
        // restored.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(R.id.pauseMenuContainer, fragment, PAUSE_MENU_FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    private fun showFeedbackFragment(feedback: SummaryFeedback) {
        // The same tag is used every time, so feedbackFragment finds the latest fragment placed in
        // feedbackContainer.
        val fragment = FeedbackFragment.newInstance(feedback, HUD_FRAGMENT_REQUEST_CODE)
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(R.id.feedbackContainer, fragment, FEEDBACK_FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    private fun hideFeedbackFragment() {
        // Does nothing when no feedback fragment is attached.
        feedbackFragment?.let {
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
    }

    private fun configure() {}

    companion object {
        /**
         * Request key shared with FeedbackFragment for results; the two tags below identify the
         * fragments in the activity's manager.
         */
        const val HUD_FRAGMENT_REQUEST_CODE = "HudFragment"
        const val FEEDBACK_FRAGMENT_TAG = "feedbackFragmentHud"
        const val PAUSE_MENU_FRAGMENT_TAG = "pauseMenuFragment"
    }
}
