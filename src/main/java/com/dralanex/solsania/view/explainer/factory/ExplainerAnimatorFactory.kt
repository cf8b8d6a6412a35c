/*
 * Builds the animator for a single explainer communication by checking, in a fixed order, which
 * fields it carries. A titled lottie is chosen first, then a zoomable image with a spoken phrase.
 * Anything else falls back to a flyer explainer that spotlights the flyer and keyboard while its
 * phrase plays. Shared dependencies come from the constructor and per-sequence helpers come from
 * the assets. When the chosen kind lacks the data it needs, creation throws, and the controller
 * turns that into a failed completion.
 */
package com.dralanex.solsania.view.explainer.factory

import android.widget.FrameLayout
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.model.playlist.item.Communication
import com.dralanex.solsania.model.playlist.item.SimpleAudioPlayItem
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.view.audio.controller.simple.AudioTrackItemControllerWriter
import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimationFactory
import com.dralanex.solsania.view.explainer.HighlightAndFocusAnimator
import com.dralanex.solsania.view.explainer.HighlightAnimator
import com.dralanex.solsania.view.explainer.SpotlightAnimator
import com.dralanex.solsania.view.explainer.animators.ExplainerAnimatorType
import com.dralanex.solsania.view.explainer.animators.ExplainerAudioAnimator
import com.dralanex.solsania.view.explainer.animators.ExplainerFlyerAnimator
import com.dralanex.solsania.view.explainer.animators.ExplainerTitledLottieAnimator
import com.dralanex.solsania.view.explainer.animators.ExplainerZoomableImageAudioAnimator
import com.dralanex.solsania.view.explainer.controller.ExplainerControllerAssets
import com.dralanex.solsania.view.imageview.factory.ImageViewFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ExplainerAnimatorFactory(
    private val playlistWriter: PlaylistWriter,
    private val itemStatusReader: PlayItemStatusReader,
    private val musicalTimeSource: MusicalTimeSource,
    private val audioVisualAnimationFactory: AudioVisualAnimationFactory,
    private val audioTrackItemController: AudioTrackItemControllerWriter,
    private val imageViewFactories: Map<ImageType, ImageViewFactory>,
    private val pausedStream: Flow<PauseEvent>,
): ExplainerAnimatorFactoryType {

    /**
     * isLastCommunication reaches only the zoomable image animator; the other kinds ignore it.
     */
    override fun create(
        communication: Communication,
        superView: FrameLayout,
        isLastCommunication: Boolean,
        assets: ExplainerControllerAssets,
        scope: CoroutineScope,
    ): ExplainerAnimatorType {
        val lottie = communication.lottie
        val title = communication.title
        val soundtrackItem = assets.soundtrackItem

        // All three must be present. A communication with a lottie and a title but no soundtrack
        // falls through to the image check and then to the flyer branch, where it still needs a
        // phrase.
        if(lottie != null && title != null && soundtrackItem != null){
            return ExplainerTitledLottieAnimator(superView, title, lottie, audioTrackItemController, musicalTimeSource, soundtrackItem, audioVisualAnimationFactory, pausedStream, scope)
        }

        val image = communication.image
        val imageType = communication.imageType
        val phrase = communication.phrase

        // The soundtrack is required here too, so an image communication whose assets lack one
        // ends up as a flyer explainer.
        if(image != null && imageType != null && phrase != null && soundtrackItem != null){
            // An image type with no registered view factory fails the whole creation instead of
            // falling back to the flyer kind.
            val imageViewFactory = imageViewFactories[imageType] ?: throw Exception("ExplainerAnimatorFactory. No Image View Factory available for $communication")
            // The phrase becomes a simple audio item, given to an audio animator built from the
            // playlist writer, the status reader and the time source.
            val audioAnimator = ExplainerAudioAnimator(playlistWriter, itemStatusReader, musicalTimeSource, SimpleAudioPlayItem(phrase), scope)
            return ExplainerZoomableImageAudioAnimator(
                superView = superView,
                imageName = image,
                imageViewFactory = imageViewFactory,
                isLastCommunication = isLastCommunication,
                soundtrackItem = soundtrackItem,
                audioTrackItemController = audioTrackItemController,
                musicalTimeSource = musicalTimeSource,
                audioAnimator = audioAnimator,
                pausedStream = pausedStream,
                scope = scope,
            )
        }

        // Flyer explainer: spotlight on the flyer and/or keyboard while the phrase plays
        val highlightedSuperView = SpotlightAnimator(superView = superView)
        // Both highlighters receive the same spotlight instance wrapping the host view.
        val flyerPositionAndFocusObjectProvider = assets.flyerPositionAndFocusObjectProvider
        // Without a flyer provider, no flyer highlight is built and the flyer animator receives
        // null.
        val flyerHighlighter = if(flyerPositionAndFocusObjectProvider != null){
            HighlightAndFocusAnimator(flyerPositionAndFocusObjectProvider, highlightedSuperView, flyerSpotlightRadius, pausedStream, scope)
        } else null

        val keyboardObjectPositionProvider = assets.keyboardObjectPositionProvider
        // Unlike the flyer highlighter, the keyboard highlighter gets no pause stream or scope.
        val keyboardHighlighter = if(keyboardObjectPositionProvider != null){
            HighlightAnimator(keyboardObjectPositionProvider, highlightedSuperView, keyboardSpotlightRadius)
        } else null
        // This point is reached only after both earlier kinds were ruled out. A communication
        // without a phrase fits no kind and fails here.
        val commPhrase = communication.phrase ?: throw Throwable("No Phrase provided for Explainer communication: $communication")
        val audioAnimator = ExplainerAudioAnimator(playlistWriter, itemStatusReader, musicalTimeSource, SimpleAudioPlayItem(commPhrase), scope)

        return ExplainerFlyerAnimator(
            communication = communication,
            audioAnimator = audioAnimator,
            flyerAnimator = flyerHighlighter,
            keyboardAnimator = keyboardHighlighter,
        )
    }

    companion object {
        /**
         * Spotlight radii passed to the flyer highlighter (35) and the keyboard highlighter (28).
         */
        private const val flyerSpotlightRadius = 35f
        private const val keyboardSpotlightRadius = 28f
    }
}
