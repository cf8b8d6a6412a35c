/*
 * Runs the pause menu overlay of a practice screen: a panel (blobCL), exit and next buttons kept
 * off screen and slid in or out with x/y animations, plus a pause button, a loop button and a
 * tempo picker built in code. configure() runs in onViewCreated and wires a GestureDetector, a
 * PauseMenuAnimator that receives this fragment and the injected services, the back handler and
 * the audio-state collector. The off-screen placement waits for the first pre-draw with a non-zero
 * root size, which also fills rootWidth and rootHeight; show() and hide() compute targets from
 * those two fields. Raw touches on the container become touch-down, tap and drag events on shared
 * flows, filtered by the tapping and dragging flags. While audio is not READY, controls are
 * disabled, and only the ones disabled that way are re-enabled later.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowInsets
import android.widget.Button
import android.widget.ImageButton

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.app.BrandVariant
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.databinding.FragmentPauseMenuBinding
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.convertDpToPx
import com.dralanex.solsania.extension.doOnApplyWindowInsets
import com.dralanex.solsania.extension.eventInView
import com.dralanex.solsania.extension.executeOnceOnPreDraw
import com.dralanex.solsania.extension.resolveThemeColor
import com.dralanex.solsania.model.Point
import com.dralanex.solsania.model.interactions.DragEvent
import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.TapEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationReader
import com.dralanex.solsania.service.audio.state.AudioState
import com.dralanex.solsania.service.audio.state.AudioStateNotifier
import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierReader
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.step.state.StepStateReader
import com.dralanex.solsania.service.step.state.StepStateWriter
import com.dralanex.solsania.service.tracking.Dralanex1TrackingService
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.flyer.FlyerScaleModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class PauseMenuFragment : Fragment(), PauseMenuViewType {
    /**
     * Sizes and offsets are in dp and go through convertDpToPx at each use. blobZ and pauseButtonZ
     * are raw z values, and the tempo picker is set to blobZ + 1 so it draws above the panel.
     */
    private companion object {
        @Deprecated("") const val nextButtonWidth: Float = 200F
        @Deprecated("") const val nextButtonRightOffset: Float = 14F
        @Deprecated("") const val nextButtonBottomOffset: Float = 15F
        @Deprecated("") const val blobCLWith: Float = 398F
        @Deprecated("") const val blobCLHeight: Float = 220F
        @Deprecated("") const val exitButtonTopOffset: Float = 12F
        @Deprecated("") const val exitButtonEndOffset: Float = 12F
        @Deprecated("") const val pauseButtonStartOffset: Float = 12F
        @Deprecated("") const val pauseButtonBottomOffset: Float = 12F
        @Deprecated("") const val secondaryButtonSideLength: Float = 60F
        @Deprecated("") const val blobZ: Float = 1000F
        @Deprecated("") const val pauseButtonZ: Float = 500F
    }

    /**
     * Assigned in configure(), so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var tempoPicker: PauseMenuPickerViewType
    private lateinit var binding: FragmentPauseMenuBinding
    private lateinit var animator: PauseMenuAnimatorType
    private lateinit var detector: GestureDetector
    /**
     * Both stay 0 until the first pre-draw that sees a positive root size. Every show/hide target
     * and the loop button position are derived from them.
     */
    private var rootWidth = 0F
    private var rootHeight = 0F
    /**
     * True between show() and hide(). It gates the loop button fade-in and the translation reset
     * in updateLayoutMargins.
     */
    private var isShowing = false
    /**
     * Set by the scroll path of SimpleGestureListener and cleared only by onDragEnd. While true,
     * ACTION_UP ends a drag instead of emitting a tap.
     */
    private var isDragging = false
    /**
     * Called with true or false on each showPicker/hidePicker. It stays null until
     * setPickerVisibilityHandler is called.
     */
    private var pickerVisibilityHandler: ((Boolean) -> Unit)? = null
    private val appStateNotifier: AudioStateNotifier by inject()
    private val navigationInteractions: Interactions by inject()
    private val navigationConfigurationReader: PauseMenuConfigurationReader by inject()
    private val uiTrackingService: Dralanex1TrackingService by inject()
    private val loadingNotifierReader: LoadingNotifierReader by inject()
    private val stepStateReader: StepStateReader by inject()
    private val stepStateWriter: StepStateWriter by inject()
    private val taskAppStateService: TaskAppStateServiceType by inject()
    private val musicalTimeSource: MusicalTimeSource by inject()
    private val adaptivePracticeLoop: AdaptivePracticeLoopServiceType by inject()
    private val pauseMenuStore: PauseMenuStoreType by inject()
    private val configuration: Configuration by inject()

    /**
     * These use the default MutableSharedFlow with no replay and no buffer. emit suspends until
     * each subscriber takes the value, and it is dropped when there are none. For this reason
     * every emit is launched in a coroutine rather than run inside the touch listener.
     */
    internal val tapFlow: MutableSharedFlow<TapEvent> = MutableSharedFlow()
    private val dragFlow: MutableSharedFlow<DragEvent> = MutableSharedFlow()
    internal val touchDownFlow: MutableSharedFlow<TapEvent> = MutableSharedFlow()

    /**
     * Remembers the last setLoopButtonVisible value so that show() can fade the loop button back
     * in after hide() faded it out.
     */
    private var isLoopingEnabled = false
    /**
     * Holds only the controls that handleAudioState itself disabled, so a non-READY state never
     * re-enables a control that something else turned off.
     */
    private val disabledByAudioStateViews = mutableSetOf<View>()

    override val pauseButton: InteractiveImageButton get() = binding.pauseButton
    override val playButton: InteractiveImageButton get() = binding.playButton
    override val exitButton: InteractiveImageButton get() = binding.exitButton
    override val nextButton: Button get() = binding.nextButton
    override val tempoContainer: ConstraintLayout get() = binding.tempoContainer
    override val tempoButton: ImageButton get() = binding.tempoButton
    override val loopButton: InteractiveImageButton get() = binding.loopButton
    override val restartButton: InteractiveImageButton get() = binding.restartButton

    /**
     * A copy of the last ACTION_DOWN event, taken with MotionEvent.obtain. It is the start point
     * for the ENDED drag delta.
     */
    private var initialDragEvent: MotionEvent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every view accessor below reads binding, so none of them may be used before onCreateView
        // has run.
        binding = FragmentPauseMenuBinding.inflate(layoutInflater)
        return binding.root
    }

    override val feedbackSwitch: PauseMenuLabeledSwitchView get() = binding.feedbackSwitch
    internal var isScreenTappingEnabled: Boolean = true
    internal var isScreenDraggingEnabled: Boolean = true

    /**
     * The filter checks the flag for each element at collection time, so toggling tapping or
     * dragging affects collectors that are already running. Each get call returns a new Flow
     * wrapper over the same shared flow.
     */
    override val tapStream: Flow<TapEvent> get() = tapFlow.asSharedFlow().filter { isScreenTappingEnabled }
    override val dragStream: Flow<DragEvent> get() = dragFlow.asSharedFlow().filter { isScreenDraggingEnabled }
    override val touchStream: Flow<TapEvent> get() = touchDownFlow.asSharedFlow().filter { isScreenTappingEnabled }
    override var screenDraggingEnabled: Boolean
        get() = isScreenDraggingEnabled
        set(draggingEnabled) {
            isScreenDraggingEnabled = draggingEnabled
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
        // The insets listener is registered after configure(), so the views it adjusts already
        // exist.
        binding.container.doOnApplyWindowInsets { view, windowInsets ->
            updateLayoutMargins(view, windowInsets)
        }
        // Content now draws behind the system bars, which is why updateLayoutMargins adds the bar
        // insets to each margin by hand.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
    }

    override fun onDestroyView() {
        // Tears down the animator before the view is destroyed. The animator was built against
        // this view's lifecycleScope.
        animator.cleanUp()
        super.onDestroyView()
    }

    override fun setPickerVisibilityHandler(handler: (Boolean) -> Unit) {
        pickerVisibilityHandler = handler
    }

    /**
     * Opening the picker blocks screen taps and drags, the panel's children and the next button.
     * hidePicker undoes each of these unconditionally.
     */
    override fun showPicker() {
        pickerVisibilityHandler?.invoke(true)
        setScreenTappingEnabled(false)
        screenDraggingEnabled = false
        tempoPicker.setVisibility(View.VISIBLE)
        binding.blobCL.isEnabled = false
        binding.blobCL.children.forEach { it.isClickable = false }
        binding.nextButton.isEnabled = false
    }

    override fun hidePicker() {
        pickerVisibilityHandler?.invoke(false)
        setScreenTappingEnabled(true)
        screenDraggingEnabled = true
        tempoPicker.setVisibility(View.GONE)
        binding.blobCL.isEnabled = true
        binding.blobCL.children.forEach { it.isClickable = true }
        binding.nextButton.isEnabled = true
    }

    /**
     * The picker is a PauseMenuPickerView that configure() added to the container, so its View
     * visibility reflects whether it is open.
     */
    private fun isPickerVisible() = (tempoPicker as View).visibility == View.VISIBLE

    /**
     * The pause button is disabled while the menu is shown. The loop button fades in only if
     * setLoopButtonVisible(true) was called earlier.
     */
    override fun show(animated: Boolean, duration: Long, type: PauseEvent.PauseEventType) {
        SLog.d(TAG, "Show pause menu")
        isShowing = true
        binding.pauseButton.isEnabled = false
        animateVisibilityView(binding.loopButton, isLoopingEnabled)
        when {
            animated -> {
                if (requireContext().resources.getBoolean(R.bool.isTablet)) {
                    // The tablet and phone branches differ only in the sign of the panel's bottom
                    // margin, which updateLayoutMargins sets to -insetBottom. Take rootHeight 1000
                    // px, density 2 (panel height 440 px) and margin -48. A phone gets
                    // 1000-440+48=608 and a tablet gets 1000-440-48=512.
                    val startX = binding.blobCL.layoutParams.run { if (this is MarginLayoutParams) this.marginStart.toFloat() else 0F }
                    animateMotionView(
                        view = binding.blobCL,
                        x = startX,
                        toY = rootHeight - requireContext().convertDpToPx(blobCLHeight)
                            + ((binding.blobCL.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0),
                        duration = duration
                    )

                    // Right-aligns the exit button. With rootWidth 2000, density 2 and marginEnd
                    // 24 (inset 0 + 12dp), x = 2000-120-24 = 1856.
                    val exitButtonX = rootWidth - requireContext().convertDpToPx(secondaryButtonSideLength) - binding.exitButton.layoutParams.run { if (this is MarginLayoutParams) this.marginEnd else 0 }
                    animateMotionView(
                        view = binding.exitButton,
                        x = exitButtonX,
                        toY = ((binding.exitButton.layoutParams as? MarginLayoutParams)?.topMargin ?: 0).toFloat(),
                        duration = duration
                    )
                } else {
                    val startX = binding.blobCL.layoutParams.run { if (this is MarginLayoutParams) this.marginStart.toFloat() else 0F }
                    animateMotionView(
                        view = binding.blobCL,
                        x = startX,
                        toY = rootHeight - requireContext().convertDpToPx(blobCLHeight)
                            - ((binding.blobCL.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0),
                        duration = duration
                    )

                    val exitButtonX = rootWidth - requireContext().convertDpToPx(secondaryButtonSideLength) - binding.exitButton.layoutParams.run { if (this is MarginLayoutParams) this.marginEnd else 0 }
                    animateMotionView(
                        view = binding.exitButton,
                        x = exitButtonX,
                        toY = ((binding.exitButton.layoutParams as? MarginLayoutParams)?.topMargin ?: 0).toFloat(),
                        duration = duration
                    )
                }

                // The bottom margin of the next button already includes 15dp + 60dp + inset
                // bottom. At density 2 with no inset that is 150, so on a 1000 px root its y
                // becomes 850.
                val nextButtonX = rootWidth - requireContext().convertDpToPx(nextButtonWidth) - binding.nextButton.layoutParams.run { if (this is MarginLayoutParams) this.marginEnd else 0 }
                animateMotionView(
                    view = binding.nextButton,
                    x = nextButtonX,
                    toY = rootHeight - ((binding.nextButton.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0),
                    duration = duration
                )
            }
            else -> {
                // Only visibility changes here; x and y keep whatever values the last placement or
                // animation left.
                binding.blobCL.visibility = View.VISIBLE
                binding.exitButton.visibility = View.VISIBLE
                binding.nextButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The picker is closed first. This re-enables tapping, dragging, the panel children and the
     * next button regardless of their previous state.
     */
    override fun hide(animated: Boolean, duration: Long) {
        SLog.d(TAG, "Hide pause menu")
        hidePicker()
        isShowing = false
        binding.pauseButton.isEnabled = true
        animateVisibilityView(binding.loopButton, false)

        when {
            animated -> {
                // The targets mirror createInterfaceElements: the panel goes off the left edge and
                // below the root, the exit button goes above the top-right corner, and the next
                // button goes to the bottom-right corner.
                animateMotionView(
                    view = binding.blobCL,
                    x = -requireContext().convertDpToPx(blobCLWith) -
                            binding.blobCL.layoutParams.run { if (this is MarginLayoutParams) this.marginStart else 0 },
                    toY = rootHeight + requireContext().convertDpToPx(blobCLHeight),
                    duration = duration
                )
                animateMotionView(
                    view = binding.exitButton,
                    x = rootWidth,
                    toY = (-requireContext().convertDpToPx(secondaryButtonSideLength) -
                            ((binding.exitButton.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)),
                    duration = duration
                )
                animateMotionView(
                    view = binding.nextButton,
                    x = rootWidth,
                    toY = rootHeight,
                    duration = duration
                )
            }
            else -> {
                // GONE here is not reversed by an animated show(), which only moves views.
                binding.blobCL.visibility = View.GONE
                binding.exitButton.visibility = View.GONE
                binding.nextButton.visibility = View.GONE
            }
        }
    }

    /**
     * INVISIBLE keeps the next button's layout space, unlike the GONE used by hide().
     */
    override fun setShowHighlightedNextButton(isHighlighted: Boolean) {
        nextButton.isSelected = isHighlighted
        nextButton.visibility = if (isHighlighted) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The button pulses only while the stored count is below maxButtonHighlightCount, and each
     * pulse increments that count. With a max of 3, the fourth highlighted call only sets the
     * selected state and stops the pulsation.
     */
    override fun setHighlightRestartButton(isHighlighted: Boolean) {
        restartButton.isSelected = isHighlighted
        if (isHighlighted && shouldRestartButtonPulsate()) {
            binding.restartPulsator.pulsate()
            pauseMenuStore.incrementRestartHighlightCount()
        } else {
            binding.restartPulsator.stopPulsation()
        }
    }

    override fun setLoopButtonVisible(isLoopButtonVisible: Boolean) {
        isLoopingEnabled = isLoopButtonVisible
        animateVisibilityView(binding.loopButton, isLoopButtonVisible)
    }

    override fun setActivePlayButton(isActive: Boolean) {
        playButton.isEnabled = isActive
    }

    override fun setActiveRestartButton(isActive: Boolean) {
        restartButton.isEnabled = isActive
    }

    /**
     * Disabled tempo controls dim their label to 70% alpha instead of hiding it.
     */
    override fun setTempoChangeEnabled(tempoChangeEnabled: Boolean) {
        binding.tempoContainer.isEnabled = tempoChangeEnabled
        binding.tempoButton.isEnabled = tempoChangeEnabled
        binding.tempoLabel.alpha = if (tempoChangeEnabled) {
            1.0f
        } else {
            0.7f
        }
    }

    override fun setFeedbackSwitch(enabled: Boolean) {
        feedbackSwitch.isEnabled = enabled
    }

    /**
     * This overload passes the on state and the silent flag to the switch's set(). The other
     * overload only changes isEnabled.
     */
    override fun setFeedbackSwitch(on: Boolean, silent: Boolean) {
        feedbackSwitch.set(on, silent)
    }

    override fun setScreenTappingEnabled(tappingEnabled: Boolean) {
        isScreenTappingEnabled = tappingEnabled
    }


    /**
     * Keeps the text label and the picker selection on the same tempo string.
     */
    override fun setTempoButtonText(tempo: String) {
        binding.tempoTextView.text = tempo
        tempoPicker.selectValue(tempo)
    }

    override fun setHighlightTempoButton(isHighlighted: Boolean) {
        binding.tempoButton.isSelected = isHighlighted
        if (isHighlighted && shouldTempoButtonPulsate()) {
            binding.tempoPulsator.pulsate()
            pauseMenuStore.incrementTempoHighlightCount()
        } else {
            binding.tempoPulsator.stopPulsation()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun configure() {
        // The tempo values are reversed, so the default is the last entry of
        // AppConfig.tempoSettings.values.
        val values = AppConfig.tempoSettings.values.reversed().toTypedArray()
        val defaultValue = values.first()

        // The picker is created in code rather than in the layout, then added to the container and
        // kept GONE until showPicker.
        tempoPicker = PauseMenuPickerView(
            values,
            defaultValue,
            R.drawable.ic_nav_tempo_button,
            R.drawable.ic_nav_tempo_button_disabled,
            lifecycleScope,
            configuration.brand,
            requireContext()
        ).also {
            binding.container.addView(it)
            it.z = blobZ + 1
            it.visibility = View.GONE
        }

        // navigationInteractions is passed for two parameters. The animator also receives this
        // fragment as its view.
        animator = PauseMenuAnimator(this, navigationInteractions, navigationInteractions, navigationConfigurationReader,
            loadingNotifierReader, stepStateReader, stepStateWriter, uiTrackingService, taskAppStateService,
            musicalTimeSource, adaptivePracticeLoop, configuration.loopImprovementsEnabled,
            viewLifecycleOwner.lifecycleScope)
        feedbackSwitch.apply {
            setAccentColors(Color.WHITE, requireContext().resolveThemeColor(R.attr.trainerLabelMuted))
        }

        // Play button: highlight circle with triangle when enabled, plain play icon otherwise
        val highlightColor = requireContext().resolveThemeColor(R.attr.trainerHighlightColor)
        
        // Create a circle shape with the highlight color for the play triangle background
        val circleWithTriangle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(highlightColor)
        }
        // The !! throws at setup if either drawable resource cannot be loaded.
        val whiteTriangle = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_nav_play_triangle)!!
        val playButtonDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_nav_play_button)!!
        
        // StateListDrawable returns the first matching state. The enabled entry must come before
        // the empty-state fallback, or the fallback would always win.
        binding.playButton.setImageDrawable(StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_enabled),
                LayerDrawable(arrayOf(circleWithTriangle, whiteTriangle))
            )
            // An empty state set matches every state, so this is the disabled appearance.
            addState(intArrayOf(), playButtonDrawable)
        })

        // SMP uses a rounded "Next" button
        if (configuration.brand == BrandVariant.SMP) {
            (binding.nextButton as? MaterialButton)?.cornerRadius =
                (30 * resources.displayMetrics.density).toInt()
        }

        detector = GestureDetector(requireContext(), SimpleGestureListener())
        // ACTION_DOWN is emitted unfiltered; touchStream applies the tapping flag when collected.
        // ACTION_UP emits a tap only if tapping is on and no drag is running, otherwise it ends
        // any drag.
        binding.container.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The copy is needed because the framework reuses the passed event object
                    // after the listener returns.
                    initialDragEvent = MotionEvent.obtain(event)
                    lifecycleScope.launch { touchDownFlow.emit(TapEvent(Point(event.x, event.y))) }
                }
                MotionEvent.ACTION_UP -> {
                    if (isScreenTappingEnabled && !isDragging) {
                        lifecycleScope.launch { tapFlow.emit(TapEvent(Point(event.x, event.y))) }
                    } else {
                        // If no down was recorded, the up event serves as its own start, giving a
                        // deltaX of 0.
                        onDragEnd(initialDragEvent ?: event, event)
                    }
                }
            }
            // The detector's result is the listener's return value. When it is false, the
            // container's own onTouchEvent runs, and isClickable (set below) makes it consume
            // ACTION_DOWN so later moves and the up keep arriving.
            detector.onTouchEvent(event)
        }

        // Collected on the view lifecycle, so it stops with onDestroyView. Each state is handled
        // in its own launched coroutine.
        appStateNotifier.audioStateStream.onEach {
            viewLifecycleOwner.lifecycleScope.launch { handleAudioState(it) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // If either root dimension is 0 at this pre-draw, nothing is placed and
        // rootWidth/rootHeight stay 0.
        binding.container.executeOnceOnPreDraw {
            if (binding.root.height > 0 && binding.root.width > 0) {
                rootHeight = binding.root.height.toFloat()
                rootWidth = binding.root.width.toFloat()
                createInterfaceElements()
            }
        }

        binding.playButton.isSelected = true
        binding.nextButton.isActivated = false
        binding.container.isClickable = true

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back first resets and closes an open picker. Only when the picker is closed is
                // the press handed to the animator.
                if (isPickerVisible()) {
                    tempoPicker.reset()
                    hidePicker()
                } else {
                    animator.onBackPressed()
                }
            }
        })
    }

    /**
     * This runs after measurement, so the loop button's own width and height are known when it is
     * centred.
     */
    private fun createInterfaceElements() {
        createBlob()
        createExitButton()
        createPauseButton()
        createLoopButton()
        createNextButton()
    }

    private fun createBlob() {
        // Places the panel fully past the left edge, its width plus its start margin, and at
        // rootHeight, just below the visible area.
        binding.blobCL.x = - requireContext().convertDpToPx(blobCLWith) -
                binding.blobCL.layoutParams.run { if (this is MarginLayoutParams) this.marginStart else 0 }
        binding.blobCL.y = rootHeight
        binding.blobCL.z = blobZ
    }

    private fun createExitButton() {
        // Places the exit button past the right edge and above the top by its side length plus its
        // top margin.
        binding.exitButton.x = rootWidth
        binding.exitButton.y = - (requireContext().convertDpToPx(secondaryButtonSideLength)) -
                ((binding.exitButton.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
    }

    private fun createPauseButton() {
        // Once updateLayoutMargins has run, marginStart already holds inset left + 12dp, so at
        // density 2 with no inset x = 24 + 24 = 48. The bottom margin there is negative
        // (-(12dp+60dp+inset)), so y = 1000 - 144 = 856 on a 1000 px root.
        binding.pauseButton.x = requireContext().convertDpToPx(pauseButtonStartOffset) +
                binding.pauseButton.layoutParams.run { if (this is MarginLayoutParams) this.marginStart else 0 }
        binding.pauseButton.y = rootHeight + ((binding.pauseButton.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
        binding.pauseButton.z = pauseButtonZ
    }

    private fun createLoopButton() {
        // The loop button starts GONE. Only animateVisibilityView shows it, and only while the
        // menu is showing.
        binding.loopButton.visibility = View.GONE
        binding.loopButton.x = loopButtonX()
        binding.loopButton.y = loopButtonY()
    }

    private fun loopButtonX(): Float {
        // This is the root's centre minus playBarDistanceFromOriginFactor times the width, minus
        // half a bar width. With width 2000, factor 0.3 and bar 100 that is 1000-600-50 = 350.
        val firstBarStartX = rootWidth / 2 - rootWidth * FlyerScaleModel.playBarDistanceFromOriginFactor -
                AppConfig.TrainerBars.barWidth(rootWidth.toInt(), requireContext()) / 2
        // Centres the button on that x. width / 2 is integer division, so a 97 px button shifts by
        // 48, giving 302 for a 96 px button.
        return (firstBarStartX - binding.loopButton.width / 2).toFloat()
    }

    private fun loopButtonY(): Float {
        // (1 - heightPercentage) / 2 of the root height is the gap above a centred band of that
        // height fraction. With 1000 px and 0.6 this is 200, and a 96 px button gets y = 152.
        val topOfScreen = rootHeight.toDouble() * (1.0 - AppConfig.HandVideo.heightPercentage(requireContext())) / 2
        return (topOfScreen - binding.loopButton.height / 2).toFloat()
    }

    private fun createNextButton() {
        // Parks the next button at the bottom-right corner, outside the visible area.
        binding.nextButton.x = rootWidth
        binding.nextButton.y = rootHeight
    }

    /**
     * Every margin here adds the system bar insets, because the decor no longer fits system
     * windows. The unchecked casts throw if a view's layout params are not MarginLayoutParams.
     */
    private fun updateLayoutMargins(v: View, insets: WindowInsets) {
        val systemInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, v)
            .getInsets(WindowInsetsCompat.Type.systemBars())

        val lp = binding.blobCL.layoutParams as MarginLayoutParams
        // The panel's bottom margin is set to minus the bottom inset; show() uses this value when
        // computing the panel's target y.
        lp.setMargins(systemInsets.left, lp.topMargin, lp.rightMargin, -systemInsets.bottom)
        binding.blobCL.layoutParams = lp

        // The pause button's bottom margin is negative: 12dp + 60dp + inset bottom.
        // createPauseButton adds it to rootHeight to lift the button above the bottom edge.
        with (binding.pauseButton.layoutParams as MarginLayoutParams) {
            this.setMargins(
                systemInsets.left + requireContext().convertDpToPx(pauseButtonStartOffset).toInt(),
                this.topMargin,
                this.rightMargin,
                (-(requireContext().convertDpToPx(pauseButtonBottomOffset)) -
                        (requireContext().convertDpToPx(secondaryButtonSideLength)) -
                        (systemInsets.bottom)).toInt()
            )
            binding.pauseButton.layoutParams = this
        }


        with (binding.exitButton.layoutParams as MarginLayoutParams) {
            this.setMargins(
                this.leftMargin,
                (systemInsets.top + requireContext().convertDpToPx(exitButtonTopOffset)).toInt(),
                (systemInsets.right + requireContext().convertDpToPx(exitButtonEndOffset)).toInt(),
                this.bottomMargin
            )
            binding.exitButton.layoutParams = this
        }

        // The right and bottom margins feed show(): right aligns the button's right edge, and
        // bottom is subtracted from rootHeight for its y.
        with (binding.nextButton.layoutParams as MarginLayoutParams) {
            this.setMargins(
                this.leftMargin,
                this.topMargin,
                (systemInsets.right + requireContext().convertDpToPx(nextButtonRightOffset)).toInt(),
                (systemInsets.bottom + requireContext().convertDpToPx(nextButtonBottomOffset) +
                        requireContext().convertDpToPx(secondaryButtonSideLength)).toInt()
            )
            binding.nextButton.layoutParams = this
        }
        // setX stores an offset from the laid-out left. After new margins move the layout
        // position, zeroing the translation puts the visible exit button at its new laid-out
        // place.
        if (isShowing) {
            binding.exitButton.translationX = 0f
            binding.exitButton.translationY = 0f
        }
    }

    /**
     * Fade-in needs the menu to be showing and the view not already VISIBLE. Fade-out runs
     * whenever the view is not GONE, whether or not the menu is showing.
     */
    private fun animateVisibilityView(view: View, visibility: Boolean, animDuration: Long = 500L) {
        if (visibility && view.visibility != View.VISIBLE && isShowing)
            ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
                .apply {
                    // The view is made VISIBLE only when the animator starts, at alpha 0, so it
                    // never flashes at full opacity.
                    doOnStart { view.visibility = View.VISIBLE }
                    duration = animDuration
                }
                .start()
        if (visibility.not() && view.visibility != View.GONE)
            ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
                .apply {
                    duration = animDuration
                    doOnEnd { view.visibility = View.GONE }
                }
                .start()
    }

    /**
     * Animates the absolute x and y properties, meaning left plus translation, to the given
     * targets over one duration.
     */
    private fun animateMotionView(view: View, x: Float, toY: Float, duration: Long, action: ((Animator) -> Unit)? = null) {
        val animatorX = ObjectAnimator.ofFloat(view, "x", x)
        val animatorY = ObjectAnimator.ofFloat(view, "y", toY)
        AnimatorSet().apply {
            this.duration = duration
            playTogether(animatorX, animatorY)
            // doOnEnd also runs after a cancel, so the view still snaps to the final position
            // before the optional action runs.
            doOnEnd {
                view.x = x
                view.y = toY
                action?.invoke(it)
            }
        }.start()
    }

    /**
     * Any state other than READY disables each listed control that is currently enabled and
     * records it. READY re-enables only the recorded ones. For example, a play button already
     * disabled by setActivePlayButton(false) stays disabled after READY, and a repeated non-READY
     * state changes nothing.
     */
    internal fun handleAudioState(state: AudioState) {
        val enabled = state == AudioState.READY
        val controls = listOf<View>(
            binding.pauseButton,
            binding.playButton,
            binding.exitButton,
            binding.nextButton,
            binding.tempoButton,
            binding.restartButton,
            feedbackSwitch
        )
        controls.forEach { control ->
            if (enabled) {
                if (control in disabledByAudioStateViews) {
                    disabledByAudioStateViews.remove(control)
                    control.isEnabled = enabled
                }
            } else {
                if (control.isEnabled) {
                    disabledByAudioStateViews.add(control)
                    control.isEnabled = enabled
                }
            }
        }
        // The root's enabled flag follows the audio state directly, with no bookkeeping.
        binding.root.isEnabled = enabled
    }

    /**
     * Marks a drag as running and emits BEGAN with deltaX measured from the gesture's down event.
     * The vertical delta is always 0. Returns false without emitting if either event is null.
     */
    private fun onDragBegan(initialEvent: MotionEvent?, currentEvent: MotionEvent?): Boolean {
        if (initialEvent == null || currentEvent == null) { return false }
        isDragging = true
        lifecycleScope.launch {
            dragFlow.emit(
                DragEvent(
                    DragEvent.DragEventState.BEGAN,
                    Point(currentEvent.x, currentEvent.y),
                    currentEvent.x - initialEvent.x,
                    0f
                )
            )
        }
        return true
    }

    /**
     * Same as onDragBegan but emits DRAGGING, which the listener uses for every scroll after the
     * first.
     */
    private fun onDragging(initialEvent: MotionEvent?, currentEvent: MotionEvent?): Boolean {
        if (initialEvent == null || currentEvent == null) { return false }
        isDragging = true
        lifecycleScope.launch {
            dragFlow.emit(
                DragEvent(
                    DragEvent.DragEventState.DRAGGING,
                    Point(currentEvent.x, currentEvent.y),
                    currentEvent.x - initialEvent.x,
                    0f
                )
            )
        }
        return true
    }

    /**
     * Emits ENDED only if a drag is running and returns whether it did. Otherwise an up with
     * tapping disabled produces no event at all.
     */
    private fun onDragEnd(initialEvent: MotionEvent, currentEvent: MotionEvent): Boolean {
        if (isDragging) {
            // The flag is cleared before the coroutine is launched, so a second ACTION_UP cannot
            // emit ENDED twice.
            isDragging = false
            lifecycleScope.launch {
                dragFlow.emit(
                    DragEvent(
                        DragEvent.DragEventState.ENDED,
                        Point(currentEvent.x, currentEvent.y),
                        currentEvent.x - initialEvent.x,
                        0f
                    )
                )
            }
            return true
        }
        return false
    }

    /**
     * The strict comparison allows exactly maxButtonHighlightCount pulses over the store's
     * lifetime.
     */
    private fun shouldTempoButtonPulsate() = pauseMenuStore.tempoHighlightCount < AppConfig.PauseMenu.maxButtonHighlightCount

    private fun shouldRestartButtonPulsate() = pauseMenuStore.restartHighlightCount < AppConfig.PauseMenu.maxButtonHighlightCount

    /**
     * Turns GestureDetector scrolls into drag events. Scrolls whose down event landed inside the
     * panel are ignored, so gestures on the menu panel never start a drag.
     */
    inner class SimpleGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (e1 != null && !binding.blobCL.eventInView(e1)) {
                return when {
                    // A new drag needs dragging to be enabled. A drag already running keeps
                    // emitting DRAGGING even if dragging is disabled midway, although dragStream
                    // then filters those events out.
                    !isDragging && isScreenDraggingEnabled -> onDragBegan(e1, e2)
                    isDragging -> onDragging(e1, e2)
                    else -> false
                }
            }
            return false
        }
    }
}
