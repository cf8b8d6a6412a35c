/*
 * Lays out a flyer area above a keyboard area, sized from the measured container and the
 * hand-video height percentage. For each explainer the playlist emits, it builds an optional
 * flyer, a static keyboard image with key overlays and a scheduled soundtrack, then starts the
 * explainer controller at the explainer's musical start time. Setup runs from a pre-draw callback
 * because every size comes from measured dimensions. The controller's completion result drives
 * status events and a fade-out that removes flyers, keyboard images and spotlight children
 * together. A restart stream clears views at once, and the pause stream pauses or resumes that
 * fade.
 */
package com.dralanex.solsania.view.explainer

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.databinding.FragmentExplainerBinding
import com.dralanex.solsania.extension.executeOnceOnPreDraw
import com.dralanex.solsania.extension.isVideoUrl
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.step.state.StepStateWriter
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.util.MediaConverter
import com.dralanex.solsania.view.audio.controller.simple.AudioTrackItemControllerWriter
import com.dralanex.solsania.view.explainer.controller.ExplainerControllerAssets
import com.dralanex.solsania.view.explainer.controller.ExplainerControllerType
import com.dralanex.solsania.view.flyer.FlyerScaleModel
import com.dralanex.solsania.view.flyer.FlyerScene
import com.dralanex.solsania.view.flyer.FlyerViewFactory
import com.dralanex.solsania.view.flyer.svg.SvgFlyerObject
import com.dralanex.solsania.view.flyer.svg.media.SVGImageCache
import com.dralanex.solsania.view.hand.video.HandVideoScaleModel
import com.dralanex.solsania.view.hand.video.keyoverlays.KeyOverlaysAnimator
import com.dralanex.solsania.view.hand.video.keyoverlays.KeyOverlaysAnimatorFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.KeyOverlaysKeyCaptionsViewType
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateFactory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import java.io.IOException

class ExplainerFragment : Fragment() {

    private var _binding: FragmentExplainerBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private var flyerScene: FlyerScene? = null
    private var keyOverlaysView: KeyOverlaysKeyCaptionsViewType? = null

    /**
     * Holds the latest fade-out from cleanupViews so the pause stream can pause and resume it;
     * each animated cleanup replaces it.
     */
    private var cleanupAnimation: AnimatorSet? = null

