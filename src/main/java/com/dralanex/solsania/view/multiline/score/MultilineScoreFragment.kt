/*
 * Shows the multiline score scenes and lets the user leave or move on through an exit button and a
 * next button. Touching the scroll area or receiving a new play item fades the exit button in, and
 * a 4 s timer then fades it out again. Each multiline score item from the playlist stream is built
 * through the view factories delegate, reveals the next button and arms a one-shot listener that
 * reports the item as COMPLETED on the first next event. Exit and next clicks are emitted into
 * local shared flows that are registered as sources with the interactions writer, and an activity
 * restart hides the scores.
 */
package com.dralanex.solsania.view.multiline.score

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dralanex.solsania.R
import com.dralanex.solsania.app.BrandVariant
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.databinding.FragmentMultiLineScoreBinding
import com.dralanex.solsania.extension.resolveThemeColor
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.playlist.item.MultilineScorePlayItem
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.tracking.Tracking
import com.dralanex.solsania.service.tracking.UiTrackingService
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MultilineScoreFragment : Fragment() {
    private lateinit var binding: FragmentMultiLineScoreBinding

    private val animationDuration = 0.3 // 300ms

    /**
     * Both flows keep the default settings of no replay and no buffer, so emit suspends until
     * every current subscriber has taken the value, and a value emitted with no subscriber is
     * dropped.
     */
    private val exitFlow = MutableSharedFlow<Unit>()
    private val nextFlow = MutableSharedFlow<Unit>()

    private val playlist: PlaylistReader by inject()
    private val activityStatusReader: ActivityStatusReader by inject()

    /**
     * Stays null until createScene runs in onViewCreated; the restart listener is started earlier
     * in onCreateView, so hideScoreView uses a safe call and does nothing if a restart arrives
     * first.
     */
    private var multilineScoreScenes: List<MultilineScoreScene>? = null

    /**
     * Pending auto-hide timer for the exit button; each press cancels and replaces it, so only the
     * latest press counts.
     */
    private var job: Job? = null
    /**
     * Completion listener for the current play item only; it is replaced when a new item arrives.
     */
    private var nextEventJob: Job? = null

    /**
     * Non-null only while a fade-in runs; showExitButton uses it to avoid starting a second
     * fade-in on top of the first.
     */
    private var showAnimator: ObjectAnimator? = null
    private val factoriesDelegate: MultilineScoreViewFactoriesDelegate by inject()

    private val interactionsReader: InteractionsReader by inject()
    private val interactionsWriter: InteractionsWriter by inject()

    private val trackingService: UiTrackingService by inject()

    private val playItemStatusWriter: PlayItemStatusWriter by inject()

    private val configuration: Configuration by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMultiLineScoreBinding.inflate(inflater)

        // On restart the held scores fade out; the scores that the restarted activity adds show.
        activityStatusReader.getRestartStream().onEach {
            hideScoreView()
        }.launchIn(lifecycleScope)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        if (configuration.brand == BrandVariant.SMP) {
            applyNextButtonTheme()
        }

        // The scenes are created before setupStreams starts collecting, so hideScoreView and the
        // play item handling run with scenes already set.
        createScene()
        bindActions()
        setupStreams()
    }

    /**
     * Gives the next button a themed outlined pill background (SMP brand only).
     */
    private fun applyNextButtonTheme() {
        val ctx = requireContext()
        val themeColor = ctx.resolveThemeColor(R.attr.trainerNavButtonColor)

        // Converts dp to pixels: at a density of 3.0 the stroke is 6 px wide and the corner radius
        // is 75 px.
        val density = resources.displayMetrics.density
        val strokeWidthPx = (2 * density).toInt()
        val cornerPx = 25 * density

        binding.nextButton.setTextColor(themeColor)

        binding.nextButton.background =
            android.graphics.drawable
                .StateListDrawable()
                .apply {
                    // A StateListDrawable uses the first state that matches, so the pressed state
                    // comes first; the empty state set matches every state and has to come last,
                    // or the pressed look would never show.
                    addState(
                        intArrayOf(android.R.attr.state_pressed),
                        android.graphics.drawable.GradientDrawable().apply {
                            setStroke(strokeWidthPx, themeColor)
                            setColor(0xFFD2D2D2.toInt())
                            cornerRadius = cornerPx
                        },
                    )
                    addState(
                        intArrayOf(),
                        android.graphics.drawable.GradientDrawable().apply {
                            setStroke(strokeWidthPx, themeColor)
                            setColor(Color.TRANSPARENT)
                            cornerRadius = cornerPx
                        },
                    )
                }
    }

    private fun createScene() {
        multilineScoreScenes =
            factoriesDelegate.createScenes(
                parent = binding.scoreContainer,
            )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindActions() {
        addTapGesture()

        binding.exitButton.setOnClickListener {
            // performExitClick suspends on emit, so each click launches it in a coroutine tied to
            // the fragment's lifecycle.
            lifecycleScope.launch { performExitClick() }
        }

        binding.nextButton.setOnClickListener {
            lifecycleScope.launch { performNextClick() }
        }
    }

    private fun setupStreams() {
        // For each new item, the views are built, the exit button is shown and its hide timer
        // restarted, the next button is revealed, and completion of this item is tied to the next
        // event.
        playlist.multilineScoreStream
            .onEach { playItem ->
                factoriesDelegate.create(
                    scheduledItem = playItem,
                    context = requireContext(),
                )

                onScreenPressed()

                binding.nextButton.visibility = View.VISIBLE

                addNextButtonEvent(
                    playItem = playItem.item,
                )
            }.launchIn(lifecycleScope)

        // Only read-only views of the local flows are handed out, so the emitting side stays
        // inside this fragment.
        interactionsWriter.addExitSource(exitFlow.asSharedFlow())
        interactionsWriter.addNextSource(nextFlow.asSharedFlow())
    }

    private fun addNextButtonEvent(playItem: MultilineScorePlayItem) {
        // Cancelling first ensures that a next event reached after a newer item arrives completes
        // only the newer item and not the earlier one.
        nextEventJob?.cancel()

        nextEventJob =
            interactionsReader.nextStream
                .take(1)
                .onEach {
                    playItemStatusWriter.emit(PlayItemStatusEvent.COMPLETED, playItem)
                }.launchIn(lifecycleScope)
    }

    private fun hideScoreView() {
        multilineScoreScenes?.forEach { it.hideAllScores() }
    }

    @SuppressLint("ClickableViewAccessibility", "MissingPerformClick")
    private fun addTapGesture() {
        // Every branch returns false, so the touch is not consumed and the scroll view still gets
        // the event and scrolls normally.
        binding.multilineScroll.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // performClick is called on ACTION_DOWN so that accessibility services see a
                    // click for this touch listener.
                    v.performClick()

                    onScreenPressed()

                    false
                }

                // ACTION_MOVE fires repeatedly while dragging, so the exit button stays visible
                // for as long as the user keeps scrolling.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_MOVE,
                -> {
                    onScreenPressed()

                    false
                }

                else -> false
            }
        }
    }

    /**
     * Each press restarts the 4 s countdown: touches at 0 s and 3 s keep the button visible until
     * 7 s.
     */
    private fun onScreenPressed() {
        showExitButton()

        job?.cancel()

        job =
            lifecycleScope.launch {
                delay(4000)
                hideExitButton()
            }
    }

    private fun hideExitButton() {
        // Fades out from whatever alpha the button has now, so a partly shown button does not jump
        // to full opacity first; the button is disabled only once the fade ends.
        ObjectAnimator
            .ofFloat(
                binding.exitButton,
                ImageView.ALPHA,
                binding.exitButton.alpha,
                0f,
            ).apply {
                duration = animationDuration.toMillis()

                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.exitButton.isEnabled = false
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}
                    },
                )
            }.start()
    }

    private fun showExitButton() {
        // While a fade-in is running, further presses skip it and only restart the hide timer; the
        // end callback clears showAnimator, so the next press can fade in again.
        if (showAnimator == null) {
            val animator =
                ObjectAnimator
                    .ofFloat(
                        binding.exitButton,
                        ImageView.ALPHA,
                        binding.exitButton.alpha,
                        1f,
                    ).apply {
                        duration = animationDuration.toMillis()

                        addListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationEnd(animation: Animator) {
                                    binding.exitButton.isEnabled = true

                                    showAnimator = null
                                }

                                override fun onAnimationCancel(animation: Animator) {}

                                override fun onAnimationRepeat(animation: Animator) {}

                                override fun onAnimationStart(animation: Animator) {}
                            },
                        )
                    }

            animator.start()

            showAnimator = animator
        }
    }

    /**
     * Public only for tests, which can call it directly without a real click.
     */
    @VisibleForTesting
    suspend fun performExitClick() {
        // The emit completes before the tracking call, so the tracking event is sent only after
        // every current subscriber has received the exit signal.
        exitFlow.emit(Unit)

        trackingService.trackUIEvent(Tracking.Keys.UserInterface.EXIT_BUTTON)
    }

    @VisibleForTesting
    suspend fun performNextClick() {
        nextFlow.emit(Unit)

        trackingService.trackUIEvent(Tracking.Keys.UserInterface.NEXT_BUTTON)
    }
}
