/*
 * Shows an image inset inside a frame layout, fades it in and slowly zooms it while a separate
 * audio animator plays, then removes it. The constructor sizes the image from device-dependent
 * inset fractions and adds it to the parent at once. start launches a pause collector, fades the
 * image in, starts the audio animator and begins the zoom once the fade is done. The audio
 * animator's result decides how things end. On success both animations jump to their end; for the
 * last communication the soundtrack is silenced and cleanup waits a short freeze. On failure only
 * the pause collector is cancelled and the error is passed on.
 */
package com.dralanex.solsania.view.explainer.animators

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.dralanex.solsania.R
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.view.audio.controller.simple.AudioTrackItemControllerWriter
import com.dralanex.solsania.view.imageview.factory.ImageViewFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ExplainerZoomableImageAudioAnimator(
    superView: FrameLayout,
    imageName: String,
    imageViewFactory: ImageViewFactory,
    private val isLastCommunication: Boolean,
    private val soundtrackItem: ScheduledItem<AudioTrackPlayItem>,
    private val audioTrackItemController: AudioTrackItemControllerWriter,
    private val musicalTimeSource: MusicalTimeSource,
    private val pausedStream: Flow<PauseEvent>,
    private val audioAnimator: ExplainerAudioAnimator,
    private val scope: CoroutineScope
) : ExplainerAnimatorType {

    /**
     * Nullable because it is assigned from the factory in init; the fade, the zoom and cleanup all
     * target it.
     */
    private var imageView: FrameLayout? = null

    init {
        // Width and height are read at construction, so a parent that has not yet been laid out
        // gives a zero size.
        val containingSize =
            Size(superView.width.toDouble(), superView.height.toDouble())

        // Each side is inset by its fraction, so the image gets 1 minus twice the fraction; for a
        // 1000x2000 phone parent that is 1000*(1-0.162)=838 wide and 2000*(1-0.218)=1564 tall,
        // while a tablet gets 750 by 1400.
        val imageSize = Size(
            containingSize.width * (1f - (getLeftRightScaleFactor(superView.context) * 2)),
            containingSize.height * (1f - (getTopBottomScaleFactor(superView.context) * 2))
        )

        imageView =
            imageViewFactory.createImageView(imageName, imageSize, ImageView.ScaleType.CENTER_INSIDE, superView.context)

        superView.addView(imageView)

        // Margins equal the inset fraction times the parent size; for a 1000x2000 phone parent
        // that is 81 on the left and right and 218 on the top and bottom, with the image centered.
        imageView?.let {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    (getLeftRightScaleFactor(superView.context) * containingSize.width).toInt(),
                    (getTopBottomScaleFactor(superView.context) * containingSize.height).toInt(),
                    (getLeftRightScaleFactor(superView.context) * containingSize.width).toInt(),
                    (getTopBottomScaleFactor(superView.context) * containingSize.height).toInt()
                )
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * These three fields are kept so the pause collector and cleanup can reach the running
     * animations; pausedJob is cancelled in cleanup and on failure.
     */
    private var fadeInAnimation: ObjectAnimator? = null
    private var upScalingAnimations: AnimatorSet? = null
    private var pausedJob: Job? = null

    override fun start(completion: (Result<Unit>) -> Unit) {

        // The collector is launched before the animators exist, and the null-safe checks skip any
        // that are not yet built.
        pausedJob = pausedStream.onEach {
            if (it.isPaused) {
                fadeInAnimation?.let {
                    if (it.isStarted) {
                        fadeInAnimation?.pause()
                    }
                }
                upScalingAnimations?.let {
                    if (it.isStarted) {
                        upScalingAnimations?.pause()
                    }
                }
            } else {
                fadeInAnimation?.let {
                    if (it.isPaused) {
                        fadeInAnimation?.resume()
                    }
                }
                upScalingAnimations?.let {
                    if (it.isPaused) {
                        upScalingAnimations?.resume()
                    }
                }
            }

        }.launchIn(scope)

        // Fades the image from fully transparent to opaque over 0.3.
        val fadeIn = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0f, 1f).apply {
            duration = fadeInAnimationDuration.toMillis()
        }
        fadeInAnimation = fadeIn

        // Both axes scale from 1.0 to 1.08 over 5.0 and are played together as one set.
        val upScalingX = ObjectAnimator.ofFloat(
            imageView,
            View.SCALE_X,
            1.0f,
            upScaleFinalFactor
        ).apply {
            duration = upScaleAnimationDuration.toMillis()
        }

        val upScalingY = ObjectAnimator.ofFloat(
            imageView,
            View.SCALE_Y,
            1.0f,
            upScaleFinalFactor
        ).apply {
            duration = upScaleAnimationDuration.toMillis()
        }

        upScalingAnimations = AnimatorSet().apply {
            playTogether(upScalingX, upScalingY)
        }

        fadeInAnimation?.start()
        // The audio animator receives the fade duration and the scope; its result callback is the
        // only path to completion.
        audioAnimator.start(
            fadeInAnimationDuration,
            scope
        ) { result ->
            if (result.isSuccess) {
                // end() jumps the animations to their final values, so the image is left opaque at
                // 1.08 scale even when the audio finishes before the zoom does.
                upScalingAnimations?.end()
                fadeInAnimation?.end()
                // For the last communication, the soundtrack fades to 0 over 0.5 and the image
                // stays on screen for animationEndFreezeTime (0.5) on the musical clock before it
                // is removed.
                if (isLastCommunication) {
                    audioTrackItemController.setVolume(
                        soundtrackItem,
                        0.0,
                        0.5
                    )

                    musicalTimeSource.executeAt(
                        musicalTimeSource.positionAndTempo.musicalTimeAt(
                            musicalTimeSource.systemTiming.now() + animationEndFreezeTime
                        )
                    ) {
                        cleanupViews()
                        completion(Result.success(Unit))
                    }
                } else {
                    cleanupViews()
                    completion(Result.success(Unit))
                }
            } else if (result.isFailure) {
                // Only the collector is cancelled here and the image stays attached; if the result
                // carries no exception, a generic Throwable is reported instead.
                pausedJob?.cancel()
                completion(Result.failure(result.exceptionOrNull() ?: Throwable("Explainer animator fail")))
            }
        }

        // The start delay equals the fade duration, so the zoom begins just as the image becomes
        // fully opaque.
        upScalingAnimations?.startDelay = fadeInAnimationDuration.toMillis()
        upScalingAnimations?.start()
    }

    /**
     * Cancelling the job first stops later pause events from touching the animations; removing the
     * view is skipped if it is already detached.
     */
    private fun cleanupViews() {
        pausedJob?.cancel()
        (imageView?.parent as? ViewGroup)?.removeView(imageView)
    }

    /**
     * Values are in the units that toMillis converts, matching systemTiming.now().
     */
    companion object {
        private const val fadeInAnimationDuration = 0.3
        private const val upScaleAnimationDuration = 5.0
        private const val upScaleFinalFactor = 1.08f

        private const val animationEndFreezeTime = 0.5

        /**
         * Represents the factor of frame layout each side. 1f = total lenght, 0f = point(0,0)
         */
        private fun getLeftRightScaleFactor(context: Context): Float {
            // The isTablet resource picks the inset: 12.5% per side on tablets and 8.1% elsewhere,
            // which leaves 75% or 83.8% of the width.
            return if (context.resources.getBoolean(R.bool.isTablet)) {
                0.125f
            } else {
                0.081f
            }
        }

        /**
         * Represents the factor of frame layout each side. 1f = total lenght, 0f = point(0,0)
         */
        private fun getTopBottomScaleFactor(context: Context): Float =
            if (context.resources.getBoolean(R.bool.isTablet)) {
                // Tablets leave 15% at the top and at the bottom, other devices 10.9%, which gives
                // an image height of 70% or 78.2% of the parent.
                0.15f
            } else {
                0.109f
            }
    }
}