    private val explainerController: ExplainerControllerType by inject()
    private val svgImageCache: SVGImageCache by inject()
    private val playlistReader: PlaylistReader by inject()
    private val playlistWriter: PlaylistWriter by inject()
    private val audioTrackItemController: AudioTrackItemControllerWriter by inject()
    private val svgFlyerFactory: FlyerViewFactory by inject()
    private val keyOverlaysAnimatorFactory: KeyOverlaysAnimatorFactory by inject()
    private val dataProvider: DataProvider by inject()
    private val playItemStatusWriter: PlayItemStatusWriter by inject()
    private val mediaConverter: MediaConverter by inject()
    private val keyOverlaysStateFactory: KeyOverlaysStateFactory by inject()
    private val musicalTimeSource: MusicalTimeSource by inject()
    private val eventRecorder: EventRecorderType by inject()
    private val activityStatusReader: ActivityStatusReader by inject()
    private val interactionsReader: Interactions by inject()
    private val stepStateWriter: StepStateWriter by inject()
    private val playedBackMusicTracker: PlayedBackMusicTrackingService by inject()
    /**
     * Collects every flyer added to the scene so cleanupViews can fade and detach them along with
     * the keyboard and spotlight views.
     */
    private val flyerObjects: MutableList<SvgFlyerObject> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentExplainerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Measured sizes are zero until layout has run, so scene creation and stream monitoring
        // wait for the pre-draw pass.
        binding.root.executeOnceOnPreDraw {
            createScene()
            monitorStreams()
        }
    }

    private fun monitorStreams() {
        // A restart removes views with no fade and no completion, so no status event is emitted
        // for the explainer in progress.
        activityStatusReader.getRestartStream().onEach { cleanupViews(animated = false) }.launchIn(lifecycleScope)
        // Pausing only affects a running fade-out; when no cleanup animation exists the safe call
        // does nothing.
        interactionsReader.isPausedStream.onEach { event ->
            if (event.isPaused) {
                cleanupAnimation?.pause()
            } else {
                cleanupAnimation?.resume()
            }
        }.launchIn(lifecycleScope)
    }

    private fun createScene() {
        val canvasWidth = binding.container.measuredWidth
        val canvasHeight = binding.container.measuredHeight

        // With a percentage of 0.4 and a canvas 1000 px high, the flyer gets 600 px and the hand
        // area 400 px. videoHeight is then 600, so both keyboard containers start exactly where
        // the flyer area ends.
        val flyerHeight = (1 - AppConfig.HandVideo.heightPercentage(requireContext())) * canvasHeight
        val handHeight = AppConfig.HandVideo.heightPercentage(requireContext()) * canvasHeight
        val videoHeight = canvasHeight - handHeight

        binding.flyerContainerView.apply {
            x = 0f
            y = 0f
            layoutParams = FrameLayout.LayoutParams(canvasWidth, flyerHeight.toInt())
        }

        // The static keyboard image and the overlay container get the same rectangle, so overlays
        // sit directly on top of the keyboard picture.
        binding.staticKeyboardImageContainer.apply {
            x = 0f
            y = videoHeight.toFloat()
            layoutParams = FrameLayout.LayoutParams(canvasWidth, handHeight.toInt())
        }

        binding.keyboardAndOverlaysContainer.apply {
            x = 0f
            y = videoHeight.toFloat()
            layoutParams = FrameLayout.LayoutParams(canvasWidth, handHeight.toInt())
        }

        flyerScene = svgFlyerFactory.createFlyerScene(binding.flyerContainerView)

        // One overlay view is made for the whole fragment and reused by every explainer; it spans
        // the canvas width and the hand height with the default octave count.
        keyOverlaysView = keyOverlaysAnimatorFactory.prepareView(
            Size(canvasWidth.toDouble(), handHeight),
            requireContext(),
            AppConfig.HandVideo.defaultOctavesCount
        )

        binding.keyboardAndOverlaysContainer.addView(keyOverlaysView)
        // Subscribing only after the scene exists lets the explainer handler rely on flyerScene
        // and keyOverlaysView.
        configureScene()
    }

    private fun configureScene() {
        // The three locals hold this explainer's assets and stay null for any part the item lacks;
        // the controller receives them as they are.
        playlistReader.explainerStream.onEach { explainer ->
            var flyer: SvgFlyerObject? = null
            var keyOverlaysAnimator: KeyOverlaysAnimator? = null
            var soundtrackItem: ScheduledItem<AudioTrackPlayItem>? = null
            explainer.item.flyer?.let { flyerPlayItem ->
                val image = this.svgImageCache.getImage(flyerPlayItem.imageName)
                // A missing flyer image emits ERROR and return@onEach drops the whole explainer:
                // no keyboard, soundtrack or controller start.
                if (image == null) {
                    playItemStatusWriter.emit(PlayItemStatusEvent.ERROR, explainer.item)
                    return@onEach
                }
                val containerHeight = binding.flyerContainerView.measuredHeight
                // The flyer is scaled so its document height fills the ideal share of the
                // container; a 600 px container, an ideal factor of 0.5 and a document height of
                // 300 give 600 × 0.5 / 300 = 1.0.
                val factor = containerHeight *
                    FlyerScaleModel.idealHeightFactor(requireContext().resources.getBoolean(R.bool.isTablet)) /
                    image.documentHeight
                val flyerObject = SvgFlyerObject(
                    Size(binding.container.measuredWidth.toDouble(), containerHeight.toDouble()),
                    image, null, factor.toDouble(), requireContext()
                )
                flyerObjects.add(flyerObject)
                flyer = flyerObject
                flyerScene?.addFlyingObject(flyerObject)
            }

            explainer.item.keyboard?.let { keyboard ->
                val image = try {
                    loadKeyboardImage(keyboard.resourceName)
                } catch (ex: Exception) {
                    playItemStatusWriter.emit(PlayItemStatusEvent.ERROR, explainer.item)
                    return@onEach
                }

                // The scale model takes the image's intrinsic size, the container's measured size
                // and the octave range, and returns the width, height and x offset used below.
                val scale = HandVideoScaleModel().scale(
                    requireContext(),
                    Size(image.intrinsicWidth.toDouble(), image.intrinsicHeight.toDouble()),
                    Size(binding.staticKeyboardImageContainer.measuredWidth.toDouble(), binding.staticKeyboardImageContainer.measuredHeight.toDouble()),
                    keyboard.octaveRange
                )

                // Only x is set, so the image sits at the top of the keyboard container.
                val imageView = ImageView(this.context).apply {
                    layoutParams = FrameLayout.LayoutParams(scale.width.toInt(), scale.height.toInt())
                    x = scale.x.toFloat()
                    setImageDrawable(image)
                }
                binding.staticKeyboardImageContainer.addView(imageView)

                // One state object serves as both reader and writer for the animator.
                val keyStateReader = keyOverlaysStateFactory.createKeyState()
                // Missing captions become an empty map, and a mutable copy is handed to the
                // animator.
                val keyCaptions = keyboard.captions ?: mutableMapOf()
                // If the overlay view does not exist, the animator stays null and the controller
                // gets no keyboard position provider.
                keyOverlaysView?.let { keyOverlaysView ->
                    keyOverlaysAnimator = keyOverlaysAnimatorFactory.create(
                        keyOverlaysView = keyOverlaysView,
                        keyCaptionsView = keyOverlaysView,
                        keyOverlayStateReader = keyStateReader,
                        keyOverlayStateWriter = keyStateReader,
                        eventRecorder = eventRecorder,
                        pauseStream = null
                    ).apply {
                        setKeyCaptions(keyCaptions.toMutableMap())
                        show()
                    }
                }
            }

            // The song id is set only when present, but the tracking flag is always set from the
            // item. The soundtrack is scheduled at the same startAt as the controller and kept for
            // stopping on completion.
            explainer.item.soundtrack?.let { audioItem ->
                explainer.item.licenseSongId?.let {
                    playedBackMusicTracker.setSongId(it)
                }
                playedBackMusicTracker.setIsActivated(explainer.item.isSoundtrackLicenseTrackingActive)
                ScheduledItem(audioItem, explainer.startAt).let {
                    soundtrackItem = it
                    playlistWriter.enqueueAudioTrackPlayItem(it)
                }
            }

            musicalTimeSource.executeAt(explainer.startAt) {
                explainerController.startExplainerSequence(
                    scheduledItem = explainer,
                    superView = binding.spotlightContainer,
                    assets = ExplainerControllerAssets(
                        flyerPositionAndFocusObjectProvider = flyer,
                        keyboardObjectPositionProvider = keyOverlaysAnimator,
                        soundtrackItem = soundtrackItem
                    ),
                    completion = { result ->
                        soundtrackItem?.let {
                            // The soundtrack is stopped whatever the result.
                            audioTrackItemController.stop(it)
                        }
                        when {
                            // On failure ERROR is emitted at once and the views then fade out with
                            // no completion callback.
                            result.isFailure -> {
                                playItemStatusWriter.emit(PlayItemStatusEvent.ERROR, explainer.item)
                                cleanupViews()
                            }
                            result.isSuccess -> {
                                // With a feedback animation, COMPLETED waits until the fade ends;
                                // otherwise the default summary feedback and COMPLETED go out
                                // immediately and the views stay until a later cleanup or restart.
                                if (explainer.item.showFeedbackAnimation) {
                                    cleanupViews {
                                        playItemStatusWriter.emit(PlayItemStatusEvent.COMPLETED, explainer.item)
                                    }
                                } else {
                                    stepStateWriter.publishSummaryFeedback(SummaryFeedback.finishedActivityDefault)
                                    playItemStatusWriter.emit(PlayItemStatusEvent.COMPLETED, explainer.item)
                                }
                            }
                        }
                    },
                    scope = lifecycleScope
                )
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Gathers keyboard images, spotlight children and flyers, then detaches them either at once or
     * after a joint fade to zero alpha, calling completion afterwards in both cases.
     */
    private fun cleanupViews(animated: Boolean = true, completion: (() -> Unit)? = null) {
        // The overlays are only hidden; the overlay view stays in its container for the next
        // explainer.
        keyOverlaysView?.hideOverlays()

        // The set keeps a view that appears in more than one source from being animated or removed
        // twice.
        val viewSet = mutableSetOf<View>()
        viewSet.addAll(binding.staticKeyboardImageContainer.children.toSet())
        viewSet.addAll(binding.spotlightContainer.children)
        viewSet.addAll(flyerObjects)
        // Clearing the list before any fade means flyers added during the fade are not removed by
        // this cleanup.
        flyerObjects.clear()

        if (!animated) {
            // The safe cast skips views that are already detached.
            viewSet.forEach {
                (it.parent as? ViewGroup)?.removeView(it)
            }
            completion?.invoke()
        } else {
            cleanupAnimation = AnimatorSet()

            val animations = viewSet.map {
                // Each view fades from its current alpha, so a view already partly faded does not
                // jump back to full opacity.
                ObjectAnimator.ofFloat(it, View.ALPHA, it.alpha, 0f).apply {
                    duration = FADE_OUT_ANIMATION_DURATION.toMillis()
                }
            }

            cleanupAnimation?.playTogether(animations)
            // Removal and completion wait for the end of the whole set, so the views stay visible
            // until the fade has finished.
            cleanupAnimation?.doOnEnd {
                viewSet.forEach { view ->
                    (view.parent as? ViewGroup)?.removeView(view)
                }
                completion?.invoke()
            }
            cleanupAnimation?.start()
        }
    }

    /**
     * Lookup failures throw a plain Exception rather than IOException; the caller in
     * configureScene catches any Exception.
     */
    @Throws(IOException::class)
    private fun loadKeyboardImage(resourceName: String): Drawable {
        // The dynamic asset URL decides the source: a video URL yields the still frame at time
        // 0.0, otherwise the image comes from the bundled asset of the same name, cached. A null
        // at either step throws.
        val url = dataProvider.getUrl(Asset.dynamic(resourceName))
            ?: throw Exception("Resource $resourceName could not be found")

        return if (url.isVideoUrl()) {
            mediaConverter.videoStillImage(url, 0.0, requireContext())
        } else {
            dataProvider.getImage(requireContext(), Asset.bundled(resourceName), cached = true)
                ?: throw Exception("Resource $resourceName could not be found")
        }
    }

    companion object {
        /**
         * Fade-out length, passed through toMillis before being used as the animator duration.
         */
        private const val FADE_OUT_ANIMATION_DURATION = 1.5
    }
}
